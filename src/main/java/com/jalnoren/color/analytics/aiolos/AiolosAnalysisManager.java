/*
 * Forwards the app's analytics calls to AiolosAssistHelper through one shared instance reached by
 * getInstance, which the nested SingletonHolder creates. Lifecycle hooks, event start, end,
 * record, track and calculate calls, and setTag are wrapped in lambdas handed to
 * KidsThreadUtil.executeIpc. The module, key, device, login and A/B test calls run the helper
 * directly on the caller's thread. The AiolosEvent overloads of recordEvent log the event's name
 * and code and then reuse the String overloads. State held here is the static OPEN_ID and, through
 * getAndroidid, the cached ColoringProjectUtil.androidIdState; the static aroundBody methods each
 * forward their arguments to the matching instance method.
 */
package com.jalnoren.color.analytics.aiolos;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.jalnoren.color.analytics.point.AiolosEvent;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.color.utils.ColoringProjectUtil;
import com.jalnoren.color.utils.log.KidsLogTag;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.jalnoren.color.utils.thread.KidsThreadUtil;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.analysis.interfaces.IEasyExitCallBack;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.Map;

import org.aspectj.lang.JoinPoint;

@Keep
public class AiolosAnalysisManager {

    private static final String TAG = "AiolosAnalysis";

    /**
     * Shared by every caller in the process because it is static; it stays null until setOpenId
     * runs, so getBusinessOpenID returns null before then.
     */
    private static String OPEN_ID;

    /**
     * Private so that the only instance is the one SingletonHolder builds.
     */
    private AiolosAnalysisManager() {
    }

    public static AiolosAnalysisManager getInstance() {
        // Reading the holder's field triggers its class initialisation on the first call; later
        // calls return the same object.
        return AiolosAnalysisManager.SingletonHolder.instance;
    }

    public void onExit() {
        // The supplied callback returns false and does nothing else, so callers that need no exit
        // handling still reach the same path as the one-argument overload.
        onExit(new IEasyExitCallBack() {
            @Override
            public boolean exitCallBack() {
                return false;
            }
        });
    }

    /**
     * @param exitCallBack 退出回调接口，未加载 Aiolos 模块时直接回调
     */
    public void onExit(IEasyExitCallBack exitCallBack) {
        // When the lookup for the module name analysis_aiolos gives null, the helper is never
        // asked to exit; the callback is run once here instead and its boolean result is ignored.
        if (BBAnalysis.getInstance().getModuleInfo("analysis_aiolos") == null) {
            // A null callback is allowed on this path and simply skips the call.
            if (exitCallBack != null) {
                exitCallBack.exitCallBack();
            }
            return;
        }
        // With the module present, the callback, null or not, is passed on unchanged and this
        // method does not call it itself.
        AiolosAssistHelper.exitAiolos(exitCallBack);
    }

    public String getAaid() {
        return "";
    }

    public String getSerial() {
        return "";
    }

    public String getVaid() {
        return "";
    }

    /**
     * 第三方的open id
     */
    public void setOpenId(String openId) {
        // Overwrites any earlier value; passing null clears it.
        OPEN_ID = openId;
    }

    public String getBusinessOpenID() {
        return OPEN_ID;
    }

    /**
     * 获取AIO的 openID
     */
    public String getAioOpenId() {
        // Distinct from getBusinessOpenID: this value comes from the helper, not from the field
        // set by setOpenId.
        return AiolosAssistHelper.getOpenID();
    }

    @IPCAnnotation(instance = "getInstance")
    public void onCreate(String activityName) {
        // The activityName argument is not passed on; only onStop and onStart forward it to the
        // helper.
        KidsThreadUtil.executeIpc(() -> AiolosAssistHelper.onCreate());
    }

    @IPCAnnotation(instance = "getInstance")
    public void onResume(String activityName) {
        // Passes null rather than activityName to the helper, as onPause does.
        KidsThreadUtil.executeIpc(() -> AiolosAssistHelper.onResume(null));
    }

    @IPCAnnotation(instance = "getInstance")
    public void onStop(String activityName) {
        KidsThreadUtil.executeIpc(() -> {
            // An OutOfMemoryError from the helper is caught so it does not escape the task; a
            // collection is requested and the stop call is not retried.
            try {
                AiolosAssistHelper.onStop(activityName);
            } catch (OutOfMemoryError e) {
                System.gc();
            }
        });
    }

