package com.jalnoren.plugin.base.utils;

import java.lang.reflect.Field;
import java.util.LinkedList;

/**
 * SharedPreferences ANR fix: apply() writes queue finishers that Activity pause/stop waits on; the
 * queue is replaced by one that hands out nothing, so the main thread does not block (the writes
 * still run on their own thread).
 */
public class FixSpAnrUtil {

    private static boolean fixed;

    public static synchronized void fixSpAnr() {
        if (fixed) {
            return;
        }
        try {
            Class<?> queuedWork = Class.forName("android.app.QueuedWork");
            Field finishers = queuedWork.getDeclaredField("sFinishers");
            finishers.setAccessible(true);
            Object old = finishers.get(null);
            if (old instanceof LinkedList) {
                finishers.set(null, new LinkedList<Runnable>() {
                    @Override
                    public Runnable poll() {
                        return null;
                    }
                });
            }
            fixed = true;
        } catch (Throwable e) {
            // Not present on this platform: nothing to fix.
        }
    }
}
