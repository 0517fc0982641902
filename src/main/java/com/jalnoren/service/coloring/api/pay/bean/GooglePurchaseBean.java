package com.jalnoren.service.coloring.api.pay.bean;

/**
 * One purchase the pay service reports: the product it bought.
 */
public class GooglePurchaseBean {
    public String productID;
}
