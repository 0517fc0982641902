/*
 * Lets subclasses supply only onRun, run as the background step of a ThreadUtils.SimpleTask with
 * its elapsed time output; no result is produced.
 */
package com.jalnoren.utils;

import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.util.ThreadUtils;

/**
 * <pre>
 *     desc   : 自定义 {@link ThreadUtils.SimpleTask}，输出耗时
 * </pre>
 */
public abstract class KidsSimpleTask extends ThreadUtils.SimpleTask<Object> {

    public abstract void onRun();

    @Override
    public Object doInBackground() throws Throwable {
        long threadStartTime = KidsThreadUtil.getThreadStartTime();
        // If onRun throws, no time is output and the throwable leaves doInBackground.
        onRun();
        KidsThreadUtil.outputThreadTime(threadStartTime);
        return null;
    }

    @Override
    public void onSuccess(Object result) {

    }
}
