package com.ralbetec.android.account.base.interfaces;

/** Marker for the account centre and its session state. */
public interface IAccountPersonal {
}
