/*
 * Tests the share screen reached from a finished apple. The @Before method writes a complete work
 * row for id -10 and one correct path per apple block into PolyDatabase, opens the editor, taps
 * save and keeps the ShareActivity that results; every test starts from that screen. The tests
 * cover the replay view and saving a picture, saving a video and a failed save, the share buttons,
 * and going home with the rating dialog.
 */
package com.lansarix.polyart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import com.lansarix.AppTestSupport;
import com.lansarix.Constants;
import com.lansarix.polyart.acitivity.EditActivity;
import com.lansarix.polyart.acitivity.HomeActivity;
import com.lansarix.polyart.bean.DbPathBean;
import com.lansarix.polyart.bean.DbPolyBean;
import com.lansarix.polyart.bean.SvgBean;
import com.lansarix.polyart.db.PolyDatabase;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Inflater;
import org.junit.Before;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
    @Rule
    public AppTestSupport app = new AppTestSupport(false);

    private ShareActivity share;

    /** A finished apple, opened in the editor, whose share button leads here. */
    @Before
    public void finishedPictureReachesTheShareScreen() throws Exception {
        DbPolyBean work = new DbPolyBean();
        work.setId(-10);
        // The row matches what the editor writes after the last block: complete flag 1 and paths
        // kept in svgData.
        work.setBgId(1);
        work.setIsCompelete(1);
        work.setSonName("svgData");
        work.setSvgUrl("apple.svg");
        PolyDatabase.getmDatabase().insertPoly(work);
        // Every block is stored as a correct path in file order, so all five count as placed.
        for (SvgBean block : EditTest.blocks("apple.svg")) {
            DbPathBean path = new DbPathBean();
            path.setPid(-10);
            path.setPath(block.getPathData());
            PolyDatabase.getmDatabase().insertCorrectPath("svgData", path);
        }
        EditActivity edit = EditTest.open(EditTest.apple());
        AppTestSupport.tap(edit.findViewById(R.id.iv_edit_save));
        share = AppTestSupport.next(edit, ShareActivity.class);
    }

    private void choose(int button, int option) {
        AppTestSupport.tap(share.findViewById(button));
        // Each share button first opens a dialog, and option picks between picture and video.
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(option));
    }

    private static File saved(String suffix) {
        // Returns the first file in LOCAL_URL with the suffix, or null when the folder is missing
        // or holds none; listFiles gives no order, so each test expects a single match.
        File[] files = new File(Constants.LOCAL_URL).listFiles((dir, name) -> name.endsWith(suffix));
        return files == null || files.length == 0 ? null : files[0];
    }

    @Test
    public void replayAndSavePicture() {
        View replay = share.findViewById(R.id.shareSvgAnimView);
        // After 600 ms of replay, a point a third of the way in is already painted, with non-zero
        // alpha.
        AppTestSupport.pause(600);
        Bitmap shown = Bitmap.createBitmap(replay.getWidth(), replay.getHeight(), Bitmap.Config.ARGB_8888);
        replay.draw(new Canvas(shown));
        assertNotEquals(0, Color.alpha(shown.getPixel(replay.getWidth() / 3, replay.getHeight() / 3)));
        // A second size (a relayout) leaves the replay where it was: near the picture's corner.
        replay.layout(replay.getLeft(), replay.getTop(), replay.getRight(), replay.getBottom() + 1);
        AppTestSupport.pause(1600);
        shown.eraseColor(0);
        replay.draw(new Canvas(shown));
        // The picture is drawn across 80 % of the width from a 10 % offset, as in the saved-image
        // comment below, and the point is 20 of its 300 units in. For a 500 px view that is 500 ×
        // (0.1 + 0.8 × 20 / 300) ≈ 76.
        int corner = (int) (replay.getWidth() * (0.1f + 0.8f * 20 / 300));
        assertNotEquals(0, Color.alpha(shown.getPixel(corner, corner)));

        ImageView outline = share.findViewById(R.id.iv_share_lin);
        Drawable off = outline.getDrawable();
        // Tapping the outline toggle swaps its drawable for another one.
        AppTestSupport.tap(outline);
        assertNotSame(off, outline.getDrawable());
        choose(R.id.iv_share_save, R.id.tv_dialog_pic);
        assertEquals(share.getString(R.string.share_save_pic), ShadowToast.getTextOfLatestToast());
        Bitmap picture = BitmapFactory.decodeFile(saved(".png").getPath());
        assertEquals(1080, picture.getWidth());
        assertEquals(1080, picture.getHeight());
        // Placed blocks get no outline: the edge between the two top blocks (x 150 of 300 in an
        // 864 px square from 108) stays red.
        assertTrue(Color.green(picture.getPixel(539, 338)) < 100);
        // Column 540 is 108 + 864 × 150 / 300, right on the edge, so 539 and 540 cover both sides
        // of it; a low green value shows neither is outline-coloured.
        assertTrue(Color.green(picture.getPixel(540, 338)) < 100);
    }

    @Test
    public void saveVideoWritesAnMp4() throws Exception {
        choose(R.id.iv_share_save, R.id.tv_dialog_video);
        // The toast appears when saving ends, so waiting for its text waits for the video to be
        // written.
        AppTestSupport.waitUntil(() -> share.getString(R.string.share_save_video).equals(ShadowToast.getTextOfLatestToast()));
        // The encoder stand-in deflates each frame into one sample: the finished picture, the
        // outlines, one frame a block and the 40 closing frames.
        byte[] video = Files.readAllBytes(saved(".mp4").toPath());
        int samples = 0;
        // Walks the file as back-to-back deflate streams: each Inflater runs to the end of one
        // stream, and getRemaining shows where the next one begins. For example, in a 1000-byte
        // file whose first stream takes 300 bytes, 700 remain, so the next stream starts at 300.
        for (int at = 0; at < video.length; samples++) {
            Inflater inflater = new Inflater();
            inflater.setInput(video, at, video.length - at);
            while (!inflater.finished()) {
                // The inflated bytes are discarded; only the number of streams is counted.
                inflater.inflate(new byte[1 << 16]);
            }
            at = video.length - inflater.getRemaining();
            inflater.end();
        }
        assertEquals(2 + 5 + 40, samples);
    }

    @Test
    public void aVideoThatCannotBeWrittenIsReportedAsFailed() {
        // With the save folder renamed away, the video has nowhere to be written; renameTo must
        // succeed for the check to mean anything.
        assertTrue(new File(Constants.LOCAL_URL).renameTo(new File(Constants.LOCAL_URL + "-gone")));
        choose(R.id.iv_share_save, R.id.tv_dialog_video);
        AppTestSupport.waitUntil(() -> share.getString(R.string.share_save_fial).equals(ShadowToast.getTextOfLatestToast()));
        // After another 500 ms the failure toast is still the latest, so no success toast comes
        // after it.
        AppTestSupport.pause(500);
        assertEquals(share.getString(R.string.share_save_fial), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareButtonsSendThePictureToTheirAppOrSayItIsMissing() {
        choose(R.id.iv_share_ins, R.id.tv_dialog_pic);
        // With its target app not installed, iv_share_ins shows m_no_weixin and starts nothing.
        assertEquals(share.getString(R.string.m_no_weixin), ShadowToast.getTextOfLatestToast());
        assertEquals(null, Shadows.shadowOf(share).getNextStartedActivity());

        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        // Once this package is in the shadow package manager, iv_share_facebook sends an
        // ACTION_SEND aimed at it.
        Shadows.shadowOf(share.getPackageManager()).installPackage(weibo);
        choose(R.id.iv_share_facebook, R.id.tv_dialog_pic);
        Intent sent = Shadows.shadowOf(share).getNextStartedActivity();
        assertEquals("com.sina.weibo", sent.getPackage());
        assertEquals(Intent.ACTION_SEND, sent.getAction());

        choose(R.id.iv_share_more, R.id.tv_dialog_pic);
        // The more button opens the system chooser rather than any one app.
        assertEquals(Intent.ACTION_CHOOSER, Shadows.shadowOf(share).getNextStartedActivity().getAction());
    }

    private static List<Dialog> ratingDialogs() {
        List<Dialog> rating = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog counts as the rating dialog when it holds tv_dialog_rate; getShownDialogs
            // also keeps dialogs that have since been dismissed.
            if (dialog.findViewById(R.id.tv_dialog_rate) != null) {
                rating.add(dialog);
            }
        }
        return rating;
    }

    @Test
    public void toHomeShowsTheRatingDialogOnceAndBackLeaves() {
        AppTestSupport.tap(share.findViewById(R.id.iv_share_to_home));
        Intent toHome = Shadows.shadowOf(share).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        // Building HomeActivity from the to-home intent shows one rating dialog, and delivering
        // the same intent again through newIntent must not add another.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, toHome).setup();
        List<Dialog> rating = ratingDialogs();
        assertEquals(1, rating.size());
        assertTrue(rating.get(0).isShowing());
        home.newIntent(toHome);
        assertEquals(rating, ratingDialogs());

        AppTestSupport.tap(rating.get(0).findViewById(R.id.tv_dialog_rate));
        // The rating button opens a market: URI built from the app's package name.
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(),
                Shadows.shadowOf(home.get()).getNextStartedActivity().getDataString());

        // Back on the share screen finishes it.
        AppTestSupport.tap(share.findViewById(R.id.iv_share_back));
        assertTrue(share.isFinishing());
    }
}
