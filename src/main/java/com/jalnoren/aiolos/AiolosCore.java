package com.jalnoren.aiolos;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.jalnoren.aiolos.device.DeviceIds;
import com.jalnoren.aiolos.device.LogUtils;
import com.jalnoren.aiolos.interfaces.ICreateNewSessionIdCallback;
import com.jalnoren.aiolos.interfaces.IOnExitListener;
import com.jalnoren.aiolos.network.NetworkHelper;

import java.util.Locale;
import java.util.UUID;

import javax.net.ssl.TrustManager;

/**
 * Aiolos's running state: the application, the settings it was started with (copied into
 * AiolosConfig's fields with the app's and device's facts) and the current session.
 */
public class AiolosCore {
    private static final AiolosCore instance = new AiolosCore();

    private Application context;
    private String sessionId = UUID.randomUUID().toString();
    private ICreateNewSessionIdCallback sessionIdCallback;
    private IOnExitListener exitListener;

    public static AiolosCore getInstance() {
        return instance;
    }

    public void init(Context appContext, AiolosConfig config) {
        context = (Application) appContext.getApplicationContext();
        AiolosConfig.setInstance(config);
        AiolosConfig.appKey = config.getAppKey();
        AiolosConfig.chCode = config.getChannel();
        AiolosConfig.platform = config.getPlatform();
        AiolosConfig.platform2 = config.getPlatform2();
        AiolosConfig.projectId = config.getProjectID();
        AiolosConfig.productId = config.getProductID();
        AiolosConfig.isDebug = config.isDebug();
        AiolosConfig.debugEnabled = config.isDebug();
        AiolosConfig.packageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            AiolosConfig.verCode = String.valueOf(info.versionCode);
            AiolosConfig.verId = String.valueOf(info.versionCode);
            AiolosConfig.appVersion = info.versionName;
            AiolosConfig.version = info.versionName;
        } catch (Exception e) {
            LogUtils.log("【初始化】:no package info " + e);
        }
        AiolosConfig.osVer = Build.VERSION.RELEASE;
        AiolosConfig.osSdkVer = String.valueOf(Build.VERSION.SDK_INT);
        AiolosConfig.deviceModel = Build.MODEL;
        AiolosConfig.deviceType = DeviceIds.getDeviceType(context);
        AiolosConfig.deviceLang = Locale.getDefault().toLanguageTag();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        AiolosConfig.screenWidth = metrics.widthPixels;
        AiolosConfig.screenHeight = metrics.heightPixels;
        DeviceIds.initScreenSize(context);
    }

    public Application getContext() {
        return context;
    }

    public TrustManager[] getTrustManagers() {
        return NetworkHelper.getInstance().getTrustManagers();
    }

    public String getSessionId() {
        return sessionId;
    }

    /** A new session (the app came back after the session timed out); the app is told its id. */
    public void startNewSession() {
        sessionId = UUID.randomUUID().toString();
        if (sessionIdCallback != null) {
            sessionIdCallback.createNewSessionId(sessionId);
        }
    }

    /** The session timed out: its id ends (startNewSession makes the next). */
    public void resetSession() {
        sessionId = "";
    }

    /** Told by Aiolos.onExit; called once the events went out (EventLogic is the last part to finish). */
    public void setExitListener(IOnExitListener listener) {
        exitListener = listener;
    }

    public void onModuleExited(String name) {
        LogUtils.d("【退出】:" + name);
        IOnExitListener listener = exitListener;
        if ("EventLogic".equals(name) && listener != null) {
            exitListener = null;
            listener.onExit();
        }
    }

    public void setICreateNewSessionIdCallback(ICreateNewSessionIdCallback callback) {
        sessionIdCallback = callback;
    }

    /** The signed-in account the events belong to (0: none). */
    public long getEndUserId() {
        return AiolosConfig.getInstance().getAccountId();
    }
}
