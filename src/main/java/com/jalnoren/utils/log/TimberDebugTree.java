/*
 * A Timber DebugTree that prints only when the app is in test mode, in debug mode, or after
 * setLoggable(true). In processes other than the main one, the message gets the process name in
 * front, with the package prefix stripped.
 */
package com.jalnoren.utils.log;

import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.KidsAppUtil;
import com.ralbetec.jalnoren.base.BBHelper;

import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

/**
 * 调试模式下的日志输出，非主进程时在消息前加上进程名
 */
public class TimberDebugTree extends Timber.DebugTree {
    /**
     * Static, so one setLoggable call affects every instance. It starts as false.
     */
    private static boolean isShowLog;

    @Override
    protected boolean isLoggable(@Nullable String tag, int priority) {
        return isLoggable();
    }

    public static boolean isLoggable() {
        if (KidsAppUtil.isAppTestMode()) {
            return true;
        }
        if (AppUtil.getDefault().isDebug()) {
            return true;
        }
        return isShowLog;
    }


    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (KidsAppUtil.isAppTestMode() || AppUtil.getDefault().isDebug() || isShowLog) {
            if (BBHelper.isMainProcess()) {
                super.log(priority, tag, message, t);
            } else {
                String processName = BBHelper.getProcessName();
                // For example, process "com.example:game" with package "com.example" becomes
                // "game", and the message becomes "game进程｜hello".
                String mappedProcessName = processName.replace(BBHelper.getPackageName() + ":", "");
                super.log(priority, tag, mappedProcessName + "进程｜" + message, t);
            }
        }
    }

    public static void setLoggable(boolean isShowLog) {
        TimberDebugTree.isShowLog = isShowLog;
    }

    private static final int CALL_STACK_INDEX = 5;
}
