package com.jalnoren.color.analytics.sharjah.point;

/**
 * Describe：购买相关sharjah埋点
 */

public class PurchaseSharjahPoint {

}
