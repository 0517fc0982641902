/*
 * Bridges the app's analysis-module interface to the Aiolos library singleton. Nearly every call
 * is forwarded unchanged to Aiolos.getInstance(), while a few lifecycle and event calls go through
 * AiolosAnalysisStubs with this object passed along. The only state kept is the config bean
 * captured in initModule, which aftInit later reads to decide whether device collection still has
 * to run, so initModule must come before aftInit for that step to happen. App callbacks are
 * wrapped in the library's own listener types, and those wrappers accept a null app callback.
 */
package com.ralbetec.android.analysis.aiolos;

import android.content.Context;

import app.analysis.AiolosAnalysisStubs;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.interfaces.IOnExitListener;
import com.ralbetec.android.analysis.aiolos.bean.AiolosAnalysisConfigBean;
import com.ralbetec.android.analysis.interfaces.IAnalysisModuleInfo;
import com.ralbetec.android.analysis.interfaces.IBBAiolosAnalysis;
import com.ralbetec.android.analysis.interfaces.ICreateNewSessionIdCallback;
import com.ralbetec.android.analysis.interfaces.IEasyExitCallBack;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.LogUtil;

import java.util.Map;

/**
 * Holds no state apart from configBean, so behaviour otherwise depends entirely on the library
 * singleton.
 */
public class AiolosAnalysisImpl implements IBBAiolosAnalysis {

    /**
     * Set only by initModule when the supplied config is an AiolosAnalysisConfigBean. It stays
     * null otherwise, which makes aftInit do nothing.
     */
    private AiolosAnalysisConfigBean configBean;
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the one configBean.
     */
    private static final AiolosAnalysisImpl INSTANCE = new AiolosAnalysisImpl();

    /** The one module object BBAnalysis registers under "analysis_aiolos". */
    public static AiolosAnalysisImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void initModule(IAnalysisModuleInfo info) throws Exception {
        // A null info leaves configBean untouched and the library not started.
        if (info == null) {
            return;
        }
        // A config of any other type is ignored without error: no startup happens and configBean
        // keeps its previous value.
        if (info.getConfigBuildBean() != null
                && info.getConfigBuildBean() instanceof AiolosAnalysisConfigBean) {
            configBean = (AiolosAnalysisConfigBean) info.getConfigBuildBean();
            // Anti-debug is switched off on every accepted config just before startup, overriding
            // whatever the caller set in the bean.
            configBean.setDisableAntiDebug(true);
            // Each accepted initModule call invokes startup again with the newly captured bean.
            Aiolos.getInstance().startup(configBean);
        }

    }

    @Override
    public void aftInit() {
        if (configBean != null) {
            // preInit marks that device collection was deferred. Clearing it first means a second
            // aftInit call will not run initDevice again.
            if (configBean.isPreInit()) {
                configBean.setPreInit(false);
                //收集设备信息
                Aiolos.getInstance().initDevice();
            }

        }
    }

    @Override
    public void destroyModule() {
        // Only logs. The library itself is not shut down here; that goes through onDestroy or
        // exitAiolos.
        LogUtil.error("bb_aiolos", "USharjahAnalysisImpl.destroyModule()");
    }

    @Override
    public void onCreate() {
        Aiolos.getInstance().onCreate();
    }

    @Override
    public void onStart(Context context) {
        // The Context variant is handed to AiolosAnalysisStubs together with this instance,
        // whereas the String variant below calls the library directly by name.
        AiolosAnalysisStubs.onStart(this, context);
    }

    @Override
    public void onStart(String name) {
        Aiolos.getInstance().onStart(name);
    }

    @Override
    public void onPageStart(String pageName) {
        AiolosAnalysisStubs.onPageStart(this, pageName);
    }

    @Override
    public void onStop(Context context) {
        AiolosAnalysisStubs.onStop(this, context);
    }

    @Override
    public void onStop(String name) {
        Aiolos.getInstance().onStop(name);
    }

    @Override
    public void onPageEnd(String pageName) {
        AiolosAnalysisStubs.onPageEnd(this, pageName);
    }

    @Override
    public void onPause(Context context) {
        // Here and in onResume the Context argument is not passed on; the library is only told
        // that the state changed.
        Aiolos.getInstance().onPause();
    }

    @Override
    public void onResume(Context context) {
        Aiolos.getInstance().onResume();
    }

    @Override
    public void onDestroy() {
        // The library method is named onDestory as it stands.
        Aiolos.getInstance().onDestory();
    }

    /**
     * The mode varargs are accepted but not forwarded in this overload or the other overloads that
     * call recordEvent directly. Only the stub-routed overloads receive mode.
     */
    @Override
    public void eventPot(String eventName, AnalysisModuleTypeMode... mode) {
        Aiolos.getInstance().recordEvent(eventName);

    }

