package com.ralbetec.android.account.base.interfaces;

/**
 * 被踢下线回调接口
 */
public interface IKickedCallBack {
}
