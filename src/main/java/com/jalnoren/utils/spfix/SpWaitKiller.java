package com.jalnoren.utils.spfix;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.LinkedList;

/**
 * Keeps Activity pause/stop and Service stop from waiting on pending SharedPreferences apply()
 * writes (a common ANR): the system's QueuedWork finisher list is replaced by one that never
 * hands out a finisher, so the writes still run but nobody blocks on them.
 */
public final class SpWaitKiller {
    private static final String TAG = "SpWaitKiller";

    private SpWaitKiller() {
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public void work() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        try {
            Class<?> queuedWork = Class.forName("android.app.QueuedWork");
            Field finishers = queuedWork.getDeclaredField("sFinishers");
            finishers.setAccessible(true);
            finishers.set(null, new NoWaitList());
        } catch (Throwable e) {
            Log.w(TAG, "QueuedWork finishers not replaced: " + e);
        }
    }

    public static final class Builder {
        public SpWaitKiller build() {
            return new SpWaitKiller();
        }
    }

    /** A finisher list that stays empty when polled. */
    private static final class NoWaitList extends LinkedList<Runnable> {
        @Override
        public Runnable poll() {
            return null;
        }
    }
}
