/*
 * Tracks two foreground flags, one for this process and one for the whole app, and passes each
 * change to registered listeners. onProcessForeground and onProcessBackground are driven by
 * activity lifecycle events. Once the process flag flips, they chain into checkAppForeground or
 * checkAppBackground, which carry the IPC annotation and can also be called directly. Every
 * transition is skipped until BBHelper.isAgreement() returns true. Each method returns early when
 * its flag is already in the target state, so repeated calls notify listeners at most once per
 * transition. A listener that throws is caught on its own, and the remaining listeners are still
 * called.
 */
package com.ralbetec.jalnoren.base.manager;

import android.os.SystemClock;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.LanguageUtil;

import java.util.concurrent.CopyOnWriteArrayList;

public class ForegroundStateManager {

    public static final ForegroundStateManager instance = new ForegroundStateManager();
    /**
     * Changed only after agreement, and then copied from BBHelper.isProcessOnForeground() rather
     * than assumed.
     */
    public boolean processForeground = false;
    /**
     * checkAppForeground sets this to true without querying anything. It is cleared only when
     * BBHelper.isAppOnForeground() reports false.
     */
    public boolean appForeground = false;
    /**
     * A copy-on-write list lets the notify loops iterate a snapshot, so a listener may add or
     * remove listeners inside its callback without a ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<ForegroundStateChangeListener> listeners =
            new CopyOnWriteArrayList<>();
    public static String TAG = "ForegroundStateManager";

    /**
     * Each callback receives the new flag value. Within one chain, the process-level callback
     * fires before the app-level one.
     */
    public interface ForegroundStateChangeListener {
        void onProcessForegroundStateChange(boolean foreground);

        void onAppForegroundStateChange(boolean foreground);
    }

    public static ForegroundStateManager getInstance() {
        return instance;
    }

    /**
     * Duplicates are not checked, so a listener added twice is notified twice, and one remove call
     * drops only one of the two entries.
     */
    public void addForegroundStateChangeListener(ForegroundStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeForegroundStateChangeListener(ForegroundStateChangeListener listener) {
        listeners.remove(listener);
    }

    public final void onProcessForeground() {
        if (processForeground) {
            return;
        }
        // Before agreement, processForeground stays false, so a later lifecycle event retries the
        // whole transition.
        boolean isAgreement = BBHelper.isAgreement();
        LogUtil.printBorder()
                .d(
                        "BBHelper",
                        BBHelper.getProcessName(),
                        "onProcessForeground isAgreement = " + isAgreement);
        if (!isAgreement) {
            return;
        }
        // If the query still says background, the flag stays false and no listener fires.
        processForeground = BBHelper.isProcessOnForeground();
        if (!processForeground) {
            return;
        }
        if (listeners != null && listeners.size() > 0) {
            for (ForegroundStateChangeListener item : listeners) {
                try {
                    item.onProcessForegroundStateChange(processForeground);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        LogUtil.printBorder().e(TAG, "进程切到前台", BBHelper.getProcessName());
        // The app-level check runs only after this process has actually turned foreground.
        checkAppForeground();
    }

    @IPCAnnotation(instance = "getInstance")
    public void checkAppForeground() {
        if (appForeground) {
            return;
        }
        boolean isAgreement = BBHelper.isAgreement();
        LogUtil.printBorder()
                .d(
                        "BBHelper",
                        BBHelper.getProcessName(),
                        "onAppForeground isAgreement = " + isAgreement);
        if (!isAgreement) {
            return;
        }
        // Set before the time check and the listener calls, so a re-entrant call from a listener
        // returns at the early check.
        appForeground = true;
        LanguageUtil.refreshLanguage();
        DateWrapper dateWrapper = DateWrapper.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        // Example: launch wall time 1,000,000 ms and launch elapsed 5,000 ms; now elapsed 65,000
        // ms and wall 1,060,000 ms gives 1,060,000 − 1,000,000 − 65,000 + 5,000 = 0, so unchanged.
        // A clock moved ahead 2 s gives 2,000 > 1,000, so changed.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Wall-clock time drifting away from elapsed time since the base point means the device time was changed
        boolean timeChanged = Math.abs(currentTimeMillis - dateWrapper.launchTimeMillis - elapsedRealtime
                + dateWrapper.launchElapsedRealtime) > 1000L;
        // timeChanged and the server-time difference only feed this log line; listeners do not
        // receive them.
        LogUtil.printBorder()
                .e(
                        "BBHelper",
                        "时间状态检测",
                        "当前时间和服务端时间误差："
                                + (System.currentTimeMillis() - dateWrapper.getCurrentTimeMillis()),
                        timeChanged ? "启动后用户修改过设备时间！！！" : "启动后设备时间没有被修改过");
        if (listeners != null && listeners.size() > 0) {
            for (ForegroundStateChangeListener item : listeners) {
                try {
                    item.onAppForegroundStateChange(appForeground);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        LogUtil.printBorder().e(TAG, "应用切到前台", BBHelper.getProcessName());
    }

    /**
     * Mirrors onProcessForeground. If the process is still reported foreground, for example
     * because another activity is visible, the flag stays true and nothing is notified.
     */
    public final void onProcessBackground() {
        if (!processForeground) {
            return;
        }
        boolean isAgreement = BBHelper.isAgreement();
        LogUtil.printBorder()
                .d(
                        "BBHelper",
                        BBHelper.getProcessName(),
                        "onProcessBackground isAgreement = " + isAgreement);
        if (!isAgreement) {
            return;
        }
        processForeground = BBHelper.isProcessOnForeground();
        if (processForeground) {
            return;
        }
        if (listeners != null && listeners.size() > 0) {
            for (ForegroundStateChangeListener item : listeners) {
                try {
                    item.onProcessForegroundStateChange(processForeground);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        LogUtil.printBorder().e(TAG, "进程切到后台", BBHelper.getProcessName());
        checkAppBackground();
    }

    @IPCAnnotation(instance = "getInstance")
    public void checkAppBackground() {
        if (!appForeground) {
            return;
        }
        boolean isAgreement = BBHelper.isAgreement();
        LogUtil.printBorder()
                .d(
                        "BBHelper",
                        BBHelper.getProcessName(),
                        "onAppBackground isAgreement = " + isAgreement);
        if (!isAgreement) {
            return;
        }
        // Unlike the foreground path, leaving the app foreground requires
        // BBHelper.isAppOnForeground() to confirm it.
        appForeground = BBHelper.isAppOnForeground();
        if (appForeground) {
            return;
        }
        if (listeners != null && listeners.size() > 0) {
            for (ForegroundStateChangeListener item : listeners) {
                try {
                    item.onAppForegroundStateChange(appForeground);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        LogUtil.printBorder().e(TAG, "应用切到后台", BBHelper.getProcessName());
    }
}
