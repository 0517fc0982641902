/*
 * Provides the app's logging module as a lazily created singleton, whose log delegate sits in a
 * static field shared by all callers. init picks or keeps the delegate, prints the startup log
 * with a channel, and adds the module to BBModuleManager under "log". release clears the delegate
 * so that a later init builds a new one. A delegate passed to registLogImpl before init is kept in
 * place of the built-in one.
 */
package com.ralbetec.android.log;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.base.module.ILog;

import app.logging.LogDelegate;
import app.logging.LogDelegateImpl;

public class BBLogger extends BaseModule<ILog> {

    private static volatile BBLogger instance;

    /**
     * Uses double-checked locking on the volatile field. context and isDebug matter only on the
     * first call; later calls return the existing instance whatever they pass.
     */
    public static BBLogger getInstance(Context context, boolean isDebug) {
        if (instance == null) {
            synchronized (BBLogger.class) {
                if (instance == null) {
                    instance = new BBLogger(context, isDebug);
                }
            }
        }
        return instance;
    }

    /**
     * 支持的日志组件
     */
    public static final int SUPPORT_LOG_KLOG = 1;
    private static volatile LogDelegate mImpl;


    private BBLogger(Context context, boolean isDebug) {
        super(context, isDebug);
    }

    /**
     * Keeps any delegate already set. Otherwise versions 0 and 1 create LogDelegateImpl, and any
     * other version leaves the field as it was.
     */
    private static LogDelegate initImpl(int logVersion) {
        if (mImpl != null) {
            return mImpl;
        }
        //最终会构造哪一个子类由此决定
        if (logVersion == 0 || logVersion == 1) {
            mImpl = new LogDelegateImpl();
        }
        return mImpl;
    }


    /**
     * 初始化
     *
     * @param logVersion    日志版本
     * @param channelNumber 为空时使用 "bblog"
     */
    public void init(int logVersion, boolean isProd, String channelNumber) {
        initImpl(logVersion);
        if (TextUtils.isEmpty(channelNumber)) {
            mImpl.printLog(logVersion, isProd, "bblog");
        } else {
            mImpl.printLog(logVersion, isProd, channelNumber);
        }

        try {
            // Calling init again hits an already registered module; the exception is printed and
            // ignored.
            BBModuleManager.addModule(BBLogger.this.getModuleName(), instance);
        } catch (ModuleExistException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册日志实现，仅在尚未设置时生效
     *
     * @param delegate 注册一个实现日志委托
     */
    public void registLogImpl(LogDelegate delegate) {
        // Ignores null and never replaces an existing delegate, so release must run first to swap
        // one.
        if (mImpl == null && delegate != null) {
            mImpl = delegate;
        }
    }

    @Override
    public void setDebug(boolean isDebug) {
        super.setDebug(isDebug);
    }

    @Override
    public void release() {
        if (mImpl == null) {
            return;
        }
        mImpl = null;
    }

    @Override
    public String getModuleName() {
        return "log";
    }

    /**
     * 返回一个{@link ILog} 实例对象
     */
    @Override
    public ILog getIModuleImpl() {
        // The delegate is returned as ILog, and is null before init or after release.
        return mImpl;
    }

    @Override
    public int getModuleVersion() {
        return 10000;
    }

    @Override
    public String[] listDependencies() {
        return null;
    }

    @Override
    public String desc() {
        String desc = null;
        // Gives an empty description in debug and null otherwise.
        if (isDebug) {
            desc = "";
        }
        return desc;
    }
}
