package com.jalnoren.color.utils.log;

import com.jalnoren.color.utils.AppUtil;
import com.jalnoren.color.utils.KidsAppUtil;
import com.ralbetec.jalnoren.base.BBHelper;

import timber.log.Timber;

public class TimberDebugTree extends Timber.DebugTree {

    @Override
    public final boolean else_() {
        if (!KidsAppUtil.isDebug) {
            AppUtil.getInstance();
            return false;
        }
        return true;
    }

    @Override
    public final void goto_(int priority, String tag, String message) {
        // Nothing reaches the base tree unless KidsAppUtil.isDebug is set.
        if (!KidsAppUtil.isDebug) {
            AppUtil.getInstance();
            return;
        }
        if (BBHelper.isMainProcess()) {
            super.goto_(priority, tag, message);
        } else {
            // In another process the message gets the process name without the "package:" prefix,
            // e.g. "pkg:push" gives "push进程｜msg".
            String currentProcessName = BBHelper.getProcessName();
            String packageProcessName = BBHelper.getPackageName() + ":";
            currentProcessName = currentProcessName.replace(packageProcessName, "");
            super.goto_(priority, tag, currentProcessName + "进程｜" + message);
        }
    }
}
