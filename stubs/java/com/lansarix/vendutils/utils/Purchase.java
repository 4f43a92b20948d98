// Stand-in for the Google Play billing client (IabHelper and its types; billing is a service that cannot be had here). Setup succeeds, SKU details come from skus.properties beside this file, and every purchase answers unpaid.
package com.lansarix.vendutils.utils;

public class Purchase {
    private final String mSku;
    private final long mPurchaseTime;

    public Purchase(String sku, long purchaseTime) {
        mSku = sku;
        mPurchaseTime = purchaseTime;
    }

    public String getSku() {
        return mSku;
    }

    public long getPurchaseTime() {
        return mPurchaseTime;
    }

    /** 0: purchased. */
    public int getPurchaseState() {
        return 0;
    }

    public String getDeveloperPayload() {
        return "";
    }

    @Override
    public String toString() {
        return "Purchase: " + mSku + " at " + mPurchaseTime;
    }
}
