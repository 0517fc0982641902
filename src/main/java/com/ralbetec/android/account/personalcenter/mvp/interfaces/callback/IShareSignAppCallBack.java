package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

/**
 * 发送分享签名
 */
public interface IShareSignAppCallBack {

}