    @Override
    public void eventPot(String eventName, String label, AnalysisModuleTypeMode... mode) {
        Aiolos.getInstance().recordEvent(eventName, label);

    }

    /**
     * The duration overload goes through AiolosAnalysisStubs and passes mode along with the other
     * arguments.
     */
    @Override
    public void eventPot(String eventName, String odj, String label, int duration, AnalysisModuleTypeMode... mode) {
        AiolosAnalysisStubs.eventPotWithDuration(this, eventName, odj, label, duration, mode);
    }

    @Override
    public void eventPot(String eventName, String odj, String label, AnalysisModuleTypeMode... mode) {
        Aiolos.getInstance().recordEvent(eventName, odj, label);

    }

    /**
     * The raw-typed Map is handed on as is, together with mode, to the stub.
     */
    @Override
    public void eventPot(String eventName, Map params, AnalysisModuleTypeMode... mode) {
        AiolosAnalysisStubs.eventPotWithParams(this, eventName, params, mode);
    }

    /**
     * calculateEvent overloads map one-to-one onto the library method with the same argument list.
     */
    @Override
    public void calculateEvent(String eventName) {
        Aiolos.getInstance().calculateEvent(eventName);

    }

    @Override
    public void calculateEvent(String eventName, String labelName) {
        Aiolos.getInstance().calculateEvent(eventName, labelName);

    }

    @Override
    public void calculateEvent(String eventName, String odj, String label) {
        Aiolos.getInstance().calculateEvent(eventName, odj, label);

    }

    /**
     * Each startEvent overload has an endEvent counterpart with the same argument list, and both
     * forward their arguments unchanged.
     */
    @Override
    public void startEvent(String eventName) {
        Aiolos.getInstance().startEvent(eventName);

    }

    @Override
    public void startEvent(String eventName, String labelName) {
        Aiolos.getInstance().startEvent(eventName, labelName);

    }

    @Override
    public void startEvent(String eventName, String odj, String label) {
        Aiolos.getInstance().startEvent(eventName, odj, label);

    }

    @Override
    public void endEvent(String eventName) {
        Aiolos.getInstance().endEvent(eventName);

    }

    @Override
    public void endEvent(String eventName, String labelName) {
        Aiolos.getInstance().endEvent(eventName, labelName);

    }

    @Override
    public void endEvent(String eventName, String odj, String label) {
        Aiolos.getInstance().endEvent(eventName, odj, label);

    }



    /**
     * The startTrack overloads differ only in which extras travel with the track name (action,
     * occur-time string, parameter map). Each is forwarded unchanged.
     */
    @Override
    public void startTrack(String trackName, String action) {
        Aiolos.getInstance().startTrack(trackName, action);

    }

    @Override
    public void startTrack(String trackName, String action, String occurTime) {
        Aiolos.getInstance().startTrack(trackName, action, occurTime);
    }

    @Override
    public void startTrack(String trackName, String action, Map<String, String> param) {
        Aiolos.getInstance().startTrack(trackName, action, param);
    }

    @Override
    public void startTrack(String trackName, Map<String, String> param) {
        Aiolos.getInstance().startTrack(trackName, param);
    }

    @Override
    public void viewActivating(String viewName) {
        Aiolos.getInstance().viewActivating(viewName);
    }

    @Override
    public void viewActivating(String viewName, String sdkVersion) {
        Aiolos.getInstance().viewActivating(viewName, sdkVersion);
    }

    /**
     * The default value is passed through to the library both when requesting a test and when
     * reading its result. The library decides what is returned.
     */
    @Override
    public void requestABTest(String testName, String defaultValue) {
        Aiolos.getInstance().requestABTest(testName, defaultValue);
    }

    @Override
    public String getABTestResult(String key, String defaultValue) {
        return Aiolos.getInstance().getABTestResult(key, defaultValue);
    }


    @Override
    public void setTag(String key, String value) {
        Aiolos.getInstance().setTag(key, value);
    }

    @Override
    public void setCS(String key, String value) {
        Aiolos.getInstance().setCS(key, value);
    }

    /**
     * The two overloads, with different argument sets, map onto the library's promote-info setter
     * of matching arity.
     */
    @Override
    public void hwPromoteInfo(String deepLink, String url, String sdkInfo) {
        Aiolos.getInstance().setHuaweiPromoteInfo(deepLink, url, sdkInfo);
    }

    @Override
    public void hwPromoteInfo(String promoteSource, String sdkInfo, String channelNo, String channelInfo) {
        Aiolos.getInstance().setHuaweiPromoteInfo(promoteSource, sdkInfo, channelNo, channelInfo);
    }

    @Override
    public void setOaid(String oaid) {
        Aiolos.getInstance().setOaid(oaid);
    }

