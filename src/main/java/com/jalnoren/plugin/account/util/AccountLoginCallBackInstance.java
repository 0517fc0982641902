/*
 * Keeps one pending LoginCallBack in a process-wide singleton and forwards the next login success
 * to it once. It registers for activity lifecycle events so that destroying a LoginActivity drops
 * the pending callback. That registration happens only when the module context is an Application;
 * otherwise the callback is cleared only by a login success or by setCallBack.
 */
package com.jalnoren.plugin.account.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.interfaces.LoginCallBack;
import com.jalnoren.plugin.account.ui.activity.LoginActivity;
import com.jalnoren.utils.rxbus.event.AccountLoginEvent;
import com.ralbetec.android.base.BBModuleManager;

/**
 * Description：登录成功的回调，单例模式
 */
public class AccountLoginCallBackInstance implements Application.ActivityLifecycleCallbacks, LoginCallBack {

    private static volatile AccountLoginCallBackInstance INSTANCE;

    /**
     * A single slot: setCallBack replaces any earlier callback without notifying it.
     */
    private LoginCallBack callBack;

    private AccountLoginCallBackInstance() {
        // Runs once, when getInstance first creates the singleton.
        registerLifecycle();
    }

    public static AccountLoginCallBackInstance getInstance() {
        if (INSTANCE == null) {
            synchronized (AccountLoginCallBackInstance.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountLoginCallBackInstance();
                }
            }
        }
        return INSTANCE;
    }

    public void setCallBack(LoginCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 监听activity的销毁事件，释放活动的回调
     */
    private void registerLifecycle() {
        Context context = BBModuleManager.getContext();
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Destroying any LoginActivity clears the callback, whichever activity set it.
        if (activity instanceof LoginActivity) {
            //清除掉callBack
            setCallBack(null);
        }
    }

    @Override
    public void onLoginSuccess(AccountLoginEvent loginEvent) {
        if (callBack != null) {
            callBack.onLoginSuccess(loginEvent);
        }
        // Cleared after forwarding, so a second login success reaches no one until setCallBack is
        // called again.
        callBack = null;
    }
}
