package com.ralbetec.android.account.ordercenter.bean;

/** Gold balance response; only the response status is read. */
public class GoldInfo {
}
