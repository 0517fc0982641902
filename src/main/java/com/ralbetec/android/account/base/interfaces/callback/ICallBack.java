/*
 * Callback contract for account requests, covering error delivery, an after-step, toasts, a
 * loading dialog, SMS-code login and re-login. fullErrorInfo does nothing unless an implementer
 * overrides it.
 */
package com.ralbetec.android.account.base.interfaces.callback;

import com.ralbetec.jalnoren.network.bean.ErrorEntity;

public interface ICallBack {


    void fail(ErrorEntity errorEntity);

    void onAfter();

    /**
     * 发生错误式弹toast提示
     */
    void showToast(String msg);

    /**
     * 显示加载dialog
     */
    void showLoadingDialog();

    /**
     * 隐藏加载dialog
     */
    void hideLoadingDialog();

    /**
     * 通过sms登陆
     */
    void needSmsCodeCheckLogin();

    /**
     * 重新登陆
     */
    void reLogin();

    /**
     * 返回完整错误信息
     */
    default void fullErrorInfo(ErrorEntity errorEntity) {
    }
}
