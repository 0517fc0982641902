package com.ralbetec.android.account.ordercenter.bean;

/** The course packages the account bought. */
public class HaveBuyCoursePackage {
}
