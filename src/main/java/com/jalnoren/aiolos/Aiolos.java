package com.jalnoren.aiolos;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.data.AiolosDataStore;
import com.jalnoren.aiolos.device.DeviceIds;
import com.jalnoren.aiolos.device.LogUtils;
import com.jalnoren.aiolos.device.TimeUtils2;
import com.jalnoren.aiolos.event.SessionLogic;
import com.jalnoren.aiolos.interfaces.ICreateNewSessionIdCallback;
import com.jalnoren.aiolos.interfaces.IOnExitListener;
import com.ralbetec.android.base.BBModuleManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The Aiolos analytics SDK's entry (AiolosAnalysisImpl hands every call here). startup takes the
 * settings; the device init (initDevice, at once unless the app defers it to aftInit) asks the
 * collector for this device's init data, which the Sharjah reports also wait on.
 */
public class Aiolos {
    private static final Aiolos instance = new Aiolos();

    private boolean started;
    private String openId;
    private String pushToken;
    private int pushTokenPlatform = -1;
    private final Map<String, String> tags = new HashMap<>();
    private final Map<String, String> abTests = new HashMap<>();

    public static Aiolos getInstance() {
        return instance;
    }

    public void startup(AiolosConfig config) {
        if (config == null || !config.isEnableToInit()) {
            return;
        }
        AiolosCore.getInstance().init(BBModuleManager.getContext(), config);
        started = true;
        LogUtils.d("【初始化】:appKey=" + AiolosConfig.appKey + " channel=" + AiolosConfig.chCode);
        if (!config.isPreInit()) {
            initDevice();
        }
    }

    /** Device init: asked of the collector unless this device's init data is already kept. */
    public void initDevice() {
        if (started && TextUtils.isEmpty(getDeviceInitInfo())) {
            SessionLogic.getInstance().getInitLogic().requestInitData();
        }
    }

    /** The device init answer (JSON object of strings), or "" before it came. */
    public String getDeviceInitInfo() {
        return AiolosDataStore.getInstance().getInitData();
    }

    private String initValue(String key) {
        try {
            String info = getDeviceInitInfo();
            return TextUtils.isEmpty(info) ? null : new JSONObject(info).optString(key, null);
        } catch (Exception e) {
            return null;
        }
    }

    public String getAppUserType() {
        return initValue("AppUserType");
    }

    public String getDeviceUserType() {
        return initValue("DeviceUserType");
    }

    public String getCurrentSessionId() {
        return AiolosCore.getInstance().getSessionId();
    }

    public void setICreateNewSessionIdCallback(ICreateNewSessionIdCallback callback) {
        AiolosCore.getInstance().setICreateNewSessionIdCallback(callback);
    }

    public long getTimeStamp() {
        return TimeUtils2.getCurrentTime();
    }

    // ---- the device's ids ----

    /** No IMEI is read: apps are given none. */
    public String getImei(Context context) {
        return null;
    }

    public String getAndroidid(Context context) {
        return DeviceIds.getAndroidId(context);
    }

    public String getMac(Context context) {
        return DeviceIds.getStoredMacAddress(context);
    }

    public String getDeviceid(Context context) {
        return DeviceIds.getUniqueDeviceId(context);
    }

    public String getOaid() {
        Context context = AiolosCore.getInstance().getContext();
        return context == null ? AiolosConfig.getInstance().getOaid() : DeviceIds.getOaid2(context);
    }

    public void setOaid(String oaid) {
        AiolosConfig.getInstance().setOaid(oaid);
        Context context = AiolosCore.getInstance().getContext();
        if (context != null) {
            DeviceIds.setOaid(context, oaid);
        }
    }

    public void setMsaData(String key, String value, String signature) {
        if ("oaid".equalsIgnoreCase(key)) {
            setOaid(value);
        }
    }

    public void setGoogleAppInstanceId(String appInstanceId) {
        DeviceIds.setAppSetId(appInstanceId);
    }

    // ---- user and push ----

    public void onStart(String openId) {
        this.openId = openId;
    }

    public void onStop(String openId) {
        LogUtils.d("【生命周期】:onStop " + openId);
    }

    public String getOpenID() {
        return openId;
    }

    public void submitPushToken(String token, int platform) {
        pushToken = token;
        pushTokenPlatform = platform;
    }

    /** The push token and its type (a number) from the push plugin. */
    public void setTofKey(String token, String type) {
        try {
            submitPushToken(token, Integer.parseInt(type));
        } catch (NumberFormatException e) {
            submitPushToken(token, -1);
        }
    }

