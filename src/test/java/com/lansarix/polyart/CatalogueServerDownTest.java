/*
 * Starts the app with the AppTestSupport rule built with false and checks what the home grid shows
 * then. It waits until the first page has items and the refresh spinner has stopped. It then
 * expects ten entries, the first with id -10 (the bundled apple that EditTest builds), and no
 * dialog on screen.
 */
package com.lansarix.polyart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lansarix.AppTestSupport;
import com.lansarix.polyart.acitivity.HomeActivity;
import com.lansarix.polyart.adapter.PolyArtAdapter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CatalogueServerDownTest {
    @Rule
    public AppTestSupport app = new AppTestSupport(false);

    @Test
    public void bundledPicturesStayWhenTheServerIsDown() {
        HomeActivity home = AppTestSupport.startApp();
        View page = home.getmFragments().get(0).getView();
        RecyclerView grid = page.findViewById(R.id.swipe_target);
        SwipeToLoadLayout swipe = page.findViewById(R.id.swipeToLoadLayout);
        // Both conditions are needed so that the count below is read only after the refresh has
        // ended, and not while it is still running.
        AppTestSupport.waitUntil(() -> grid.getAdapter().getItemCount() > 0 && !swipe.isRefreshing());
        assertEquals(10, grid.getAdapter().getItemCount());
        assertEquals(-10, ((PolyArtAdapter) grid.getAdapter()).getAdapterItem(0).getId());
        assertFalse(home.isDialogShow());
    }
}
