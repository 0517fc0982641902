/*
 * Static facade over the internal device checks: most methods forward to the SecurityCheckUtil
 * singleton or to DeviceInfoUtil2 and turn checked exceptions into fixed fallback values. Two
 * entry points start background threads. init copies the debug flag into LogControl and starts
 * SafeInitTask. initAfterAgreePrivacy starts PrivacyGuardTask, but returns early while
 * SafeGlobals.config is null, and its log message ties this to calling init first. The other
 * checks run on the caller's thread and keep no state here.
 */
package com.ralbetec.jalnoren.safe;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.util.Log;

import com.ralbetec.jalnoren.safe.internal.DeviceInfoUtil2;
import com.ralbetec.jalnoren.safe.internal.EmulatorDetector;
import com.ralbetec.jalnoren.safe.internal.LogControl;
import com.ralbetec.jalnoren.safe.internal.PrivacyGuardTask;
import com.ralbetec.jalnoren.safe.internal.SafeGlobals;
import com.ralbetec.jalnoren.safe.internal.SafeInitTask;
import com.ralbetec.jalnoren.safe.internal.SecurityCheckUtil;

import java.net.UnknownHostException;

public class BBSafe {
    public static boolean checkHasLoadSO(String targetSo) {
        return SecurityCheckUtil.getSingleInstance().hasReadProcMaps(targetSo);
    }

    public static boolean checkIsBeingTracedByJava() {
        return SecurityCheckUtil.getSingleInstance().readProcStatus();
    }

    public static boolean checkIsCharging(Context context) {
        // Registering a null receiver for ACTION_BATTERY_CHANGED returns the last sticky battery
        // intent without subscribing to later ones; a null intent counts as not charging.
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent intent = context.registerReceiver(null, filter);
        if (intent != null) {
            int plugged = intent.getIntExtra(android.os.BatteryManager.EXTRA_PLUGGED, -1);
            // 0 means not plugged in
            if (plugged != 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkIsDebug(Context context) {
        return SecurityCheckUtil.getSingleInstance().checkIsDebugVersion(context)
                || SecurityCheckUtil.getSingleInstance().checkIsDebuggerConnected();
    }

    public static boolean checkIsPortUsing(String breakPc, int breakPort) {
        try {
            return SecurityCheckUtil.getSingleInstance().isPortUsing(breakPc, breakPort);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        // Reached only when the host cannot be resolved, and it then reports the port as in use
        // (true).
        return true;
    }

    public static boolean checkIsRoot() {
        return SecurityCheckUtil.getSingleInstance().isRoot();
    }

    public static boolean checkIsRunningInEmulator(Context context, EmulatorCheckCallback callback) {
        try {
            return EmulatorDetector.checkRunningInEmulator(context, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception from the emulator check gives false, the opposite fallback to
        // checkIsPortUsing.
        return false;
    }

    public static boolean checkIsRunningInVirtualApk(String apkPath, VirtualCheckCallback callback) {
        return DeviceInfoUtil2.checkRunningInVirtualApk(apkPath, callback);
    }

    public static boolean checkIsXposedExist() {
        return SecurityCheckUtil.getSingleInstance().isXposedExistByThrow();
    }

    public static String checkSignature(Context context) {
        return SecurityCheckUtil.getSingleInstance().getSignature(context);
    }

    public static boolean checkXposedExistAndDisableIt() {
        return SecurityCheckUtil.getSingleInstance().tryShutdownXposed();
    }

    /**
     * Passes a fixed external-storage path to DeviceInfoUtil2.getLastModified; getQQLastModified
     * and getWxLastModified differ from it only in the path.
     */
    public static long getAliLastModified(Context context) {
        return DeviceInfoUtil2.getLastModified(context,
                "/Android/data/com.eg.android.AlipayGphone/cache");
    }

    public static int getBatteryLevel(Context context) {
        return DeviceInfoUtil2.getBatteryLevel(context);
    }

    public static int getBrightness(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // -1 marks a missing brightness setting, since system values lie in 0 to 255.
        return -1;
    }

    public static long getQQLastModified(Context context) {
        return DeviceInfoUtil2.getLastModified(context, "/Android/data/com.tencent.mobileqq/files");
    }

    public static long getWxLastModified(Context context) {
        return DeviceInfoUtil2.getLastModified(context, "/Android/data/com.tencent.mm/MicroMsg");
    }

    public static boolean hasPermission(Context context, String permission) {
        return DeviceInfoUtil2.hasPermission(context, permission);
    }

    public static boolean hasSimCard(Context context) {
        return DeviceInfoUtil2.hasSimCard(context);
    }

    public static void init(Context context, SafeConfig safeConfig) {
        // Set before the disable check, so logging follows the config even when initialization
        // stops here.
        LogControl.debug = safeConfig.isDebug();

        if (safeConfig.isDisableAntiDebug()) {
            Log.e("JalnoRenSafe", "isDisableAntiDebug = true，不初始化SDK！");
            return;
        }

        new Thread(new SafeInitTask(safeConfig)).start();
    }

    public static void initAfterAgreePrivacy(Context context) {
        if (SafeGlobals.config == null) {
            Log.e("JalnoRenSafe", "init first");
            return;
        }

        Log.e("JalnoRenSafe", "AntiDebug initAfterAgreePrivacy isDisableAntiDebug:" + SafeGlobals.config.isDisableAntiDebug()
            + " DISABLE_ANTI_DEBUG:" + SafeGlobals.DISABLE_ANTI_DEBUG + " FORCE_ANTI_DEBUG:" + SafeGlobals.FORCE_ANTI_DEBUG);
        // Either the config flag or the global DISABLE_ANTI_DEBUG switches the guard off unless
        // FORCE_ANTI_DEBUG is set; for example, with the config disabled and FORCE true the thread
        // still starts.
        if (SafeGlobals.config.isDisableAntiDebug() || SafeGlobals.DISABLE_ANTI_DEBUG) {
            if (!SafeGlobals.FORCE_ANTI_DEBUG) {
                return;
            }
        }

        Log.e("JalnoRenSafe", "AntiDebug initAfterAgreePrivacy enter");
        // Each call starts another thread with this name.
        new Thread(new PrivacyGuardTask(context), "SafeGuardThread2").start();
    }


}
