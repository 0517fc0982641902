package com.ralbetec.android.account.base.interfaces;

/** The typed pay data an OrderBean carries: each provider's pay-data bean is one. */
public interface IOrderPayData {
}
