package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

/**
 * 解除分享签名
 */
public interface IRemoveShareSignAppCallBack {

}