    @IPCAnnotation(instance = "getInstance")
    public void onPause(String activityName) {
        KidsThreadUtil.executeIpc(() -> AiolosAssistHelper.onPause(null));
    }

    @IPCAnnotation(instance = "getInstance")
    public void onStart(String activityName) {
        KidsThreadUtil.executeIpc(() -> AiolosAssistHelper.onStart(activityName));
    }

    @IPCAnnotation(instance = "getInstance")
    public void enterModule(String modelName) {
        // Unlike the lifecycle calls, this and exitModule run the helper on the caller's thread,
        // so any delay inside the helper is felt by the caller.
        AiolosAssistHelper.enterModule(modelName);
    }

    @IPCAnnotation(instance = "getInstance")
    public void exitModule(String modelName) {
        AiolosAssistHelper.exitModule(modelName);
    }

    @IPCAnnotation(instance = "getInstance")
    public void viewActivating(String eventId) {
        KidsThreadUtil.executeIpc(() -> AiolosAssistHelper.viewActivating(eventId));
    }

    @IPCAnnotation(instance = "getInstance")
    public void viewActivating(String eventId, String tag) {
        KidsThreadUtil.executeIpc(() -> AiolosAssistHelper.viewActivating(eventId, tag));
    }

    @IPCAnnotation(instance = "getInstance")
    public void setCS(String key, String value) {
        // Called directly, not through executeIpc, so the helper receives the pair before this
        // method returns.
        AiolosAssistHelper.setCS(key, value);
    }

    @IPCAnnotation(instance = "getInstance")
    public void initDevice() {
        // initDevice maps to the helper's aftInit; nothing in this class checks how often it is
        // called.
        AiolosAssistHelper.aftInit();
    }

    //绑定google instance id
    @IPCAnnotation(instance = "getInstance")
    public void setGoogleAppInstanceId(String instanceId) {
        AiolosAssistHelper.setGoogleAppInstanceId(instanceId);
    }

    //绑定华为推广信息
    @IPCAnnotation(instance = "getInstance")
    public void setHuaweiPromoteInfo(String channel, String clickTime, String installCompleteTime) {
        // The three strings are passed through unparsed to hwPromoteInfo; no format check on the
        // times happens here.
        AiolosAssistHelper.hwPromoteInfo(channel, clickTime, installCompleteTime);
    }

    @IPCAnnotation(instance = "getInstance")
    public void loginAction(
            String accountId,
            String loginSignature,
            int vipType,
            long startTime,
            long endTime
    ) {
        // Stays 0 when accountId is null, empty, not a number or outside the long range, so the
        // helper always receives some account value.
        long account = 0L;
        try {
            if (!TextUtils.isEmpty(accountId)) {
                // Example: "12345" gives 12345, while "abc" or "99999999999999999999" throws
                // NumberFormatException, which is logged below and leaves account at 0.
                account = Long.parseLong(accountId);
            }
        } catch (Exception e) {
            KidsLogUtil.exception(e);
        }
        // The signature, vip type and time bounds go through unchanged; only the account id is
        // converted.
        AiolosAssistHelper.loginAction(account, loginSignature, vipType, startTime, endTime);
    }

    //TOF设置接口
    @IPCAnnotation(instance = "getInstance")
    public void setTofKey(String key, String value) {
        AiolosAssistHelper.setTofKey(key, value);
    }

    @IPCAnnotation(instance = "getInstance")
    public void setTag(String key, String value) {
        // setTag goes through executeIpc, while setTofKey and setCS call the helper directly.
        KidsThreadUtil.executeIpc(() -> AiolosAssistHelper.setTag(key, value));
    }

