package com.jalnoren.aiolos.device;

import android.content.Context;
import android.os.Environment;

/**
 * Session and device facts the events read. The app is child-directed, so Aiolos runs in its child flow: no
 * device safety report (root, emulator, hook checks) is made. Ad tracking is not limited unless the app says so.
 */
public class DeviceUtils {
    /** -1 after a session timed out, until the new one begins. */
    public static int sessionState;
    private static long initTime;
    private static boolean adTrackingLimited;

    /** A return within this time (ms) keeps the session. */
    public static long getSessionTimeout() {
        return 30 * 1000L;
    }

    public static void markInit() {
        initTime = TimeUtils.now();
    }

    /** Milliseconds since Aiolos started (0 before). */
    public static long getInitElapsed() {
        return initTime == 0 ? 0 : TimeUtils.now() - initTime;
    }

    public static boolean isChildFlow() {
        return true;
    }

    public static boolean isAdTrackingLimited() {
        return adTrackingLimited;
    }

    public static void setAdTrackingLimited(boolean limited) {
        adTrackingLimited = limited;
    }

    public static String getStorageState(Context context) {
        return Environment.getExternalStorageState();
    }
}
