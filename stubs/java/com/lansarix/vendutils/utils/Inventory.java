// Stand-in for the Google Play billing client (IabHelper and its types; billing is a service that cannot be had here). Setup succeeds, SKU details come from skus.properties beside this file, and every purchase answers unpaid.
package com.lansarix.vendutils.utils;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
    private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    Inventory(Map<String, SkuDetails> skus, Map<String, Purchase> purchases) {
        mSkuMap.putAll(skus);
        mPurchaseMap.putAll(purchases);
    }

    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    public Map<String, Purchase> getPurchaseMap() {
        return mPurchaseMap;
    }

    @Override
    public String toString() {
        return "Inventory: " + mSkuMap.keySet() + " owned " + mPurchaseMap.keySet();
    }
}
