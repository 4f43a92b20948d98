/*
 * Exercises the home catalogue grid with the rule built with true, where the first page holds
 * twenty pictures and one load-more adds five. openHome starts the app, keeps the grid and its
 * swipe layout in fields, and waits for the first page. The other helpers read items, pull the
 * list, tap rows and find the first item with a given charge count, and they all use those fields,
 * so every test calls openHome first. The tests cover paging, opening a free picture, the unlock
 * dialog for a locked paid picture, and premium time letting paid pictures open.
 */
package com.lansarix.polyart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lansarix.AppTestSupport;
import com.lansarix.polyart.acitivity.EditActivity;
import com.lansarix.polyart.acitivity.HomeActivity;
import com.lansarix.polyart.acitivity.PremiumActivity;
import com.lansarix.polyart.adapter.PolyArtAdapter;
import com.lansarix.polyart.bean.PolyBean;
import com.lansarix.utils.SharedPreferencesUtil;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CatalogueTest {
    @Rule
    public AppTestSupport app = new AppTestSupport(true);

    private HomeActivity home;
    private RecyclerView grid;
    private SwipeToLoadLayout swipe;

    private void openHome() {
        home = AppTestSupport.startApp();
        View page = home.getmFragments().get(0).getView();
        grid = page.findViewById(R.id.swipe_target);
        swipe = page.findViewById(R.id.swipeToLoadLayout);
        // Waiting for both the end of the refresh and a non-empty adapter means the tests see the
        // loaded first page and not an empty list.
        AppTestSupport.waitUntil(() -> !swipe.isRefreshing() && grid.getAdapter().getItemCount() > 0);
    }

    private PolyBean item(int position) {
        // The cast has no check: the grid's adapter must be a PolyArtAdapter, and position must
        // lie within its item count.
        return ((PolyArtAdapter) grid.getAdapter()).getAdapterItem(position);
    }

    /** Drags a finger over the list by dy pixels, as a pull down (dy > 0) or a pull up. */
    private void pull(float dy) {
        // Starting at the centre of the swipe layout gives the same room for a drag up as for a
        // drag down.
        float x = swipe.getWidth() / 2f;
        float y = swipe.getHeight() / 2f;
        AppTestSupport.drag(swipe, new float[]{x, y}, new float[]{x, y + dy});
    }

    private void click(int position) {
        // The row must be scrolled into view and laid out first, which the 100 ms idle allows;
        // otherwise findViewHolderForAdapterPosition returns null and the tap below gets no view.
        grid.scrollToPosition(position);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        AppTestSupport.tap(grid.findViewHolderForAdapterPosition(position).itemView);
    }

    private int firstWithCharges(int charges) {
        // The loop has no end condition of its own, so it relies on some loaded item having
        // exactly this charge count.
        for (int i = 0; ; i++) {
            if (item(i).getCharges() == charges) {
                return i;
            }
        }
    }

    @Test
    public void refreshShowsTheFirstPageAndLoadMoreAppendsTheNext() {
        openHome();
        // On the first page, id 125 is at the top; after the load-more the list has 25 items and
        // ends at id 101.
        assertEquals(20, grid.getAdapter().getItemCount());
        assertEquals(125, item(0).getId());
        assertTrue(item(0).getPreviewUrl().endsWith(".png"));

        // The grid is moved to its last row, 19 of 20, before the pull up (negative dy), which is
        // where a load-more pull starts.
        grid.scrollToPosition(19);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        pull(-300);
        AppTestSupport.waitUntil(() -> !swipe.isLoadingMore());
        assertEquals(25, grid.getAdapter().getItemCount());
        assertEquals(101, item(24).getId());

        pull(-300); // nothing is left on the server
        AppTestSupport.waitUntil(() -> !swipe.isLoadingMore());
        assertEquals(25, grid.getAdapter().getItemCount());

        grid.scrollToPosition(0);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // A pull down from the top refreshes, and the 25 items are replaced by a first page of 20
        // rather than added to.
        pull(300);
        AppTestSupport.waitUntil(() -> !swipe.isRefreshing());
        assertEquals(20, grid.getAdapter().getItemCount());
    }

    @Test
    public void freePictureOpensTheEditor() {
        openHome();
        // An item with zero charges opens the editor directly, and the bean goes along as a
        // serializable extra.
        click(firstWithCharges(0));
        Intent edit = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        PolyBean opened = (PolyBean) edit.getSerializableExtra(EditActivity.POLY_MESSAGE);
        assertEquals(0, opened.getCharges());
    }

    @Test
    public void paidLockedPictureShowsTheUnlockDialog() {
        openHome();
        int paid = firstWithCharges(1);
        View lock = grid.findViewHolderForAdapterPosition(paid).itemView.findViewById(R.id.iv_home_unlock);
        assertEquals(View.VISIBLE, lock.getVisibility());
        click(paid);
        // A locked paid item starts no activity; the unlock dialog appears instead.
        assertEquals(null, Shadows.shadowOf(home).getNextStartedActivity());
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock.isShowing());
        View watch = unlock.findViewById(R.id.iv_watchad);
        assertFalse(watch.isClickable()); // the rewarded video stand-in never fills

        // The premium button leads to PremiumActivity; the close button is then the one that
        // dismisses the dialog.
        AppTestSupport.tap(unlock.findViewById(R.id.iv_goPremium));
        assertEquals(PremiumActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        AppTestSupport.tap(unlock.findViewById(R.id.iv_ad_fullscreen_close));
        assertFalse(unlock.isShowing());
    }

    @Test
    public void premiumOpensPaidPictures() {
        // Premium time is an expiry in epoch milliseconds, set here to 3 600 000 ms after now. It
        // is written before openHome, so the rows are bound with premium already in force and the
        // lock icon is hidden.
        SharedPreferencesUtil.setPremumTime(org.robolectric.RuntimeEnvironment.getApplication(),
                System.currentTimeMillis() + 3600 * 1000L);
        openHome();
        int paid = firstWithCharges(1);
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(paid).itemView.findViewById(R.id.iv_home_unlock).getVisibility());
        click(paid);
        Intent edit = Shadows.shadowOf(home).getNextStartedActivity();
        assertNotNull(edit);
        // The editor gets the same paid bean, matched by id.
        assertEquals(item(paid).getId(), ((PolyBean) edit.getSerializableExtra(EditActivity.POLY_MESSAGE)).getId());
    }
}