    @IPCAnnotation(instance = "getInstance")
    public String getAndroidid() {
        // 判断结果缓存：1 表示当前渠道或包不获取 Android ID，2 表示可以获取
        int state = ColoringProjectUtil.androidIdState;
        // Any value other than 1 or 2 is treated as not yet decided and runs the checks below
        // once; later calls take one of the two shortcuts.
        if (state != 1) {
            if (state != 2) {
                try {
                    // Reads the channel from the app's metadata entry and turns it into a string
                    // for the set lookup.
                    String channel = String.valueOf(
                            ProjectHelper.loadMetaData(BBModuleManager.getContext(), "UMENG_CHANNEL"));
                    // A listed channel stores state 1, so later calls return empty without reading
                    // the metadata again.
                    if (ColoringProjectUtil.noAndroidIdChannels.contains(channel)) {
                        ColoringProjectUtil.androidIdState = 1;
                        return "";
                    }
                } catch (Exception e) {
                    // A failed metadata read is only printed; the package-name check still runs,
                    // so a lookup error alone never stores state 1.
                    e.printStackTrace();
                }
                // The package-name check runs when the channel is not excluded; a match also
                // stores state 1.
                if ("com.ralbetec.jalnoren.world.huawei.global".equals(BBModuleManager.getContext().getPackageName())) {
                    ColoringProjectUtil.androidIdState = 1;
                    return "";
                }
                // Reached only after both checks pass; from then on every call goes straight to
                // the helper.
                ColoringProjectUtil.androidIdState = 2;
            }
            return AiolosAssistHelper.getAndroidid();
        }
        return "";
    }

    @IPCAnnotation(instance = "getInstance")
    public String getOaid() {
        return AiolosAssistHelper.getOaid();
    }

    @IPCAnnotation(instance = "getInstance")
    public void setOaid(String oaid) {
        AiolosAssistHelper.setOaid(oaid);
    }

    @IPCAnnotation(instance = "getInstance")
    public String getMac() {
        return AiolosAssistHelper.getMac();
    }

    @IPCAnnotation(instance = "getInstance")
    public String getImei() {
        return AiolosAssistHelper.getImei();
    }

    @IPCAnnotation(instance = "getInstance")
    public String getDeviceid() {
        return AiolosAssistHelper.getDeviceID();
    }

    @IPCAnnotation(instance = "getInstance")
    public String getDeviceInitInfo() {
        return AiolosAssistHelper.getDeviceInitInfo();
    }

    @IPCAnnotation(instance = "getInstance")
    public String getAppUserType() {
        return AiolosAssistHelper.getAppUserType();
    }

    @IPCAnnotation(instance = "getInstance")
    public String getDeviceUserType() {
        return AiolosAssistHelper.getDeviceUserType();
    }

    //设置MSA
    public void setMsaData(String oaid, String vaid, String aaid) {
        // Has no IPCAnnotation, unlike setOaid, and hands all three ids to the helper in one call.
        AiolosAssistHelper.setMsaData(oaid, vaid, aaid);
    }

    @IPCAnnotation(instance = "getInstance")
    public Map<String, String> getAiolosHeader() {
        return null;
    }

    @IPCAnnotation(instance = "getInstance")
    public long getTimeStamp() {
        return AiolosAssistHelper.getTimeStamp();
    }

    @IPCAnnotation(instance = "getInstance")
    public void requestABTest(String testKey, String testValue) {
        // requestABTest and getABTestResult, like the New pair below, are separate helper calls;
        // this class keeps no result between the request and the lookup.
        AiolosAssistHelper.requestABTest(testKey, testValue);
    }

    @IPCAnnotation(instance = "getInstance")
    public String getABTestResult(String testKey, String testValue) {
        return AiolosAssistHelper.getABTestResult(testKey, testValue);
    }

    @IPCAnnotation(instance = "getInstance")
    public void requestABTestNew(String testKey, String testValue) {
        AiolosAssistHelper.requestABTestNew(testKey, testValue);
    }

    @IPCAnnotation(instance = "getInstance")
    public String getABTestResultNew(String testKey, String testValue) {
        return AiolosAssistHelper.getABTestResultNew(testKey, testValue);
    }

    @IPCAnnotation(instance = "getInstance")
    public void startEvent(String eventId) {
        // The log line is written on the caller's thread before the helper call is handed to
        // executeIpc.
        KidsLogUtil.format(Log.INFO, KidsLogTag.ANALYTICS, "【经分】startEvent eventId=%s", eventId);
        KidsThreadUtil.executeIpc(() -> AiolosAssistHelper.startEvent(eventId));
    }

