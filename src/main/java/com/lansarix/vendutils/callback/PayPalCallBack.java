/*
 * Callbacks a billing helper reports through: setup finished, an error message with a response
 * code, a purchase, queried inventory and a SKU price.
 */
package com.lansarix.vendutils.callback;

import com.lansarix.vendutils.utils.Inventory;
import com.lansarix.vendutils.utils.Purchase;

public interface PayPalCallBack {
    void paySetUpFinish();

    void onHandlerError(String msg, int responseCode);

    void onSuccess(Purchase purchase);

    void onQueryInventory(Inventory inventoy);

    //加载Sku价格
    void onLoadSkuPrice(String price);
}
