/*
 * Adapts ThreadUtils.SimpleTask for background work with a result: the final doInBackground
 * returns whatever the subclass's doWork produces.
 */
package com.jalnoren.color.utils;

import com.jalnoren.color.utils.thread.KidsThreadUtil;
import com.ralbetec.android.util.ThreadUtils;

import java.util.concurrent.ExecutorService;

/**
 * 功能：重写了ThreadUtil.SimpleTask 在子线程执行任务并返回结果
 */
abstract public class KidsTask<T> extends ThreadUtils.SimpleTask<T> {

    @Override
    public final T doInBackground() {
        ExecutorService pool = KidsThreadUtil.pool;
        return doWork();
    }

    public abstract T doWork();
}
