// Stand-in for the Google Play billing client (IabHelper and its types; billing is a service that cannot be had here). Setup succeeds, SKU details come from skus.properties beside this file, and every purchase answers unpaid.
package com.lansarix.vendutils.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Imitates the billing helper with no service behind it: callbacks are posted to the main thread,
 * inventory SKU details come from skus.properties, and purchases fail as billing unavailable,
 * where the Play billing helper binds the billing service.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int IABHELPER_INVALID_CONSUMPTION = -1010;
    private static final String TAG = "IabHelper";

    /**
     * The purchases of the signed-in account. No billing service stands behind this helper, so the
     * app never adds one: the account is unpaid.
     */
    static final Map<String, Purchase> sOwnedPurchases = new HashMap<String, Purchase>();

    public boolean mSetupDone = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDebugLog = false;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public static class IabAsyncInProgressException extends Exception {
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /** Answers later on the main thread, as a service binding would. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mSetupDone = true;
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    /**
     * Unlike the Play helper, this skips the check that setup finished, and it reads details from
     * skus.properties rather than the service.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
                                    final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        List<String> skus = new ArrayList<String>();
        if (querySkuDetails && moreItemSkus != null) {
            skus.addAll(moreItemSkus);
        }
        if (querySkuDetails && moreSubsSkus != null) {
            skus.addAll(moreSubsSkus);
        }
        final Inventory inventory = inventory(skus);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        queryInventoryAsync(false, null, null, listener);
    }

    public Inventory queryInventory() throws IabException {
        return inventory(new ArrayList<String>());
    }

    public void launchPurchaseFlow(Activity activity, String sku, String itemType, List<String> oldSkus, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        // Opens no purchase screen, unlike the Play helper; it answers billing unavailable with a
        // null purchase.
        unpaid(sku, listener);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        unpaid(sku, listener);
    }

    /** Every SKU here is a subscription, and a subscription is not consumed: it stays owned. */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeFinished(purchase, new IabResult(IABHELPER_INVALID_CONSUMPTION,
                        "Subscription " + purchase.getSku() + " can't be consumed."));
            }
        });
    }

    /** No purchase flow runs in an activity, so no result is this helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The Play helper returns true for its own purchase flow's request code; here every call
        // returns false.
        return false;
    }

    public void flagEndAsync() {
    }

    public void dispose() throws IabAsyncInProgressException {
        mSetupDone = false;
    }

    private void unpaid(final String sku, final OnIabPurchaseFinishedListener listener) {
        if (mDebugLog) {
            Log.d(TAG, "purchase of " + sku + " answered unpaid");
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                        "Billing unavailable: " + sku + " was not bought"), null);
            }
        });
    }

    private static Inventory inventory(List<String> skus) {
        Properties catalogue = new Properties();
        InputStream in = IabHelper.class.getResourceAsStream("skus.properties");
        try {
            catalogue.load(in);
            in.close();
        } catch (IOException e) {
            throw new IllegalStateException("skus.properties unreadable", e);
        }
        Map<String, SkuDetails> details = new HashMap<String, SkuDetails>();
        for (String sku : skus) {
            String price = catalogue.getProperty(sku + ".price");
            if (price != null) {
                details.put(sku, new SkuDetails(sku, catalogue.getProperty(sku + ".title"), price));
            }
        }
        return new Inventory(details, sOwnedPurchases);
    }
}
