package com.jalnoren.bean;

/** A Google Play purchase as the billing and account modules pass it; the fields are those of the world module's bean. */
public class GooglePurchaseBean extends com.jalnoren.world.business.base.module.googlepay.bean.GooglePurchaseBean {
}
