/*
 * Adapts ThreadUtils.SimpleTask for work with no result: doInBackground is final, calls the
 * subclass's onRun and returns null, and onSuccess is a final no-op.
 */
package com.jalnoren.color.utils;

import com.jalnoren.color.utils.thread.KidsThreadUtil;
import com.ralbetec.android.util.ThreadUtils;

import java.util.concurrent.ExecutorService;

/**
 * 功能：重写了ThreadUtil.SimpleTask 在子线程执行任务
 */
public abstract class KidsSimpleTask extends ThreadUtils.SimpleTask<Object> {

    @Override
    public final Object doInBackground() {
        ExecutorService pool = KidsThreadUtil.pool;
        onRun();
        return null;
    }

    /**
     * 任务事件
     */
    public abstract void onRun();

    @Override
    public final void onSuccess(Object result) {
    }
}
