/*
 * Decides, using a main-thread handler, when to start, update or stop the download foreground
 * service. All of it is skipped on Android S and later, on low devices, and on SDK versions listed
 * in versionTag. A finished download with the app in front stops the service after a 5 second
 * delay followed by the next idle moment of the main looper. A finished download in the background
 * instead restarts the service with the finished flag, so its notification changes. Any later
 * update cancels a pending delayed stop.
 */
package com.jalnoren.download.helper;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.deviceutils.DeviceUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.ServiceUtils;

public class ForegroundServiceController {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void updateForegroundService(boolean isUploadFinish, String versionTag) {
        // The tag is matched as text, so a tag containing "30" skips every call on SDK 30.
        if (!TextUtils.isEmpty(versionTag) && versionTag.contains(Build.VERSION.SDK_INT + "")) {//指定的系统版本不处理前台服务
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || UIUtil.isLowDevice()) {
            return;
        }
        //处于前台，且上传完成就延时停止服务
        if (isUploadFinish && KidsAppUtil.isAppOnForeground() && ServiceUtils.isServiceRunning(PackageDownForegroundService.class)) {
            KidsLogUtil.i(KidsLogTag.PACKAGE_DOWN, "【下载服务】【在前台】延时停止服务");
            scheduleStop();
            return;
        }
        //已完成且服务未运行，无需处理
        if (isUploadFinish && !ServiceUtils.isServiceRunning(PackageDownForegroundService.class)) {
            return;
        }
        if (DeviceUtil.isAndroid12() && !KidsAppUtil.isAppOnForeground()) {//12的后台不启动前台服务了
            KidsLogUtil.i(KidsLogTag.PACKAGE_DOWN, "【下载服务】应用已经在后台，所以不执行服务相关操作2");
            return;
        }
        KidsLogUtil.i(KidsLogTag.PACKAGE_DOWN, "【下载服务】更新下载服务内容isUploadFinish=%s", isUploadFinish);
        mainHandler.removeCallbacks(delayedStopRunnable);
        // isUploadFinish can only be true here while the service runs and the app is in the
        // background, so the intent just delivers the finished flag. An unfinished update reaches
        // the service only if it is not running yet.
        if (isUploadFinish || !ServiceUtils.isServiceRunning(PackageDownForegroundService.class)) {
            Intent intent = new Intent(BBModuleManager.getContext(), PackageDownForegroundService.class);//启动
            intent.putExtra(PackageDownForegroundService.EXTRA_FILE_DOWN_FINISHED, isUploadFinish);
            ContextCompat.startForegroundService(BBModuleManager.getContext(), intent);
        }
    }

    public static void doNothing() {

    }

    /**
     * Only ever posted through mainHandler, so it runs on the main looper and its idle handler
     * lands on the main queue.
     */
    static Runnable delayedStopRunnable = () -> scheduleStopOnIdle();

    public static void scheduleStop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || UIUtil.isLowDevice()) {
            return;
        }
        if (ServiceUtils.isServiceRunning(PackageDownForegroundService.class)) {
            // Removing first keeps at most one pending stop, and each call restarts the 5 second
            // wait.
            mainHandler.removeCallbacks(delayedStopRunnable);
            mainHandler.postDelayed(delayedStopRunnable, 5000);
        }
    }

    private static boolean stopServiceIfRunning() {
        KidsLogUtil.i(KidsLogTag.PACKAGE_DOWN, "【下载服务】开始停止服务");
        if (DeviceUtil.isAndroid12() && !KidsAppUtil.isAppOnForeground()) {//12的后台不操作服务
            KidsLogUtil.i(KidsLogTag.PACKAGE_DOWN, "【下载服务】应用已经在后台，所以不执行服务相关操作1");
            return false;
        }
        if (ServiceUtils.isServiceRunning(PackageDownForegroundService.class)) {
            Intent intent = new Intent(BBModuleManager.getContext(), PackageDownForegroundService.class);
            BBModuleManager.getContext().stopService(intent);
        }
        // Returning false removes this idle handler after a single run.
        return false;
    }

    /**
     * 一个idlehandler只能触发一次，所以使用完后会删除
     */
    private static void scheduleStopOnIdle() {
        Looper.myQueue().addIdleHandler(ForegroundServiceController::stopServiceIfRunning);
    }
}
