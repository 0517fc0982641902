/*
 * Empty vouchers callback that, unlike most callbacks here, does not extend ICallBack.
 */
package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

/**
 * Declares no members and no supertype.
 */
public interface IVouchersCallBack {

}
