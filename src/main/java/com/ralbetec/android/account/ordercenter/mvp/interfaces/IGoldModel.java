package com.ralbetec.android.account.ordercenter.mvp.interfaces;

/** Marker interface of the presenter of the same name; it declares no members. */
public interface IGoldModel {
}
