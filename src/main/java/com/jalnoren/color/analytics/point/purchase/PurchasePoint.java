package com.jalnoren.color.analytics.point.purchase;

/**
 *描述：支付埋点上报
 */
public class PurchasePoint {

}
