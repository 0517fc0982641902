/*
 * Empty interface that declares no methods for implementers.
 */
package com.ralbetec.android.account.base.interfaces.callback;

public interface OnVipInfoChangedCallback {

}
