/*
 * Adds two Inventory hooks to IabHelper's inventory-finished listener: one to set up query options
 * and one to restore purchased products.
 */
package com.lansarix.vendutils.callback;

import com.lansarix.vendutils.utils.IabHelper;
import com.lansarix.vendutils.utils.Inventory;

public interface QueryInventoryListener extends IabHelper.QueryInventoryFinishedListener {

    //初始化查询信息
    public void initQueryOptions(Inventory inventory);

    //恢复购买的产品
    public void restoreInventory(Inventory inventory);

}
