package com.ralbetec.android.account.personalcenter.mvp.interfaces;

/** Marker interface of the presenter of the same name; it declares no members. */
public interface ILogout {
}