    public String getPushToken() {
        return pushToken;
    }

    public int getPushTokenPlatform() {
        return pushTokenPlatform;
    }

    public void setTag(String key, String value) {
        tags.put(key, value);
    }

    public void setCS(String key, String value) {
        tags.put(key, value);
    }

    public void updateUserTag(long userId, String tagId, Map<String, String> tagTypeMap) {
        if (tagTypeMap != null) {
            tags.putAll(tagTypeMap);
        }
    }

    public void loginAction(long userId, String loginAccount, int loginType, long lastTime, long totalTime) {
        AiolosConfig.getInstance().setAccountId(userId);
    }

    public void setHuaweiPromoteInfo(String deepLink, String url, String sdkInfo) {
        LogUtils.d("【推广】:" + deepLink);
    }

    public void setHuaweiPromoteInfo(String promoteSource, String sdkInfo, String channelNo, String channelInfo) {
        LogUtils.d("【推广】:" + promoteSource);
    }

    // ---- A/B tests: answered from what was asked; nothing is fetched ----

    public void requestABTest(String testName, String defaultValue) {
        abTests.put(testName, defaultValue);
    }

    public String getABTestResult(String key, String defaultValue) {
        String value = abTests.get(key);
        return value == null ? defaultValue : value;
    }

    public void requestABTestNew(String configName, String defaultValue) {
        requestABTest(configName, defaultValue);
    }

    public String getABTestResultNew(String configName, String defaultValue) {
        return getABTestResult(configName, defaultValue);
    }

    // ---- lifecycle and events ----

    public void onCreate() {
        LogUtils.d("【生命周期】:onCreate");
    }

    public void onResume() {
        LogUtils.d("【生命周期】:onResume");
    }

    public void onPause() {
        LogUtils.d("【生命周期】:onPause");
    }

    public void onDestory() {
        LogUtils.d("【生命周期】:onDestory");
    }

    public void onExit(IOnExitListener listener) {
        if (listener != null) {
            listener.onExit();
        }
    }

    public void enterModule(String moduleName) {
        event("enterModule", moduleName);
    }

    public void exitModule(String moduleName) {
        event("exitModule", moduleName);
    }

    public void viewActivating(String viewName) {
        event("viewActivating", viewName);
    }

    public void viewActivating(String viewName, String viewModule) {
        event("viewActivating", viewName, viewModule);
    }

    public void recordEvent(String eventId) {
        event("recordEvent", eventId);
    }

    public void recordEvent(String eventId, String arg1) {
        event("recordEvent", eventId, arg1);
    }

    public void recordEvent(String eventId, String arg1, String arg2) {
        event("recordEvent", eventId, arg1, arg2);
    }

    public void calculateEvent(String eventId) {
        event("calculateEvent", eventId);
    }

    public void calculateEvent(String eventId, String arg1) {
        event("calculateEvent", eventId, arg1);
    }

    public void calculateEvent(String eventId, String arg1, String arg2) {
        event("calculateEvent", eventId, arg1, arg2);
    }

    public void startEvent(String eventId) {
        event("startEvent", eventId);
    }

    public void startEvent(String eventId, String arg1) {
        event("startEvent", eventId, arg1);
    }

    public void startEvent(String eventId, String arg1, String arg2) {
        event("startEvent", eventId, arg1, arg2);
    }

    public void endEvent(String eventId) {
        event("endEvent", eventId);
    }

    public void endEvent(String eventId, String arg1) {
        event("endEvent", eventId, arg1);
    }

    public void endEvent(String eventId, String arg1, String arg2) {
        event("endEvent", eventId, arg1, arg2);
    }

    public void startTrack(String trackName, String action) {
        event("startTrack", trackName, action);
    }

    public void startTrack(String trackName, String action, String occurTime) {
        event("startTrack", trackName, action, occurTime);
    }

    public void startTrack(String trackName, String action, Map<String, String> param) {
        event("startTrack", trackName, action, String.valueOf(param));
    }

    public void startTrack(String trackName, Map<String, String> param) {
        event("startTrack", trackName, String.valueOf(param));
    }

    /** The event store and its upload (event/EventManager, EventLogic) are not in the build yet. */
    private void event(String kind, String... args) {
        LogUtils.d("【事件】:" + kind + " " + TextUtils.join(",", args) + " (not stored)");
    }
}
