/*
 * Robolectric tests for the premium screen and the rewarded-video unlock. Each test builds
 * PremiumActivity, taps a plan or the restore view, and reads the resulting expiry from the
 * "premium_state" preferences under "premiumkey". Reflection reaches two private fields: the
 * activity's controller, so a test can hand it a purchase result, and IabHelper's static
 * owned-purchase map, so a test can pre-own a purchase. The @After hook empties that map so a
 * purchase placed by one test does not reach another test's restore.
 */
package com.lansarix.vendutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import com.lansarix.AppTestSupport;
import com.lansarix.polyart.R;
import com.lansarix.polyart.acitivity.HomeActivity;
import com.lansarix.polyart.acitivity.PremiumActivity;
import com.lansarix.polyart.bean.PolyBean;
import com.lansarix.utils.SharedPreferencesUtil;
import com.lansarix.vendutils.utils.IabHelper;
import com.lansarix.vendutils.utils.IabResult;
import com.lansarix.vendutils.utils.Purchase;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PremiumTest {
    /**
     * One day in milliseconds as a long, so products like 365 * DAY (31,536,000,000) are computed
     * in long arithmetic instead of overflowing int.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Rule
    public AppTestSupport app = new AppTestSupport(false);

    private final Context context = RuntimeEnvironment.getApplication();

    private PremiumActivity premium() {
        // setup runs the activity through create, start and resume, and the pause that follows
        // comes before any view is read.
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        AppTestSupport.pause(50);
        return premium;
    }

    private static FriendVendController controller(PremiumActivity premium) throws Exception {
        // mController is private and read by name, so renaming it breaks these tests at run time,
        // not at compile time.
        Field field = PremiumActivity.class.getDeclaredField("mController");
        field.setAccessible(true);
        return (FriendVendController) field.get(premium);
    }

    /** The billing stand-in's account: only a test puts a purchase in it. */
    @SuppressWarnings("unchecked")
    private static Map<String, Purchase> account() throws Exception {
        Field field = IabHelper.class.getDeclaredField("sOwnedPurchases");
        field.setAccessible(true);
        // The field is static, hence get(null) with no instance.
        return (Map<String, Purchase>) field.get(null);
    }

    private long premiumEnd() {
        SharedPreferences sp = context.getSharedPreferences("premium_state", Context.MODE_PRIVATE);
        // 0 is the default when the key is absent, so a result of 0 means no expiry was ever
        // written.
        return sp.getLong("premiumkey", 0);
    }

    @After
    public void emptyTheAccount() throws Exception {
        account().clear();
    }

    @Test
    public void thePlansShowTheirPrices() {
        PremiumActivity premium = premium();
        // The three plan views must show these prices once setup ends, with the progress layout
        // hidden.
        assertEquals("$0.99", ((TextView) premium.findViewById(R.id.tv_buy_price1)).getText().toString());
        assertEquals("$2.99", ((TextView) premium.findViewById(R.id.tv_buy_price2)).getText().toString());
        assertEquals("$19.99", ((TextView) premium.findViewById(R.id.tv_buy_price3)).getText().toString());
        assertEquals(View.GONE, premium.findViewById(R.id.process_layout).getVisibility());
    }

    @Test
    public void aPurchaseAnsweredUnpaidLeavesPremiumOff() {
        PremiumActivity premium = premium();
        // Only the tap happens and no paid result is fed in, so both the premium flag and the
        // stored end must stay unset.
        AppTestSupport.tap(premium.findViewById(R.id.iv_premium_month));
        AppTestSupport.pause(50);
        assertFalse(SharedPreferencesUtil.getIsPremum(context));
        assertEquals(0, premiumEnd());
    }

    @Test
    public void aPaidPurchaseSetsTheExpiryByItsPeriod() throws Exception {
        PremiumActivity premium = premium();
        AppTestSupport.tap(premium.findViewById(R.id.iv_premium_year));
        long now = System.currentTimeMillis();
        // The purchase-finished listener is called directly with an OK result and a premium_year
        // purchase stamped now; the one-minute tolerance (60000 ms) covers any clock read the
        // controller makes itself.
        controller(premium).mPurchaseFinishedListener.onIabPurchaseFinished(
                new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "paid by the test"), new Purchase("premium_year", now));
        assertTrue(SharedPreferencesUtil.getIsPremum(context));
        assertEquals(now + 365 * DAY, premiumEnd(), 60000);
    }

    @Test
    public void aRestoredWeekEndsSevenDaysLater() throws Exception {
        long now = System.currentTimeMillis();
        // The week purchase goes into the account before the activity is built, so restore finds
        // it; the expected end is now plus 604,800,000 ms.
        account().put("premium_week", new Purchase("premium_week", now));
        PremiumActivity premium = premium();
        AppTestSupport.tap(premium.findViewById(R.id.premium_restore));
        assertEquals(now + 7 * DAY, premiumEnd(), 60000);
    }

    @Test
    public void aRewardedVideoUnlocksThePicture() {
        HomeActivity home = AppTestSupport.startApp();
        PolyBean paid = new PolyBean();
        // A picture with id 102 and charges 1; showVideoAd followed by onRewarded(null) must
        // record it as unlocked under id 102.
        paid.setId(102);
        paid.setCharges(1);
        home.showVideoAd(paid);
        home.onRewarded(null);
        assertTrue(SharedPreferencesUtil.getIsUnlock(context, 102, 0));
    }
}
