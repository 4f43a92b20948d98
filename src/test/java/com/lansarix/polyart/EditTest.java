/*
 * Tests the puzzle editor. Opening a picture fills a strip with its blocks. Dragging a strip block
 * onto its own place in the picture removes it from the strip and records it in PolyDatabase, and
 * placing the last block marks the work complete and offers sharing. The static helpers build the
 * bundled apple bean, start EditActivity on it, count the strip, work out where a block sits on
 * screen from its SVG path and the picture's scale and translation, and drag the strip's first
 * block there; MyWorksTest and ShareTest reuse them. Other tests cover leaving the editor,
 * reloading a server picture from the database, SVG colour parsing and pinch zoom.
 */
package com.lansarix.polyart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.lansarix.AppTestSupport;
import com.lansarix.Constants;
import com.lansarix.polyart.acitivity.EditActivity;
import com.lansarix.polyart.bean.PolyBean;
import com.lansarix.polyart.bean.SvgBean;
import com.lansarix.polyart.db.PolyDatabase;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTest {
    @Rule
    public AppTestSupport app = new AppTestSupport(true);

    /** The bundled apple: five blocks. */
    static PolyBean apple() {
        PolyBean bean = new PolyBean();
        // The id is negative and svgUrl is a bare asset name; blocks() opens the same name from
        // the app's assets.
        bean.setId(-10);
        bean.setSvgUrl("apple.svg");
        bean.setBgStyle(1);
        bean.setLocalpreviewUrl(R.mipmap.apple);
        return bean;
    }

    static EditActivity open(PolyBean bean) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class);
        intent.putExtra(EditActivity.POLY_MESSAGE, bean);
        // setup() runs create, start, resume and visible in turn; the 100 ms pause then lets any
        // work posted during setup run before the test reads views.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        AppTestSupport.pause(100);
        return edit;
    }

    static int strip(Activity edit) {
        // Counts the blocks still in the strip; a placed block leaves it, so for the apple the
        // count falls from 5 to 0.
        return ((RecyclerView) edit.findViewById(R.id.rlview)).getAdapter().getItemCount();
    }

    /** Screen point of the centre of block index of the picture, as the picture shows it now. */
    static float[] placeOf(Activity edit, List<SvgBean> blocks, int index) {
        PolyView picture = edit.findViewById(R.id.vp);
        RectF bounds = new RectF();
        // The centre of the path's bounds is in picture units; it is multiplied by the view's
        // scale, shifted by its translation and offset by the view's screen position. Example: a
        // centre x of 150 at scale 2 with translateX 10, in a view at screen x 0, lands at 150 × 2
        // + 10 = 310.
        new SvgPathToAndroidPath().doPath(blocks.get(index).getPathData()).computeBounds(bounds, true);
        int[] at = new int[2];
        picture.getLocationOnScreen(at);
        return new float[]{at[0] + bounds.centerX() * picture.getScale() + picture.getTranslateX(),
                at[1] + bounds.centerY() * picture.getScale() + picture.getTranslateY()};
    }

    /** Drags the first block of the strip with a finger and lets it go at the screen point. */
    static void dragFirstBlockTo(Activity edit, float[] to) {
        // The 1200 ms pause gives the drop time to be handled. dropFirstBlockAt alone returns
        // while that is still going on, which the back-press test relies on.
        dropFirstBlockAt(edit, to);
        AppTestSupport.pause(1200);
    }

    static void dropFirstBlockAt(Activity edit, float[] to) {
        // Child 0 is the first strip block on screen, so these tests treat it as the next block to
        // place.
        View block = ((RecyclerView) edit.findViewById(R.id.rlview)).getChildAt(0);
        int[] at = new int[2];
        block.getLocationOnScreen(at);
        float[] from = {at[0] + block.getWidth() / 2f, at[1] + block.getHeight() / 2f};
        // The drag is sent to the decor view, so the whole window, and not only the strip, sees
        // the move and the release over the picture.
        AppTestSupport.drag(edit.getWindow().getDecorView(), from, to);
    }

    static List<SvgBean> blocks(String asset) throws Exception {
        // Uses the app's own parser, so the tests aim at the places and the block order that the
        // editor itself reads.
        return XmlUtils.pull2xml(RuntimeEnvironment.getApplication().getAssets().open(asset)).getSvgBeanList();
    }

    @Test
    public void bundledPictureOpensWithAllItsBlocksInTheStrip() {
        EditActivity edit = open(apple());
        // None of the apple's five blocks has been placed, so all are in the strip and the save
        // button stays hidden.
        assertEquals(5, strip(edit));
        assertEquals(View.GONE, edit.findViewById(R.id.iv_edit_save).getVisibility());
        // 300x300 is taller than the picture's room (its height less 50 dp) but narrower than it:
        // fitted to that height, less 0.2.
        PolyView picture = edit.findViewById(R.id.vp);
        // Example: a picture view 1050 px tall gives 1000 / 300 − 0.2 ≈ 3.13.
        assertEquals((picture.getHeight() - 50) / 300f - 0.2f, picture.getScale(), 0.001f);
    }

    @Test
    public void aPanFromThePictureCornerFillsNoBlock() throws Exception {
        EditActivity edit = open(apple());
        PolyView picture = edit.findViewById(R.id.vp);
        int[] at = new int[2];
        picture.getLocationOnScreen(at);
        // A 30 px diagonal drag that starts 10 px inside the picture's corner, on the picture and
        // not on the strip, so it moves no block.
        AppTestSupport.drag(edit.getWindow().getDecorView(), new float[]{at[0] + 10, at[1] + 10}, new float[]{at[0] + 40, at[1] + 40});
        Bitmap shown = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(shown));
        float[] first = placeOf(edit, blocks("apple.svg"), 0);
        // A pixel value of 0 is fully transparent, so the centre of block 0 is still unpainted
        // after the pan.
        assertEquals(0, shown.getPixel((int) first[0] - at[0], (int) first[1] - at[1]));
    }

    @Test
    public void aDropOnItsPlaceSavesProgressAndADropElsewhereDoesNot() throws Exception {
        EditActivity edit = open(apple());
        List<SvgBean> blocks = blocks("apple.svg");

        // The strip's first block belongs at block 0, so a drop on block 3's place is refused: all
        // five stay and no correct path is stored for -10.
        dragFirstBlockTo(edit, placeOf(edit, blocks, 3));
        assertEquals(5, strip(edit));
        assertEquals(0, PolyDatabase.getmDatabase().getCorrectPathList("svgData", -10, 0).size());

        // On block 0's own place the drop is accepted and stored at once, before the editor is
        // left.
        dragFirstBlockTo(edit, placeOf(edit, blocks, 0));
        assertEquals(4, strip(edit));
        assertEquals(blocks.get(0).getPathData(),
                PolyDatabase.getmDatabase().getCorrectPathList("svgData", -10, 0).get(0).getPath());
        assertEquals("svgData", PolyDatabase.getmDatabase().getPolyBeanByID(-10).getSonName());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.iv_edit_save).getVisibility());
    }

    @Test
    public void theLastBlockCompletesTheWorkAndSharesIt() throws Exception {
        EditActivity edit = open(apple());
        List<SvgBean> blocks = blocks("apple.svg");
        // Each pass drags the current first strip block to place i, which relies on the strip
        // listing the blocks in file order and dropping each one that is placed.
        for (int i = 0; i < blocks.size(); i++) {
            dragFirstBlockTo(edit, placeOf(edit, blocks, i));
        }
        assertEquals(0, strip(edit));
        // A complete flag of 1 marks the work finished in the database.
        assertEquals(1, PolyDatabase.getmDatabase().getPolyBeanByID(-10).getIsCompelete());
        assertEquals(edit.getString(R.string.edit_complete), ((TextView) edit.findViewById(R.id.iv_suggest)).getText());

        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        AppTestSupport.tap(done.findViewById(R.id.iv_complete_share));
        Intent share = Shadows.shadowOf(edit).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share intent carries all five placed paths under ShareActivity.CORRECT_LIST.
        assertEquals(5, ((List<?>) share.getSerializableExtra(ShareActivity.CORRECT_LIST)).size());
    }

    @Test
    public void backRightAfterTheLastBlockLeavesWithoutTheCompletionDialog() throws Exception {
        EditActivity edit = open(apple());
        List<SvgBean> blocks = blocks("apple.svg");
        // Only the first four drops get the full pause; the fifth is dropped without waiting, so
        // back is pressed while its completion is still being handled.
        for (int i = 0; i < blocks.size() - 1; i++) {
            dragFirstBlockTo(edit, placeOf(edit, blocks, i));
        }
        dropFirstBlockAt(edit, placeOf(edit, blocks, blocks.size() - 1));
        AppTestSupport.tap(edit.findViewById(R.id.iv_edit_back));
        AppTestSupport.pause(1200);
        assertTrue(edit.isFinishing());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog with the share button may exist, but it must not be showing once the editor
            // is finishing.
            assertFalse(dialog.findViewById(R.id.iv_complete_share) != null && dialog.isShowing());
        }
    }

    @Test
    public void backWritesTheThumbnailAndReopeningRestoresTheWork() throws Exception {
        EditActivity edit = open(apple());
        // One block is placed and then back is pressed; the result intent names the picture id and
        // its thumbnail path.
        dragFirstBlockTo(edit, placeOf(edit, blocks("apple.svg"), 0));
        AppTestSupport.tap(edit.findViewById(R.id.iv_edit_back));
        assertTrue(edit.isFinishing());
        Intent result = Shadows.shadowOf(edit).getResultIntent();
        assertEquals(-10, result.getIntExtra(EditActivity.SAVE_LOCAL_POLYID, 0));
        // The file name is polyart_timelapse followed by the id, so -10 gives
        // polyart_timelapse-10.png inside LOCAL_URL_BACK.
        String thumbnail = Constants.LOCAL_URL_BACK + "/polyart_timelapse-10.png";
        assertEquals(thumbnail, result.getStringExtra(EditActivity.SAVE_LOCAL_PATH));
        assertTrue(new File(thumbnail).length() > 0);

        EditActivity again = open(apple());
        // Reopening restores the placed block from the database: four remain in the strip and save
        // is visible because the work has progress.
        assertEquals(4, strip(again));
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_edit_save).getVisibility());
    }

    @Test
    public void aServerPictureIsDownloadedOnceThenReadFromTheDatabase() {
        PolyBean kite = new PolyBean();
        kite.setId(101);
        kite.setBgStyle(1);
        // The SVG URL is built from catalogue_base_url, so this picture is downloaded instead of
        // read from the assets.
        kite.setSvgUrl(RuntimeEnvironment.getApplication().getString(R.string.catalogue_base_url) + "svg/kite.svg");
        EditActivity edit = open(kite);
        // The strip may have no adapter until the download has been handled, so the wait polls for
        // one.
        AppTestSupport.waitUntil(() -> edit.findViewById(R.id.rlview) instanceof RecyclerView
                && ((RecyclerView) edit.findViewById(R.id.rlview)).getAdapter() != null);
        assertEquals(4, strip(edit));
        // All four paths are stored under allSvgData for id 101, and with the server stopped the
        // second opening has only these.
        assertEquals(4, PolyDatabase.getmDatabase().getAllPathList("allSvgData", 101, 0).size());

        app.stopServer();
        // As on a device, the answer from the database arrives before the first layout.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class);
        intent.putExtra(EditActivity.POLY_MESSAGE, kite);
        // Unlike open(), which uses setup(), create runs alone and the main looper is drained
        // before start, resume and visible, so queued results are handled before the view is laid
        // out.
        ActivityController<EditActivity> device = Robolectric.buildActivity(EditActivity.class, intent).create();
        ShadowLooper.idleMainLooper();
        EditActivity again = device.start().resume().visible().get();
        AppTestSupport.pause(100);
        assertEquals(4, strip(again));
        assertEquals(4, PolyDatabase.getmDatabase().getAllPathList("allSvgData", 101, 0).size());
        PolyView picture = again.findViewById(R.id.vp);
        // The scale must match the first opening's, so the fit comes out the same whichever
        // arrives first, the data or the layout.
        assertEquals(((PolyView) edit.findViewById(R.id.vp)).getScale(), picture.getScale(), 0.001f);
        AppTestSupport.tap(picture); // the strip then lists the open blocks in view: all four
        assertEquals(4, strip(again));
    }

    @Test
    public void svgParsingKeepsEachPathOnceAndGivesEveryClassAColour() throws Exception {
        String svg = "<svg viewBox=\"0 0 10 10\"><style>.a,.b{fill:#123456;}</style><g>"
                + "<path class=\"a\" style=\"fill:#654321\" d=\"M0 0H5V5z\"/>"
                + "<path class=\"b\" style=\"fill:#654321\" d=\"M5 5H10V10z\"/></g></svg>";
        // Both paths carry an inline fill of #654321, yet neither ends up with it: the class-a
        // path gets #000000 and the class-b path gets #123456 from the style rule.
        List<SvgBean> parsed = XmlUtils.pull2xml(new ByteArrayInputStream(svg.getBytes("UTF-8"))).getSvgBeanList();
        assertEquals("#000000", parsed.get(0).getColor()); // no rule of its own form
        assertEquals("#123456", parsed.get(1).getColor());
        // The inline-style reader returns each of the two paths once.
        assertEquals(2, XmlUtils.pullInlineStyleXml(new ByteArrayInputStream(svg.getBytes("UTF-8"))).size());
    }

    @Test
    public void pinchZoomsPanMovesAndTheHintTellsWhenNoOpenBlockIsInView() {
        PolyBean banana = apple();
        // The banana reuses the apple bean with id -9 and banana.svg.
        banana.setId(-9);
        banana.setSvgUrl("banana.svg");
        EditActivity edit = open(banana);
        PolyView picture = edit.findViewById(R.id.vp);
        float before = picture.getScale();
        int[] at = new int[2];
        picture.getLocationOnScreen(at);
        float cx = at[0] + picture.getWidth() / 2f;
        float cy = at[1] + picture.getHeight() / 2f;
        for (int i = 0; i < 6; i++) { // to the largest zoom, where no block fits the view
            // Each pinch widens the span from 180 to 310 px, a ratio of about 1.72. Six of them
            // would compound to about 26, far above the asserted 4, so the scale stops at a limit.
            pinch(edit.getWindow().getDecorView(), cx, cy, 180, 310);
        }
        assertEquals(before * 4, picture.getScale(), 0.01f);
        assertEquals(edit.getString(R.string.edit_no_block), ((TextView) edit.findViewById(R.id.iv_suggest)).getText());

        float x = picture.getTranslateX();
        // A one-finger drag of 120 px to the right must raise translateX.
        AppTestSupport.drag(edit.getWindow().getDecorView(), new float[]{cx, cy}, new float[]{cx + 120, cy});
        assertTrue(picture.getTranslateX() > x);
    }

    /** Two fingers on a point, moving apart from fromSpan to toSpan pixels. */
    static void pinch(View root, float cx, float cy, float fromSpan, float toSpan) {
        // Every event shares the down time t, and the event times move forward 20 ms per step.
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[0].id = 0;
        ids[1].id = 1;
        ids[0].toolType = ids[1].toolType = MotionEvent.TOOL_TYPE_FINGER;
        // The first finger goes down alone at the left end of the starting span.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - fromSpan / 2, cy, 0));
        int steps = 10;
        // Step 0 adds the second finger, steps 1 to 10 are moves and step 11 lifts the second
        // finger. The span grows evenly up to step 10 and is held at toSpan for the lift: from 180
        // to 310 the half-spans are 90, 96.5, … 155.
        for (int i = 0; i <= steps + 1; i++) {
            float half = (fromSpan + (toSpan - fromSpan) * Math.min(i, steps) / steps) / 2;
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x = cx - half;
            at[1].x = cx + half;
            at[0].y = at[1].y = cy;
            at[0].pressure = at[1].pressure = at[0].size = at[1].size = 1;
            // Pointer index 1 is packed into the action's index bits, so the down and up refer to
            // the second finger.
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : i == steps + 1 ? MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : MotionEvent.ACTION_MOVE;
            // Two pointers with their properties and coordinates, followed by meta and button
            // state 0, x and y precision 1, and device, edge, source and flags all 0.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 + i * 20, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // The first finger lifts at the left end of the final span.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, cx - toSpan / 2, cy, 0));
        ShadowLooper.idleMainLooper();
    }
}
