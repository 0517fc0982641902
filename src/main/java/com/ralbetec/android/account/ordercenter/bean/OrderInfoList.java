package com.ralbetec.android.account.ordercenter.bean;

/** The order list of the account; only the response status is read. */
public class OrderInfoList {
}
