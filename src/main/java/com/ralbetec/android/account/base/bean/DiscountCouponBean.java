package com.ralbetec.android.account.base.bean;

/** Result of redeeming a discount coupon; only the response status is read. */
public class DiscountCouponBean {
}
