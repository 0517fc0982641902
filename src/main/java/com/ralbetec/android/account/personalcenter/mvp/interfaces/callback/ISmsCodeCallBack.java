package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/**
 * 验证码相关回调接口
 */
public interface ISmsCodeCallBack extends ICallBack {

    /**
     * Called after sending succeeds; phone is the number the code went to.
     */
    void sendSmsCodeSuccess(String phone);

    /** SDK area, added for the overseas account (PAY): the e-mail code check passed; nothing by default. */
    default void smsCheckPass() {
    }

}
