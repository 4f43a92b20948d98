package com.lansarix.vendutils.utils;

/**
 * google pay 状态工具类
 */

public enum Status {
    //初始化状态
    INITSTART_SETUP,
    //购买状态
    PURCHASE_SETUP,
    //初始化成功但未查询过状态
    INITSTART_IS_SETUP
}