    @Override
    public void setGoogleAppInstanceId(String appInstanceId) {
        Aiolos.getInstance().setGoogleAppInstanceId(appInstanceId);
    }

    @Override
    public String getAppUserType() {
        return Aiolos.getInstance().getAppUserType();
    }

    @Override
    public void loginAction(long userId, String loginAccount, int loginType, long lastTime, long totalTime) {
        Aiolos.getInstance().loginAction(userId, loginAccount, loginType, lastTime, totalTime);
    }

    @Override
    public void updateUserTag(long userId, String tagId, Map<String, String> tagTypeMap) {
        Aiolos.getInstance().updateUserTag(userId, tagId, tagTypeMap);
    }

    /**
     * Returns the library's current id. Ids created later are reported through the callback
     * registered below.
     */
    @Override
    public String getCurrentSessionId() {
        return Aiolos.getInstance().getCurrentSessionId();
    }

    /**
     * The app callback is wrapped in the library's own callback type. A null argument still
     * registers a wrapper, which then drops each new session id instead of throwing.
     */
    @Override
    public void setICreateNewSessionIdCallback(final ICreateNewSessionIdCallback iCreateNewSessionIdCallback) {
        Aiolos.getInstance().setICreateNewSessionIdCallback(
                new com.jalnoren.aiolos.interfaces.ICreateNewSessionIdCallback() {
                    @Override
                    public void createNewSessionId(String sessionId) {
                        if (iCreateNewSessionIdCallback != null) {
                            iCreateNewSessionIdCallback.createNewSessionId(sessionId);
                        }
                    }
                });

    }

    @Override
    public void exitAiolos(final IEasyExitCallBack iEasyExitCallBack) {
        // Same wrapping pattern as above: the listener registered with the library forwards onExit
        // to the app callback, or returns quietly if that callback was null.
        Aiolos.getInstance().onExit(new IOnExitListener() {
            @Override
            public void onExit() {
                if (iEasyExitCallBack == null) {
                    return;
                }
                iEasyExitCallBack.exitCallBack();
            }
        });
    }

    @Override
    public String getDeviceInitInfo() {
        return Aiolos.getInstance().getDeviceInitInfo();
    }

    @Override
    public String getPushToken() {
        return Aiolos.getInstance().getPushToken();
    }

    @Override
    public void submitPushToken(String token, int platform) {
        Aiolos.getInstance().submitPushToken(token, platform);
    }

    @Override
    public void setMsaData(String key, String value, String signature) {
        Aiolos.getInstance().setMsaData(key, value, signature);
    }

    @Override
    public int getPushTokenPlatform() {
        return Aiolos.getInstance().getPushTokenPlatform();
    }

    @Override
    public long getTimeStamp() {
        return Aiolos.getInstance().getTimeStamp();
    }

    @Override
    public String getDeviceUserType() {
        return Aiolos.getInstance().getDeviceUserType();
    }

    @Override
    public void setTofKey(String value, String signature) {
        Aiolos.getInstance().setTofKey(value, signature);
    }

    /**
     * These device-identifier getters supply the module-wide context from BBModuleManager, since
     * the interface methods take no Context of their own.
     */
    @Override
    public String getImei() {
        return Aiolos.getInstance().getImei(BBModuleManager.getContext());
    }

    @Override
    public String getAndroidid() {
        return Aiolos.getInstance().getAndroidid(BBModuleManager.getContext());
    }

    @Override
    public String getMac() {
        return Aiolos.getInstance().getMac(BBModuleManager.getContext());
    }

    @Override
    public String getDeviceID() {
        return Aiolos.getInstance().getDeviceid(BBModuleManager.getContext());
    }

    /**
     * getOaid and getOpenID need no context and read straight from the library.
     */
    @Override
    public String getOaid() {
        return Aiolos.getInstance().getOaid();
    }

    @Override
    public String getOpenID() {
        return Aiolos.getInstance().getOpenID();
    }

    /**
     * The "New" A/B variants are keyed by config name and forwarded separately from requestABTest
     * and getABTestResult.
     */
    @Override
    public String getABTestResultNew(String configName, String defaultValue) {
        return Aiolos.getInstance().getABTestResultNew(configName, defaultValue);
    }

    @Override
    public void requestABTestNew(String configName, String defaultValue) {
        Aiolos.getInstance().requestABTestNew(configName, defaultValue);
    }

    /**
     * enterModule and exitModule forward the module name unchanged, so pairing them correctly is
     * left to the caller and the library.
     */
    @Override
    public void enterModule(String moduleName) {
        Aiolos.getInstance().enterModule(moduleName);
    }

    @Override
    public void exitModule(String moduleName) {
        Aiolos.getInstance().exitModule(moduleName);
    }
}