    @IPCAnnotation(instance = "getInstance")
    public void startEvent(String eventId, String tag) {
        KidsLogUtil.format(Log.INFO, KidsLogTag.ANALYTICS, "【经分】startEvent eventId=%s param1=%s", eventId, tag);
        KidsThreadUtil.executeIpc(() -> AiolosAssistHelper.startEvent(eventId, tag));
    }

    @IPCAnnotation(instance = "getInstance")
    public void startEvent(String eventId, String tag, String msg) {
        KidsLogUtil.format(Log.INFO, KidsLogTag.ANALYTICS, "【经分】startEvent eventId=%s param1=%s param2=%s",
                eventId, tag, msg);
        KidsThreadUtil.executeIpc(() -> AiolosAssistHelper.startEvent(eventId, tag, msg));
    }

    @IPCAnnotation(instance = "getInstance")
    public void endEvent(String eventId) {
        KidsLogUtil.format(Log.INFO, KidsLogTag.ANALYTICS, "【经分】endEvent eventId=%s", eventId);
        KidsThreadUtil.executeIpc(() -> AiolosAssistHelper.endEvent(eventId));
    }

    @IPCAnnotation(instance = "getInstance")
    public void endEvent(String eventId, String tag) {
        KidsLogUtil.format(Log.INFO, KidsLogTag.ANALYTICS, "【经分】endEvent eventId=%s param1=%s", eventId, tag);
        KidsThreadUtil.executeIpc(() -> AiolosAssistHelper.endEvent(eventId, tag));
    }

    @IPCAnnotation(instance = "getInstance")
    public void endEvent(String eventId, String tag, String msg) {
        KidsLogUtil.format(Log.INFO, KidsLogTag.ANALYTICS, "【经分】endEvent eventId=%s param1=%s param2=%s",
                eventId, tag, msg);
        KidsThreadUtil.executeIpc(() -> AiolosAssistHelper.endEvent(eventId, tag, msg));
    }

    public void recordEvent(AiolosEvent aiolosEvent) {
        // A null aiolosEvent fails here, at the first getter, before anything is handed off.
        KidsLogUtil.format(Log.INFO, KidsLogTag.ANALYTICS, "【经分统计】aiolosEvent={eventName=%s;eventCode=%s}",
                aiolosEvent.getEventName(), aiolosEvent.getEventCode());
        // Only the event code is forwarded; the name appears only in this log line, and the String
        // overload then logs again with the code.
        recordEvent(aiolosEvent.getEventCode());
    }

    public void recordEvent(AiolosEvent aiolosEvent, String name) {
        KidsLogUtil.format(Log.INFO, KidsLogTag.ANALYTICS, "【经分统计】aiolosEvent={eventName=%s;eventCode=%s;参数=%s}",
                aiolosEvent.getEventName(), aiolosEvent.getEventCode(), name);
        // Same pattern with one extra parameter: the name is logged here and forwarded, and the
        // String overload logs the pair again.
        recordEvent(aiolosEvent.getEventCode(), name);
    }

    public void recordEvent(AiolosEvent aiolosEvent, String name1, String name2) {
        KidsLogUtil.format(Log.INFO, KidsLogTag.ANALYTICS,
                "【经分统计】aiolosEvent={eventName=%s;eventCode=%s;1级参数=%s;2级参数=%s}",
                aiolosEvent.getEventName(), aiolosEvent.getEventCode(), name1, name2);
        recordEvent(aiolosEvent.getEventCode(), name1, name2);
    }

    @IPCAnnotation(instance = "getInstance")
    public void recordEvent(String eventId) {
        KidsLogUtil.format(Log.INFO, KidsLogTag.ANALYTICS, "【经分】eventId=%s", eventId);
        // The helper's eventPot is the call behind every recordEvent overload.
        KidsThreadUtil.executeIpc(() -> AiolosAssistHelper.eventPot(eventId));
    }

    @IPCAnnotation(instance = "getInstance")
    public void recordEvent(String eventId, String name) {
        KidsLogUtil.format(Log.INFO, KidsLogTag.ANALYTICS, "【经分】eventId=%s;参数=%s;", eventId, name);
        KidsThreadUtil.executeIpc(() -> AiolosAssistHelper.eventPot(eventId, name));
    }

