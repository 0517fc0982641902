package com.jalnoren.interfaces;

import com.jalnoren.utils.rxbus.event.AccountLoginEvent;

/**
 * 描述：登录回调
 */
public interface LoginCallBack {
    /**
     * 当登录成功后
     */
    void onLoginSuccess(AccountLoginEvent event);
}
