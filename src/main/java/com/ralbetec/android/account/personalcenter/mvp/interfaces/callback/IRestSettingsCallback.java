/*
 * Generic callback for reset settings; nothing in it uses the type parameter.
 */
package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/**
 * T appears in no member, so it only labels the implementing type.
 */
public interface IRestSettingsCallback<T> extends ICallBack {
}
