package com.jalnoren.aiolos;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.data.AiolosDataStore;
import com.jalnoren.aiolos.device.DeviceIds;
import com.jalnoren.aiolos.device.DeviceUtils;
import com.jalnoren.aiolos.device.LogUtils;
import com.jalnoren.aiolos.device.TimeUtils;
import com.jalnoren.aiolos.event.AccountLogic;
import com.jalnoren.aiolos.event.AppInfoProvider;
import com.jalnoren.aiolos.event.EventLogic;
import com.jalnoren.aiolos.event.EventManager;
import com.jalnoren.aiolos.event.LifecycleTracker;
import com.jalnoren.aiolos.event.ModuleManager;
import com.jalnoren.aiolos.event.PageTrackingManager;
import com.jalnoren.aiolos.event.SessionLogic;
import com.jalnoren.aiolos.event.SwitchManager;
import com.jalnoren.aiolos.event.TrackManager;
import com.jalnoren.aiolos.event.UserTagManager;
import com.jalnoren.aiolos.interfaces.ICreateNewSessionIdCallback;
import com.jalnoren.aiolos.interfaces.IOnExitListener;
import com.ralbetec.android.base.BBModuleManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The Aiolos analytics SDK's entry (AiolosAnalysisImpl hands every call here). startup takes the
 * settings and opens the stores (events, counted and timed events, flows, page path, modules,
 * tags, account), asks for the remote switches (page tracking) and hands the page path the app's
 * returns and exit (it writes its pages then); the device init (initDevice, at once unless the app defers it to aftInit) asks
 * the collector for this device's init data, which the Sharjah reports also wait on. Events are
 * kept in the stores' cache files; the app hands over each started and stopped page (onStart,
 * onStop: the settings say the lifecycle comes from the app), and when the last one stops
 * (LifecycleTracker) EventLogic sends the cache (PayloadBuilder's body) to the collector.
 */
public class Aiolos {
    private static final Aiolos instance = new Aiolos();

    private boolean started;
    private String openId;
    private String pushToken;
    private int pushTokenPlatform = -1;
    private final Map<String, String> abTests = new HashMap<>();

    public static Aiolos getInstance() {
        return instance;
    }

    public void startup(AiolosConfig config) {
        if (config == null || !config.isEnableToInit()) {
            return;
        }
        AiolosCore.getInstance().init(BBModuleManager.getContext(), config);
        Context context = AiolosCore.getInstance().getContext();
        String appKey = AiolosConfig.appKey;
        String channel = AiolosConfig.chCode;
        try {
            EventManager.getInstance().init(context, appKey, channel);
            PageTrackingManager.getInstance().init(context, appKey, channel);
        } catch (Exception e) {
            LogUtils.d("【初始化】:缓存文件无法打开 " + e);
        }
        TrackManager.getInstance().init(context, appKey, channel);
        ModuleManager.getInstance().init(context, appKey, channel);
        AccountLogic.getInstance().init(context, appKey, channel);
        AppInfoProvider.getInstance().init(context, appKey, channel);
        SwitchManager.getInstance().init(context, appKey, channel);
        SwitchManager.getInstance().refreshSwitches();
        UserTagManager.getInstance().init(context);
        EventLogic.getInstance().init(context, appKey, channel);
        EventLogic.getInstance().registerListener(PageTrackingManager.getInstance().createAppStateListener());
        DeviceUtils.markInit();
        LifecycleTracker.getInstance().markResumeTime();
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
        return TimeUtils.getCurrentTime();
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
        return context == null ? AiolosConfig.getInstance().getOaid() : DeviceIds.getOaid(context);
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

    /** A page of the app started (its class name): the first one brings the app to the foreground. */
    public void onStart(String name) {
        if (started) {
            LifecycleTracker.getInstance().onStart(simpleName(name), name);
        }
    }

    /** A page stopped: with none left the app went to the background, and the events are sent. */
    public void onStop(String name) {
        if (started) {
            LifecycleTracker.getInstance().onStop(simpleName(name), name);
        }
    }

    private static String simpleName(String name) {
        return name == null ? null : name.substring(name.lastIndexOf('.') + 1);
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
        UserTagManager.getInstance().addTag(key, value);
    }

    public void setCS(String key, String value) {
        ModuleManager.getInstance().putCsValue(key, value);
    }

    public void updateUserTag(long userId, String tagId, Map<String, String> tagTypeMap) {
        UserTagManager.getInstance().addTags(tagTypeMap);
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
        ModuleManager.getInstance().onFrontView();
    }

    /** The app leaves the foreground: what is pending goes to the cache files. */
    public void onPause() {
        if (!started) {
            return;
        }
        EventManager.getInstance().mergeCalculateEvents();
        try {
            EventManager.getInstance().flushEvents();
        } catch (Exception e) {
            LogUtils.d("【事件】:写入失败 " + e);
        }
        TrackManager.getInstance().flushTracksQuietly();
        ModuleManager.getInstance().onBackground();
    }

    public void onDestory() {
        onPause();
    }

    /** The app exits: what is held is sent; the listener is told once the events went out (or could not). */
    public void onExit(IOnExitListener listener) {
        if (!started) {
            if (listener != null) {
                listener.onExit();
            }
            return;
        }
        onPause();
        AiolosCore.getInstance().setExitListener(listener);
        LifecycleTracker.getInstance().onExit();
    }

    public void enterModule(String moduleName) {
        ModuleManager.getInstance().startModule(moduleName);
    }

    public void exitModule(String moduleName) {
        ModuleManager.getInstance().closeModules(moduleName);
    }

    public void viewActivating(String viewName) {
        PageTrackingManager.getInstance().onViewActivating(viewName, null);
    }

    public void viewActivating(String viewName, String viewModule) {
        PageTrackingManager.getInstance().onViewActivating(viewName, viewModule);
    }

    public void recordEvent(String eventId) {
        EventManager.getInstance().logEvent(eventId);
    }

    public void recordEvent(String eventId, String arg1) {
        EventManager.getInstance().logEventWithArgs(eventId, arg1, null);
    }

    public void recordEvent(String eventId, String arg1, String arg2) {
        EventManager.getInstance().logEventWithArgs(eventId, arg1, arg2);
    }

    public void calculateEvent(String eventId) {
        EventManager.getInstance().recordCalculateEvent(eventId, 1);
    }

    public void calculateEvent(String eventId, String arg1) {
        EventManager.getInstance().recordCalculateEventWithArgs(eventId, arg1, null, 1);
    }

    public void calculateEvent(String eventId, String arg1, String arg2) {
        EventManager.getInstance().recordCalculateEventWithArgs(eventId, arg1, arg2, 1);
    }

    public void startEvent(String eventId) {
        EventManager.getInstance().startDurationEvent(eventId, false);
    }

    public void startEvent(String eventId, String arg1) {
        EventManager.getInstance().startDurationEventWithArgs(eventId, arg1, null, false);
    }

    public void startEvent(String eventId, String arg1, String arg2) {
        EventManager.getInstance().startDurationEventWithArgs(eventId, arg1, arg2, false);
    }

    public void endEvent(String eventId) {
        EventManager.getInstance().endEventAction(eventId);
    }

    public void endEvent(String eventId, String arg1) {
        EventManager.getInstance().endEventActionWithArg1(eventId, arg1);
    }

    public void endEvent(String eventId, String arg1, String arg2) {
        EventManager.getInstance().endEventActionWithArgs(eventId, arg1, arg2);
    }

    /** A flow step: the source (type, key) and its aim. */
    public void startTrack(String trackName, String action) {
        TrackManager.getInstance().addTrack(trackName, null, action);
    }

    public void startTrack(String trackName, String action, String aim) {
        TrackManager.getInstance().addTrack(trackName, action, aim);
    }

    public void startTrack(String trackName, String action, Map<String, String> param) {
        TrackManager.getInstance().addTrackWithMap(trackName, action, param);
    }

    public void startTrack(String trackName, Map<String, String> param) {
        TrackManager.getInstance().addTrackWithMap(trackName, null, param);
    }
}
