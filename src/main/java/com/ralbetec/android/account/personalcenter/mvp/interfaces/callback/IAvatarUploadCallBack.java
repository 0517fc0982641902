package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/**
 * 上传头像抽象接口
 */
public interface IAvatarUploadCallBack extends ICallBack {

}
