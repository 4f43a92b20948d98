/*
 * Tests the My works tab, the second home fragment, with the rule built with false, so the home
 * grid shows ten pictures led by the apple. makeWork places one apple block through EditTest's
 * helpers and leaves the editor, leaving a saved work; myWorks starts the app and switches to the
 * tab; confirm opens the first work's more menu, taps an option and accepts the confirm dialog.
 * The tests check that a work is listed and reopens where it was left, that delete empties the
 * list and the database, and that reset keeps the work but clears its progress and thumbnail.
 */
package com.lansarix.polyart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.lansarix.AppTestSupport;
import com.lansarix.Constants;
import com.lansarix.polyart.acitivity.EditActivity;
import com.lansarix.polyart.acitivity.HomeActivity;
import com.lansarix.polyart.bean.PolyBean;
import com.lansarix.polyart.db.PolyDatabase;
import java.io.File;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWorksTest {
    @Rule
    public AppTestSupport app = new AppTestSupport(false);

    private static RecyclerView grid(HomeActivity home, int tab) {
        // Tab 0 is the catalogue and tab 1 My works; both keep their list under swipe_target.
        return home.getmFragments().get(tab).getView().findViewById(R.id.swipe_target);
    }

    private static View emptyBackground(HomeActivity home) {
        // The background that shows when My works has nothing to list.
        return home.getmFragments().get(1).getView().findViewById(R.id.rl_mywork_bg);
    }

    /** Places the apple's first block in the editor and goes back, as a player would. */
    private static void makeWork() throws Exception {
        EditActivity edit = EditTest.open(EditTest.apple());
        EditTest.dragFirstBlockTo(edit, EditTest.placeOf(edit, EditTest.blocks("apple.svg"), 0));
        // makeWork runs before any home screen exists, so the tab later finds the work only
        // through what the editor stored.
        AppTestSupport.tap(edit.findViewById(R.id.iv_edit_back));
    }

    private static HomeActivity myWorks() {
        HomeActivity home = AppTestSupport.startApp();
        AppTestSupport.tap(home.findViewById(R.id.rl_me));
        // The 100 ms idle lets the tab switch and the list load finish before the grid is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return home;
    }

    /** More on the first work, then the menu's choice, then the confirm dialog's yes. */
    private static void confirm(HomeActivity home, int choice) {
        // Acts on position 0 only, so the list must hold at least one work and that row must be
        // laid out.
        AppTestSupport.tap(grid(home, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_mypoly_more));
        Dialog menu = ShadowDialog.getLatestDialog();
        AppTestSupport.tap(menu.findViewById(choice));
        // The confirm step is an AlertDialog, fetched apart from the menu dialog; its yes button
        // must close it.
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(sure.isShowing());
        AppTestSupport.tap(sure.findViewById(R.id.dialog_more_ok));
        assertFalse(sure.isShowing());
    }

    @Test
    public void leavingTheEditorRedrawsHomeAndMyWorksOpensTheWorkWhereItWasLeft() throws Exception {
        HomeActivity home = AppTestSupport.startApp();
        // Waits for all ten pictures; the first is the apple, id -10, as the later checks show.
        AppTestSupport.waitUntil(() -> grid(home, 0).getAdapter().getItemCount() == 10);
        AppTestSupport.tap(grid(home, 0).findViewHolderForAdapterPosition(0).itemView);
        // Peeking leaves the request queued for AppTestSupport.next; the intent is kept so the
        // result below can be paired with it.
        Intent open = Shadows.shadowOf(home).peekNextStartedActivityForResult().intent;
        EditActivity edit = AppTestSupport.next(home, EditActivity.class);
        EditTest.dragFirstBlockTo(edit, EditTest.placeOf(edit, EditTest.blocks("apple.svg"), 0));
        AppTestSupport.tap(edit.findViewById(R.id.iv_edit_back));
        // The editor's result is handed to the home activity by hand, as the answer to the request
        // made with that intent.
        Shadows.shadowOf(home).receiveResult(open, Activity.RESULT_OK, Shadows.shadowOf(edit).getResultIntent());
        assertTrue(new File(Constants.LOCAL_URL_BACK + "/polyart_timelapse-10.png").exists());

        AppTestSupport.tap(home.findViewById(R.id.rl_me));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // With one work listed, the empty background is hidden.
        assertEquals(1, grid(home, 1).getAdapter().getItemCount());
        assertEquals(View.GONE, emptyBackground(home).getVisibility());
        AppTestSupport.tap(grid(home, 1).findViewHolderForAdapterPosition(0).itemView);
        Intent again = Shadows.shadowOf(home).peekNextStartedActivityForResult().intent;
        // Opening from My works sets FROM_MYWORK, and the reopened editor restores the placed
        // block, leaving four of five in the strip.
        assertTrue(again.getBooleanExtra(EditActivity.FROM_MYWORK, false));
        assertEquals(-10, ((PolyBean) again.getSerializableExtra(EditActivity.POLY_MESSAGE)).getId());
        assertEquals(4, EditTest.strip(AppTestSupport.next(home, EditActivity.class)));
    }

    @Test
    public void deleteRemovesTheWorkAndBringsBackTheEmptyBackground() throws Exception {
        makeWork();
        HomeActivity home = myWorks();
        assertEquals(1, grid(home, 1).getAdapter().getItemCount());
        confirm(home, R.id.tv_delete);
        assertEquals(0, grid(home, 1).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, emptyBackground(home).getVisibility());
        // Delete removes the picture row itself, not only its paths.
        assertEquals(0, PolyDatabase.getmDatabase().getAllPicture().size());
    }

    @Test
    public void resetKeepsTheWorkListedWithNoPlacedBlock() throws Exception {
        makeWork();
        HomeActivity home = myWorks();
        confirm(home, R.id.tv_reset);
        assertEquals(1, grid(home, 1).getAdapter().getItemCount());
        // Reset clears the placed paths, the complete flag and the thumbnail, and a fresh editor
        // shows all five blocks again.
        assertEquals(0, PolyDatabase.getmDatabase().getCorrectPathList("svgData", -10, 0).size());
        assertEquals(0, PolyDatabase.getmDatabase().getPolyBeanByID(-10).getIsCompelete());
        assertFalse(new File(Constants.LOCAL_URL_BACK + "/polyart_timelapse-10.png").exists());
        assertEquals(5, EditTest.strip(EditTest.open(EditTest.apple())));
    }
}
