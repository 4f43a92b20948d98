// Stand-in for the Google Play billing client (IabHelper and its types; billing is a service that cannot be had here). Setup succeeds, SKU details come from skus.properties beside this file, and every purchase answers unpaid.
package com.lansarix.vendutils.utils;

public class SkuDetails {
    private final String mSku;
    private final String mTitle;
    private final String mPrice;

    public SkuDetails(String sku, String title, String price) {
        mSku = sku;
        mTitle = title;
        mPrice = price;
    }

    public String getPrice() {
        return mPrice;
    }

    @Override
    public String toString() {
        return "SkuDetails: " + mSku + " " + mTitle + " " + mPrice;
    }
}
