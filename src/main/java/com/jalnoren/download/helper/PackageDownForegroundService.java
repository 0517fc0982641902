/*
 * Foreground service that shows one ongoing, low-importance notification for package downloads.
 * Its icon and text show either downloading or finished, chosen by the flag taken from each start
 * intent. The ticker, content and finished texts are static and shared by every instance, so they
 * must be set before the service starts or restarts for the notification to show them. onCreate
 * and each onStartCommand rebuild the notification under the same id, which replaces it in place;
 * tapping it opens PackageDownNotifyActivity with the same flag. On destroy, the foreground state
 * is dropped at the main looper's next idle moment.
 */
package com.jalnoren.download.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.jalnoren.R;
import com.jalnoren.base.PackageDownNotifyActivity;
import com.jalnoren.utils.deviceutils.DeviceUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;

public class PackageDownForegroundService extends Service {

    // 为 Notification 设置一个唯一的 Channel id
    public static final String CHANNEL_ID = "DownForeground";
    // Notification 的 id
    public static final int NOTIFICATION_ID = 10099;
    public static final String EXTRA_FILE_DOWN_FINISHED = "FILE_DOWN_IS_FINISH";
    private String title;
    /**
     * Kept across start commands. A start with a null intent leaves the current value, which is
     * false in a fresh instance.
     */
    private boolean isFinished = false;
    private static String ticker = "";
    private static String contentText = "";
    private static String finishedText = "";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void showNotification() {
        try {
            int iconRes;
            if (isFinished) {
                iconRes = android.R.drawable.stat_sys_download_done;
            } else {
                iconRes = android.R.drawable.stat_sys_download;
            }

            // Android 8.0 and later need a channel. Creating a channel again with the same id
            // keeps the single existing channel rather than adding another.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//26以上

                String channelName = CHANNEL_ID;
                // 通知重要程度
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, channelName, importance);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }

                Notification notification = new Notification.Builder(this, CHANNEL_ID)
                        .setChannelId(CHANNEL_ID)
                        .setContentText(isFinished ? finishedText : contentText)
                        .setTicker(ticker)// 设置通知在状态栏的出现文字
                        .setContentTitle(title)// 设置通知标题
                        .setContentIntent(createContentIntent())
                        .setOngoing(true)//表示为正在运行还是不可清除
                        .setSmallIcon(iconRes)// 设置状态栏中通知图标
                        .build();
                startForeground(NOTIFICATION_ID, notification);
            } else {
                Notification notification = new Notification.Builder(this)
                        .setContentText(isFinished ? finishedText : contentText)
                        .setTicker(ticker)// 设置通知在状态栏的出现文字
                        .setContentTitle(title)// 设置通知标题
                        .setContentIntent(createContentIntent())
                        .setWhen(System.currentTimeMillis())// 设置首次触发通知的时间
                        .setPriority(Notification.PRIORITY_LOW)//优先级
                        .setSmallIcon(iconRes)// 设置状态栏中通知图标
                        .build();
                startForeground(NOTIFICATION_ID, notification);
            }
        } catch (Exception e) {
            // Any exception while building or posting the notification is caught and logged, so
            // the service keeps running without a foreground notification.
            e.printStackTrace();
            KidsLogUtil.e(KidsLogTag.PACKAGE_DOWN, "【【下载服务】】启动失败！！！%s", e.getMessage());
        }
    }

    /**
     * 返回false后会删除这个callback, 一个idlehandler只能触发一次
     */
    private boolean stopForegroundNow() {
        KidsLogUtil.i(KidsLogTag.PACKAGE_DOWN, "【下载服务】stopForeground");
        stopForeground(true);
        return false;
    }

    private PendingIntent createContentIntent() {
        Intent notificationIntent = new Intent(getApplicationContext(), PackageDownNotifyActivity.class);
        notificationIntent.putExtra(EXTRA_FILE_DOWN_FINISHED, isFinished);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flag;
        // Android 12 and later reject a PendingIntent without a mutability flag for apps targeting
        // them. Request code 0 means every notification uses the same PendingIntent slot.
        if (DeviceUtil.isAndroid12()) {
            flag = PendingIntent.FLAG_IMMUTABLE;
        } else {
            flag = PendingIntent.FLAG_CANCEL_CURRENT;
        }
        return PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, flag);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        title = getString(R.string.app_name);
        // Shown here while isFinished is still false, then again by onStartCommand with the flag
        // from the intent.
        showNotification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopForeground(true) also removes the notification. Deferring it to idle lets
        // main-thread work already queued run first.
        Looper.myQueue().addIdleHandler(this::stopForegroundNow);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null) {
                // A missing extra counts as not finished.
                isFinished = intent.getBooleanExtra(EXTRA_FILE_DOWN_FINISHED, false);
                KidsLogUtil.i(KidsLogTag.PACKAGE_DOWN, "【下载服务】onStartCommand isUploadFinish=%s", isFinished);
            } else {
                KidsLogUtil.i(KidsLogTag.PACKAGE_DOWN, "【下载服务】onStartCommand intent null");
            }
            showNotification();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // START_STICKY asks the system to recreate the service after it is killed, possibly with
        // the null intent handled above.
        return Service.START_STICKY;
    }

    public static void setTickerText(String text) {
        ticker = text;
    }

    public static void setFinishedText(String text) {
        finishedText = text;
    }

    public static void setContentText(String text) {
        contentText = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
