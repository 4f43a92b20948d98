/*
 * Robolectric tests that launch the app into HomeActivity and then drive its bottom tabs and
 * navigation drawer. Each check reads what the screen shows: which fragment is visible, which tab
 * view is selected, and which intents or dialogs each drawer item produces. The last check
 * confirms that a drawer tap leaves a log line under the MobclickAgent tag. Robolectric's
 * started-activity queue is read in the same order the drawer items are tapped, so each read pairs
 * with one tap.
 */
package com.lansarix.polyart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import com.lansarix.AppTestSupport;
import com.lansarix.polyart.acitivity.HomeActivity;
import com.lansarix.polyart.fragments.HomeFragment;
import com.lansarix.polyart.fragments.MyWorkFragment;
import com.qualarel.adnew.newAd.AdNew1;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Rule
    public AppTestSupport app = new AppTestSupport(true);

    /**
     * Returns the first visible fragment in the manager's list, or null when none is visible; if
     * two were visible the earlier one would win, so the instanceof checks assume a tab switch
     * hides the previous fragment.
     */
    private static Fragment shown(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void launcherHandsOverToHomeAndTabsSwapFragments() {
        HomeActivity home = AppTestSupport.startApp();
        assertTrue(shown(home) instanceof HomeFragment);
        assertTrue(home.findViewById(R.id.rl_home).isSelected());
        assertFalse(AdNew1.getInstance(home).isHomeReady()); // no interstitial fills, none covers Home
        // getNextStartedActivity removes the intent it returns, so null here means nothing was
        // started from Home up to this point, and later reads see only later starts.
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());

        AppTestSupport.tap(home.findViewById(R.id.rl_me));
        assertTrue(shown(home) instanceof MyWorkFragment);
        assertTrue(home.findViewById(R.id.rl_me).isSelected());

        // Switching back checks both directions: the Home fragment is visible again and the Me tab
        // view has lost its selected state.
        AppTestSupport.tap(home.findViewById(R.id.rl_home));
        assertTrue(shown(home) instanceof HomeFragment);
        assertFalse(home.findViewById(R.id.rl_me).isSelected());
    }

    @Test
    public void drawerItemsDoTheirJobs() {
        HomeActivity home = AppTestSupport.startApp();
        NavigationView drawer = home.findViewById(R.id.navigation_drawer);

        // performIdentifierAction with flags 0 runs the menu item as a tap would, so the drawer's
        // own item handler does the work.
        drawer.getMenu().performIdentifierAction(R.id.nav_comment, 0);
        Intent store = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());

        drawer.getMenu().performIdentifierAction(R.id.nav_feedback, 0);
        // The started intent carries the mail intent inside its EXTRA_INTENT extra, as a chooser
        // does, so type and recipient are read from that inner intent.
        Intent mail = Shadows.shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("feedback@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        drawer.getMenu().performIdentifierAction(R.id.nav_pr, 0);
        // getLatestAlertDialog gives the most recently created dialog, which must be the privacy
        // one opened by the line above.
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(privacy.isShowing());
        AppTestSupport.tap(privacy.findViewById(R.id.bt_agree));
        assertFalse(privacy.isShowing());

        drawer.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent share = Shadows.shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the share text is fixed: whatever precedes it, it must finish with
        // "?id=" and this package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + home.getPackageName()));

        boolean reported = false; // the drawer's events reach the analytics stand-in
        // Every log line under the tag is scanned, and |= keeps the flag true once any single line
        // matches exactly.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            reported |= item.msg.equals("event Other: share app");
        }
        assertTrue(reported);
    }
}
