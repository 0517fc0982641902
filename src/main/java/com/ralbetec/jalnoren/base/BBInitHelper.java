/*
 * Static entry points that set up the base layer from an Application. onAttachBaseContext hands
 * the context to BBModuleManager and BBHelper. onApplicationCreate then initializes the module
 * manager, the debug flag, the date wrapper and the foreground tracker. replacePlatformLog
 * optionally installs BaseLogModule under "log", and setAgreementCallback stores a callback on
 * BBHelper.
 */
package com.ralbetec.jalnoren.base;

import android.app.Application;
import android.content.Context;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.base.baseproxy.BaseLogModule;
import com.ralbetec.jalnoren.base.interfaces.IAgreementCallback;
import com.ralbetec.jalnoren.base.manager.DateWrapper;
import com.ralbetec.jalnoren.base.manager.ProcessForegroundHelper;

public class BBInitHelper {

    /**
     * 一般在application的onCreate中调用
     */
    public static void onApplicationCreate(Application application, boolean isDebug) {
        // A null application skips only this context handoff; the calls below still run, and
        // ProcessForegroundHelper receives the null.
        if (application != null){
            BBModuleManager.initContext(application);
        }
        BBModuleManager.initialize(null, isDebug);
        BBHelper.setDebug(isDebug);
        DateWrapper.getInstance().init();
        ProcessForegroundHelper.getInstance().init(application);
    }
    //更换底层日志组件
    public static void replacePlatformLog() {
        try{
            BBModuleManager.addModule("log", new BaseLogModule());
        }catch (ModuleExistException e){
            //日志组件已经被覆写，不需要修改
        }
    }

    public static void onAttachBaseContext(Application application) {
        if (application != null){
            // A null application skips the module manager's context, but BBHelper.init below is
            // still called with the null.
            BBModuleManager.setContext(application);
        }
        BBHelper.init(application);

    }

    /**
     * 配置协议弹窗
     */
    public static void setAgreementCallback(IAgreementCallback agreementCallback){
        BBHelper.agreementCallback = agreementCallback;
    }
}
