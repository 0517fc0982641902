/*
 * Timber debug tree that logs every priority. Outside the main process it tags each message with
 * the short process name before handing it to DebugTree.
 */
package com.jalnoren.world.component.util.base.log;

import com.jalnoren.world.component.util.base.KidsProcessUtil;
import com.ralbetec.jalnoren.base.BBHelper;

import timber.log.Timber;

import unnamed.PopupKeys;

/**
 * @describe: Timber使用到的logger输出管理类
 */
public class TimberDebugTree extends Timber.DebugTree {
    @Override
    public final boolean isLoggable(String tag, int priority) {
        // 始终允许输出
        return true;
    }

    @Override
    public final void log(int priority, String tag, String message, Throwable t) {
        // The short name is the process name with the "package:" prefix removed, so process
        // com.example:push under package com.example becomes push.
        KidsProcessUtil instance = KidsProcessUtil.INSTANCE;
        // 非主进程时在日志前加上进程名
        String log = BBHelper.isAppMaiProcess()
                ? message
                : PopupKeys.formatTagged(new StringBuilder().append(BBHelper.getProcessName().replace(BBHelper.getPackageName() + ":", "")), "进程｜", message);
        super.log(priority, tag, log, t);
    }
}
