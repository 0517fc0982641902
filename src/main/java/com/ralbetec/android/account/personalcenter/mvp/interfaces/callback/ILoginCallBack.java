/*
 * Callback for login results: success with a UserBean, or one of several account states. Each
 * state carries the server's error message.
 */
package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/**
 * Only redirectDomain and the one-argument needBindPhone have default bodies, so implementers must
 * supply the rest.
 */
public interface ILoginCallBack extends ICallBack {

    // 需要绑定手机号
    void needBindPhone();

    //判断平台用户是否已注销
    void accountApplyDelete(String errormessage);

    //判断平台对应的用户是否注销
    void unRegister(String errormessage);

    /**
     * Receives the parsed UserBean when the login succeeds.
     */
    void loginSuccess(UserBean userBean);

    //国际化判断域名截止
    default void redirectDomain(String errormessage) {
    }

    //账号在服务注销期内
    void seviceDeleting(String errormessage);

    // 默认转到无参的 needBindPhone()
    default void needBindPhone(String errormessage) {
        // Forwards to the no-argument form, so an implementer that handles only that form still
        // reacts. The message is dropped unless this overload is overridden.
        needBindPhone();
    }
}
