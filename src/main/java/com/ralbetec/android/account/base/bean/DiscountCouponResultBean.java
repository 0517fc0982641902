package com.ralbetec.android.account.base.bean;

/** One discount coupon of the coupon list; only the response status is read. */
public class DiscountCouponResultBean {
}