    @IPCAnnotation(instance = "getInstance")
    public void recordEvent(String eventId, String name, String message) {
        // This overload logs through L with TAG instead of KidsLogUtil, as the calculateEvent
        // overloads do.
        L.log(TAG, "recordEvent", eventId, name, message);
        KidsThreadUtil.executeIpc(() -> AiolosAssistHelper.eventPot(eventId, name, message));
    }

    @IPCAnnotation(instance = "getInstance")
    public void startTrack(String eventId, String tag) {
        // Calls with a null or empty id or tag are dropped without logging, and setOppoZmt only
        // runs for calls that pass this check.
        if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(tag)) {
            setOppoZmt(eventId);
            KidsThreadUtil.executeIpc(() -> AiolosAssistHelper.startTrack(eventId, tag));
        }
    }

    @IPCAnnotation(instance = "getInstance")
    public void startTrack(String eventId, String tag, String msg) {
        // An empty msg falls back to the two-argument form, so ("E1", "t", "") tracks as ("E1",
        // "t"), while ("E1", "", "") is dropped there.
        if (TextUtils.isEmpty(msg)) {
            startTrack(eventId, tag);
            return;
        }
        if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(tag)) {
            setOppoZmt(eventId);
            KidsThreadUtil.executeIpc(() -> AiolosAssistHelper.startTrack(eventId, tag, msg));
        }
    }

    @IPCAnnotation(instance = "getInstance")
    public void startTrack(String eventId, Map<String, String> map) {
        // A null or empty map drops the call, so no track is started with no parameters.
        if (!TextUtils.isEmpty(eventId) && map != null && !map.isEmpty()) {
            setOppoZmt(eventId);
            KidsThreadUtil.executeIpc(() -> AiolosAssistHelper.startTrack(eventId, map));
        }
    }

    @IPCAnnotation(instance = "getInstance")
    public void startTrack(String eventId, String tag, Map<String, String> map) {
        // All of id, tag and map must be present and non-empty; any one missing drops the call
        // without setOppoZmt running.
        if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(tag) && map != null && !map.isEmpty()) {
            setOppoZmt(eventId);
            KidsThreadUtil.executeIpc(() -> AiolosAssistHelper.startTrack(eventId, tag, map));
        }
    }

    // tag 为 JSON 格式的参数表
    public void startTrackMap(String eventId, String tag) {
        if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(tag)) {
            KidsThreadUtil.executeIpc(() -> {
                // The JSON is parsed inside the handed-off task, and startTrack then goes through
                // executeIpc again; a null result or an empty object such as {} is dropped by
                // startTrack's map check.
                Map<String, String> track_map = (Map<String, String>) GsonUtils.fromJson(
                        tag,
                        new TypeToken<Map<String, String>>() {
                        }.getType()
                );
                startTrack(eventId, track_map);
            });
        }
    }

    // map 为 JSON 格式的参数表
    public void startTrackMap(String eventId, String tag, String map) {
        // All three strings must be non-empty; only map is parsed, and tag is passed on as plain
        // text.
        if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(map)) {
            KidsThreadUtil.executeIpc(() -> {
                Map<String, String> track_map = (Map<String, String>) GsonUtils.fromJson(
                        map,
                        new TypeToken<Map<String, String>>() {
                        }.getType()
                );
                startTrack(eventId, tag, track_map);
            });
        }
    }

    // OPPO 渠道（A016）下记录包含 ZMT 的事件 ID
    private static void setOppoZmt(String eventId) {
        // Example: in channel A016, an id such as "home_zmt_show" upper-cases to contain ZMT and
        // is stored; in any other channel, or for "HOME_SHOW", nothing is stored.
        if (TextUtils.equals("A016", ProjectHelper.getChCode())
                && !TextUtils.isEmpty(eventId)
                && eventId.toUpperCase().contains("ZMT")) {
            AppUtil.getDefault().setOPPO_ZMT(eventId);
        }
    }

    @IPCAnnotation(instance = "getInstance")
    public void calculateEvent(String eventId) {
        L.log(TAG, "calculateEvent", eventId);
        // Logged with L and TAG, then handed to executeIpc in the same way as recordEvent.
        KidsThreadUtil.executeIpc(() -> AiolosAssistHelper.calculateEvent(eventId));
    }

    @IPCAnnotation(instance = "getInstance")
    public void calculateEvent(String eventId, String msg) {
        L.log(TAG, "calculateEvent", eventId, msg);
        KidsThreadUtil.executeIpc(() -> AiolosAssistHelper.calculateEvent(eventId, msg));
    }

    @IPCAnnotation(instance = "getInstance")
    public void calculateEvent(String eventId, String tag, String msg) {
        L.log(TAG, "calculateEvent", eventId, tag, msg);
        KidsThreadUtil.executeIpc(() -> AiolosAssistHelper.calculateEvent(eventId, tag, msg));
    }

    /**
     * The holder class is initialised on first use of getInstance. Java class initialisation then
     * creates exactly one instance, even with concurrent callers.
     */
    // The bodies the AspectJ around-closures (AiolosAnalysisManager$AjcClosureN, *Closure) run: each is the plain method.
    static void startEvent_aroundBody0(AiolosAnalysisManager m, String a0, JoinPoint jp) { m.startEvent(a0); }
    /**
     * Each helper ignores its JoinPoint and calls the instance method on m with the same
     * arguments, so its behaviour matches calling that method directly.
     */
    static void startEvent_aroundBody2(AiolosAnalysisManager m, String a0, String a1, JoinPoint jp) { m.startEvent(a0, a1); }
    static void startEvent_aroundBody4(AiolosAnalysisManager m, String a0, String a1, String a2, JoinPoint jp) { m.startEvent(a0, a1, a2); }
    static void endEvent_aroundBody6(AiolosAnalysisManager m, String a0, JoinPoint jp) { m.endEvent(a0); }
    static void endEvent_aroundBody8(AiolosAnalysisManager m, String a0, String a1, JoinPoint jp) { m.endEvent(a0, a1); }
    static void endEvent_aroundBody10(AiolosAnalysisManager m, String a0, String a1, String a2, JoinPoint jp) { m.endEvent(a0, a1, a2); }
    static void startTrack_aroundBody12(AiolosAnalysisManager m, String a0, String a1, JoinPoint jp) { m.startTrack(a0, a1); }
    static void startTrack_aroundBody14(AiolosAnalysisManager m, String a0, String a1, String a2, JoinPoint jp) { m.startTrack(a0, a1, a2); }
    static void startTrack_aroundBody16(AiolosAnalysisManager m, String a0, Map a1, JoinPoint jp) { m.startTrack(a0, a1); }
    static void startTrack_aroundBody18(AiolosAnalysisManager m, String a0, String a1, Map a2, JoinPoint jp) { m.startTrack(a0, a1, a2); }
    static void setCS_aroundBody20(AiolosAnalysisManager m, String a0, String a1, JoinPoint jp) { m.setCS(a0, a1); }
    static void enterModule_aroundBody22(AiolosAnalysisManager m, String a0, JoinPoint jp) { m.enterModule(a0); }
    static void exitModule_aroundBody24(AiolosAnalysisManager m, String a0, JoinPoint jp) { m.exitModule(a0); }
    static void viewActivating_aroundBody26(AiolosAnalysisManager m, String a0, JoinPoint jp) { m.viewActivating(a0); }
    static void viewActivating_aroundBody28(AiolosAnalysisManager m, String a0, String a1, JoinPoint jp) { m.viewActivating(a0, a1); }
    static void initDevice_aroundBody30(AiolosAnalysisManager m, JoinPoint jp) { m.initDevice(); }
    static void setGoogleAppInstanceId_aroundBody32(AiolosAnalysisManager m, String a0, JoinPoint jp) { m.setGoogleAppInstanceId(a0); }
    static void setHuaweiPromoteInfo_aroundBody34(AiolosAnalysisManager m, String a0, String a1, String a2, JoinPoint jp) { m.setHuaweiPromoteInfo(a0, a1, a2); }
    static void setTofKey_aroundBody36(AiolosAnalysisManager m, String a0, String a1, JoinPoint jp) { m.setTofKey(a0, a1); }
    static void loginAction_aroundBody38(AiolosAnalysisManager m, String a0, String a1, int a2, long a3, long a4, JoinPoint jp) { m.loginAction(a0, a1, a2, a3, a4); }
    static void setTag_aroundBody40(AiolosAnalysisManager m, String a0, String a1, JoinPoint jp) { m.setTag(a0, a1); }
    /**
     * The returning helpers pass the instance method's result back unchanged, including the empty
     * string that getAndroidid gives for an excluded channel or package.
     */
    static String getAndroidid_aroundBody42(AiolosAnalysisManager m, JoinPoint jp) { return m.getAndroidid(); }
    static String getOaid_aroundBody44(AiolosAnalysisManager m, JoinPoint jp) { return m.getOaid(); }
    static void setOaid_aroundBody46(AiolosAnalysisManager m, String a0, JoinPoint jp) { m.setOaid(a0); }
    static String getMac_aroundBody48(AiolosAnalysisManager m, JoinPoint jp) { return m.getMac(); }
    static String getImei_aroundBody50(AiolosAnalysisManager m, JoinPoint jp) { return m.getImei(); }
    static String getDeviceid_aroundBody52(AiolosAnalysisManager m, JoinPoint jp) { return m.getDeviceid(); }
    static String getDeviceInitInfo_aroundBody54(AiolosAnalysisManager m, JoinPoint jp) { return m.getDeviceInitInfo(); }
    static String getAppUserType_aroundBody56(AiolosAnalysisManager m, JoinPoint jp) { return m.getAppUserType(); }
    static String getDeviceUserType_aroundBody58(AiolosAnalysisManager m, JoinPoint jp) { return m.getDeviceUserType(); }
    static Map<String, String> getAiolosHeader_aroundBody60(AiolosAnalysisManager m, JoinPoint jp) { return m.getAiolosHeader(); }
    static long getTimeStamp_aroundBody62(AiolosAnalysisManager m, JoinPoint jp) { return m.getTimeStamp(); }
    static void requestABTest_aroundBody64(AiolosAnalysisManager m, String a0, String a1, JoinPoint jp) { m.requestABTest(a0, a1); }
    static String getABTestResult_aroundBody66(AiolosAnalysisManager m, String a0, String a1, JoinPoint jp) { return m.getABTestResult(a0, a1); }
    static void requestABTestNew_aroundBody68(AiolosAnalysisManager m, String a0, String a1, JoinPoint jp) { m.requestABTestNew(a0, a1); }
    static String getABTestResultNew_aroundBody70(AiolosAnalysisManager m, String a0, String a1, JoinPoint jp) { return m.getABTestResultNew(a0, a1); }
    static void onCreate_aroundBody72(AiolosAnalysisManager m, String a0, JoinPoint jp) { m.onCreate(a0); }
    static void onResume_aroundBody74(AiolosAnalysisManager m, String a0, JoinPoint jp) { m.onResume(a0); }
    static void onStop_aroundBody76(AiolosAnalysisManager m, String a0, JoinPoint jp) { m.onStop(a0); }
    static void onPause_aroundBody78(AiolosAnalysisManager m, String a0, JoinPoint jp) { m.onPause(a0); }
    static void onStart_aroundBody80(AiolosAnalysisManager m, String a0, JoinPoint jp) { m.onStart(a0); }
    static void calculateEvent_aroundBody82(AiolosAnalysisManager m, String a0, JoinPoint jp) { m.calculateEvent(a0); }
    static void calculateEvent_aroundBody84(AiolosAnalysisManager m, String a0, String a1, JoinPoint jp) { m.calculateEvent(a0, a1); }
    static void calculateEvent_aroundBody86(AiolosAnalysisManager m, String a0, String a1, String a2, JoinPoint jp) { m.calculateEvent(a0, a1, a2); }
    static void recordEvent_aroundBody88(AiolosAnalysisManager m, String a0, JoinPoint jp) { m.recordEvent(a0); }
    static void recordEvent_aroundBody90(AiolosAnalysisManager m, String a0, String a1, JoinPoint jp) { m.recordEvent(a0, a1); }
    static void recordEvent_aroundBody92(AiolosAnalysisManager m, String a0, String a1, String a2, JoinPoint jp) { m.recordEvent(a0, a1, a2); }

    public static class SingletonHolder {
        /**
         * Public, so code can read the instance without getInstance; both give the same object.
         */
        public static final AiolosAnalysisManager instance = new AiolosAnalysisManager();
    }
}
