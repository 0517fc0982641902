/*
 * Timber tree that emits only while KidsAppUtil.isDebug is set, since isLoggable and log both
 * check it. Messages from a non-main process are prefixed with that process's short name before
 * going to DebugTree's output.
 */
package com.jalnoren.color.utils.log;

import com.jalnoren.utils.AppUtil;
import com.jalnoren.color.utils.KidsAppUtil;
import com.ralbetec.jalnoren.base.BBHelper;

import timber.log.Timber;

public class TimberDebugTree extends Timber.DebugTree {

    @Override
    public final boolean isLoggable(String tag, int priority) {
        if (!KidsAppUtil.isDebug) {
            AppUtil.getDefault();
            return false;
        }
        return true;
    }

    @Override
    public final void log(int priority, String tag, String message, Throwable t) {
        if (!KidsAppUtil.isDebug) {
            AppUtil.getDefault();
            return;
        }
        if (BBHelper.isMainProcess()) {
            super.log(priority, tag, message, t);
        } else {
            String currentProcessName = BBHelper.getProcessName();
            String packageProcessName = BBHelper.getPackageName() + ":";
            // For example, package "app" and process "app:remote" leave "remote" as the prefix.
            currentProcessName = currentProcessName.replace(packageProcessName, "");
            super.log(priority, tag, currentProcessName + "进程｜" + message, t);
        }
    }
}
