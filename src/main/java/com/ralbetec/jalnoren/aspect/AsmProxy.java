/*
 * An AspectJ aspect that wraps calls to device-identifier, telephony, package-list, network-state,
 * Cocos2d-x and screen-metric methods so that callers get cached, stubbed or rerouted results.
 * Identifier lookups such as the Android ID, Bluetooth name, MAC, SIM operator, SIM country,
 * hardware address and default user agent reach the real call at most a few times and keep the
 * answer in static fields for the life of the process. The Android ID and the user agent are also
 * written to and read back from preferences. Off the main thread, some lookups take a lock per
 * value and check again inside it, so threads that waited reuse what the first one stored.
 * Subscriber ID and installed-package queries never reach the platform, and several process and
 * connectivity checks are answered by other helpers instead.
 */
package com.ralbetec.jalnoren.aspect;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalnoren.plugin.base.utils.KidsBrowserUtils;
import com.jalnoren.plugin.base.utils.once.Once;
import com.jalnoren.plugin.base.utils.sp.key.SpKey;
import com.jalnoren.plugin.game.core.FixCocos2dxHelper;
import com.jalnoren.world.component.util.base.net.KidsNetUtil;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.base.BBHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Bound as a singleton aspect: woven advice reaches it through aspectOf, whose instance is created
 * by the static initializer near the end of the class.
 */
@Aspect
@Keep
public class AsmProxy {

    /**
     * Key under which Once records when the real user agent was last fetched; it names the record
     * and is not itself a user agent.
     */
    private static final String GET_SYSTEM_USER_AGENT_TAG = "GET_USER_AGENT_TAG";
    /**
     * One lock per cached value, taken only by callers that are not on the main thread.
     */
    private static final Object lockAndroidIdObj = new Object();
    private static final Object lockSimOperatorObj = new Object();
    private static final Object lockHardwareAddressObj = new Object();
    private static final Object lockUserAgentObj = new Object();

    /**
     * Process-wide caches where null means not fetched yet. For the string fields guarded by null
     * checks, an empty string left by a failed fetch is non-null, so it is returned later without
     * a retry.
     */
    private static String androidID;
    private static String macAddress;
    private static String bluetoothName;
    private static String defaultUserAgent;
    private static String simpleUserAgent;
    private static String simCountryIso;
    private static String simOperator;
    private static byte[] hardwareAddress;
    /**
     * Set once a real user-agent fetch has started in this process, so later calls skip the fetch
     * even if it failed.
     */
    private static boolean fetchUserAgentObj;

    /**
     * Takes a tag from each advice, but its body is empty, so those calls have no effect.
     */
    private static void log(String msg) {
    }

    @Pointcut("call(String android.provider.Settings$Secure.getString(android.content.ContentResolver, java.lang.String))")
    public void pointcutSettingsGetString() {
    }

    /**
     * 获取设备通用唯一标识符，获取 Android ID
     */
    @Around("pointcutSettingsGetString()")
    public String aroundSettingsGetString(ProceedingJoinPoint joinPoint) {
        // The second argument is the setting name; with fewer than two arguments the name is "",
        // which falls through to a plain proceed at the end.
        String string = joinPoint.getArgs().length > 1 ? (String) joinPoint.getArgs()[1] : "";

        final String ANDROID_ID = "android_id";
        if (ANDROID_ID.equals(string)) {
            log("getString(ANDROID_ID)");
            // Lookup order is memory cache, then the preference copy, then the real call.
            if (androidID != null) {
                return androidID;
            }

            String storedAndroidId = SpUtil.getInstance("").getString("sp_key_head_android_id", "");
            if (!TextUtils.isEmpty(storedAndroidId)) {
                androidID = storedAndroidId;
                return androidID;
            }

            // On the main thread the fetch runs without the lock. Elsewhere, a thread that waited
            // on the lock finds a non-empty ID and returns it; an empty ID is fetched again.
            if (KidsThreadUtil.isMainThread()) {
                fetchAndroidId(joinPoint);
            } else {
                synchronized (lockAndroidIdObj) {
                    if (!TextUtils.isEmpty(androidID)) {
                        return androidID;
                    }
                    fetchAndroidId(joinPoint);
                }
            }

            return androidID;
        }

        final String BLUETOOTH_NAME = "bluetooth_name";
        // Cached in memory like the Android ID, but not persisted and not locked; an exception
        // caches "".
        if (BLUETOOTH_NAME.equals(string)) {
            if (bluetoothName != null) {
                return bluetoothName;
            }

            try {
                bluetoothName = (String) joinPoint.proceed(joinPoint.getArgs());
            } catch (Throwable e) {
                bluetoothName = "";
            }
            return bluetoothName;
        }

        // Any other setting passes straight to the real call; an exception from it yields ""
        // instead of propagating.
        try {
            return (String) joinPoint.proceed(joinPoint.getArgs());
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Proceeds with the original arguments. Only a non-empty ID is saved under
     * sp_key_head_android_id, so a failed read is never persisted and a later process can try
     * again.
     */
    private static void fetchAndroidId(ProceedingJoinPoint joinPoint) {
        try {
            androidID = (String) joinPoint.proceed(joinPoint.getArgs());
        } catch (Throwable e) {
            androidID = "";
        }

        if (!TextUtils.isEmpty(androidID)) {
            SpUtil.getInstance("")
                    .putString("sp_key_head_android_id", androidID);
        }
    }

    /**
     * Same memory, preference and persist path as the Secure variant, but it never takes the lock,
     * on any thread.
     */
    @Pointcut("call(String android.provider.Settings$System.getSystemString(android.content.ContentResolver, java.lang.String))")
    public void pointcutSettingsGetSystemString() {
    }

    /**
     * 获取设备通用唯一标识符，获取 Android ID
     */
    @Around("pointcutSettingsGetSystemString()")
    public String aroundSettingsGetSystemString(ProceedingJoinPoint joinPoint) {
        log("getSystemString");
        String string = joinPoint.getArgs().length > 1 ? (String) joinPoint.getArgs()[1] : "";

        final String ANDROID_ID = "android_id";
        if (ANDROID_ID.equals(string)) {
            if (androidID != null) {
                return androidID;
            }

            String storedAndroidId = SpUtil.getInstance("").getString("sp_key_head_android_id", "");

            if (!TextUtils.isEmpty(storedAndroidId)) {
                androidID = storedAndroidId;
                return androidID;
            }

            try {
                androidID = (String) joinPoint.proceed(joinPoint.getArgs());
            } catch (Throwable e) {
                androidID = "";
            }

            if (!TextUtils.isEmpty(androidID)) {
                SpUtil.getInstance("")
                        .putString("sp_key_head_android_id", androidID);
            }

            return androidID;
        }

        try {
            return (String) joinPoint.proceed(joinPoint.getArgs());
        } catch (Throwable e) {
            return "";
        }
    }

    @Pointcut("call(String android.net.wifi.WifiInfo.getMacAddress())")
    public void pointcutGetMacAddress() {
    }

    /**
     * The first result, or "" on an exception, is kept. A null from the real call leaves the field
     * null, so the next call fetches again.
     */
    @Around("pointcutGetMacAddress()")
    public String aroundGetMacAddress(ProceedingJoinPoint joinPoint) {
        log("getMacAddress");

        if (macAddress != null) {
            return macAddress;
        }

        try {
            macAddress = (String) joinPoint.proceed();
        } catch (Throwable e) {
            macAddress = "";
        }
        return macAddress;
    }

    @Pointcut("call(String android.telephony.TelephonyManager.getSimOperator())")
    public void pointcutGetSimOperator() {
    }


    /**
     * Same shape as the Android ID path: an unlocked fetch on the main thread, and a locked fetch
     * with a second check elsewhere.
     */
    @Around("pointcutGetSimOperator()")
    public String aroundGetSimOperator(ProceedingJoinPoint joinPoint) {
        log("getSimOperator");

        if (simOperator != null) {
            return simOperator;
        }

        if (KidsThreadUtil.isMainThread()) {
            try {
                simOperator = (String) joinPoint.proceed();
            } catch (Throwable e) {
                simOperator = "";
            }
        } else {
            synchronized (lockSimOperatorObj) {
                if (!TextUtils.isEmpty(simOperator)) {
                    return simOperator;
                }
                try {
                    simOperator = (String) joinPoint.proceed();
                } catch (Throwable e) {
                    simOperator = "";
                }
            }
        }

        return simOperator;
    }

    @Pointcut("call(byte[] java.net.NetworkInterface.getHardwareAddress())")
    public void pointcutGetHardwareAddress() {
    }

    /**
     * An exception leaves the field null, so the next call retries. Once set, every caller
     * receives the same array instance.
     */
    @Around("pointcutGetHardwareAddress()")
    public byte[] aroundGetHardwareAddress(ProceedingJoinPoint joinPoint) {
        log("getHardwareAddress");

        if (hardwareAddress != null) {
            return hardwareAddress;
        }

        if (KidsThreadUtil.isMainThread()) {
            try {
                hardwareAddress = (byte[]) joinPoint.proceed();
            } catch (Throwable e) {
            }
        } else {
            synchronized (lockHardwareAddressObj) {
                if (hardwareAddress != null) {
                    return hardwareAddress;
                }
                try {
                    hardwareAddress = (byte[]) joinPoint.proceed();
                } catch (Throwable e) {
                }
            }
        }

        return hardwareAddress;
    }

    @Pointcut("call(String android.telephony.TelephonyManager.getSimCountryIso())")
    public void pointcutGetSimCountryIso() {
    }

    @Around("pointcutGetSimCountryIso()")
    public String aroundGetSimCountryIso(ProceedingJoinPoint joinPoint) {
        log("getSimCountryIso");

        if (simCountryIso != null) {
            return simCountryIso;
        }

        try {
            simCountryIso = (String) joinPoint.proceed();
        } catch (Throwable e) {
            simCountryIso = "";
        }

        // A null from the real call becomes "", so unlike the MAC address this value is fetched at
        // most once per process.
        if (simCountryIso == null) {
            simCountryIso = "";
        }

        return simCountryIso;
    }

    @Pointcut("call(String android.telephony.TelephonyManager.getSubscriberId())")
    public void pointcutGetSubscriberId() {
    }

    /**
     * Never proceeds: every call site receives "" and the platform is not queried.
     */
    @Around("pointcutGetSubscriberId()")
    public String aroundGetSubscriberId(ProceedingJoinPoint joinPoint) {
        log("getSubscriberId");
        return "";
    }

    @Pointcut("call(java.util.List<android.content.pm.PackageInfo> android.content.pm.PackageManager.getInstalledPackages(int))")
    public void pointcutGetInstalledPackages() {
    }

    /**
     * Never proceeds: each call returns a new empty mutable list, whatever flags were passed.
     */
    @Around("pointcutGetInstalledPackages()")
    public List<PackageInfo> aroundGetInstalledPackages(ProceedingJoinPoint joinPoint) {
        log("getInstalledPackages");
        return new ArrayList<>();
    }

    @Pointcut("call(java.util.List<android.content.pm.PackageInfo> android.content.pm.PackageManager.getInstalledPackagesAsUser(int, int))")
    public void pointcutGetInstalledPackagesAsUser() {
    }

    @Around("pointcutGetInstalledPackagesAsUser()")
    public List<PackageInfo> aroundGetInstalledPackagesAsUser(ProceedingJoinPoint joinPoint) {
        log("getInstalledPackagesAsUser");
        return new ArrayList<>();
    }

    /**
     * An execution pointcut, so the method body itself is replaced rather than its call sites; the
     * original never runs and BBHelper supplies the answer.
     */
    @Pointcut("execution(boolean com.ralbetec.jalnoren.ad.core.BBAdPlatformHelper.isMainProcess())")
    public void pointcutBBAdIsMainProcess() {
    }

    @Around("pointcutBBAdIsMainProcess()")
    public boolean aroundBBAdIsMainProcess() {
        log("bbAdIsMainProcess");
        return BBHelper.isAppMaiProcess();
    }

    @Pointcut("execution(boolean com.ralbetec.jalnoren.ad.core.internal.util.ProcessUtils.isMainProcess())")
    public void pointcutAdIsMainProcess() {
    }

    @Around("pointcutAdIsMainProcess()")
    public boolean aroundAdIsMainProcess(ProceedingJoinPoint joinPoint) {
        log("adIsMainProcess");
        return BBHelper.isAppMaiProcess();
    }

    @Pointcut("execution(boolean com.ralbetec.jalnoren.ad.core.internal.util.NetworkUtils.isNetActive())")
    public void pointcutIsNetActive() {
    }


    /**
     * Ignores the original body and answers with KidsNetUtil.isConnected(true).
     */
    @Around("pointcutIsNetActive()")
    public boolean aroundIsNetActive(ProceedingJoinPoint joinPoint) {
        log("isNetActive");
        return KidsNetUtil.isConnected(true);
    }

    @Pointcut("execution(static * com.ralbetec.android.util.NetworkUtils.isConnected(android.content.Context))")
    public void pointcutNetworkUtilsIsConnected() {

    }

    /**
     * The Context passed to the original method is not used; the answer comes from the same
     * KidsNetUtil check as isNetActive.
     */
    @Around("pointcutNetworkUtilsIsConnected()")
    public boolean aroundNetworkUtilIsConnected(ProceedingJoinPoint joinPoint) {
        log("networkUtilIsConnected");
        return KidsNetUtil.isConnected(true);
    }

    /**
     * Holds any exception thrown while creating the singleton, so aspectOf can report why no
     * instance exists.
     */
    private static Throwable ajc$initFailureCause;
    public static AsmProxy ajc$perSingletonInstance;

    static {
        // Catching here keeps class initialization from failing when the instance cannot be built;
        // the cause is stored instead.
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }

    }

    /**
     * Throws NoAspectBoundException with the stored cause when the singleton was never created,
     * and otherwise returns it.
     */
    public static AsmProxy aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.ralbetec.jalnoren.aspect.AsmProxy", ajc$initFailureCause);
        } else {
            return ajc$perSingletonInstance;
        }
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new AsmProxy();
    }

    @Pointcut("execution(static * com.ralbetec.android.util.AdaptScreenUtils.applyMetricsFields(android.content.res.Resources, float))")
    public void pointcutApplyMetricsFields() {
    }

    /**
     * Does not proceed, so applyMetricsFields's own body never runs while this aspect is woven.
     */
    @Around("pointcutApplyMetricsFields()")
    public void applyMetricsFields(ProceedingJoinPoint joinPoint) {
        log("applyMetricsFields");
    }

    /**
     * Refers to a pointcut declared further down; AspectJ resolves pointcuts by name, so
     * declaration order does not matter. It does not proceed either.
     */
    @Around("pointcutApplyOtherDisplayMetrics()")
    public void aroundApplyOtherDisplayMetrics(ProceedingJoinPoint joinPoint) {
        log("applyOtherDisplayMetrics");
    }

    @Pointcut("execution(static * com.ralbetec.android.util.AdaptScreenUtils.applyOtherDisplayMetrics(android.content.res.Resources, float))")
    public void pointcutApplyOtherDisplayMetrics() {
    }

    /**
     * Execution pointcuts for the Cocos2d-x string store, so both method bodies are replaced by
     * the AsmProxyHelper calls in the advice below.
     */
    @Pointcut("execution(static String org.cocos2dx.lib.Cocos2dxHelper.getStringForKey(String, String))")
    public void pointcutGetStringForKey() {
    }

    @Pointcut("execution(static * org.cocos2dx.lib.Cocos2dxHelper.setStringForKey(String, String))")
    public void pointcutSetStringForKey() {
    }

    /**
     * A call pointcut, so only the call sites of createSurfaceView are wrapped and the method
     * itself is left unchanged.
     */
    @Pointcut("call(org.cocos2dx.lib.Cocos2dxGLSurfaceView org.cocos2dx.lib.Cocos2dxHelper.createSurfaceView(android.content.Context))")
    public void pointcutCreateSurfaceView() {
    }

    /**
     * The matching advice still runs the original; it only swallows any throwable it raises.
     */
    @Pointcut("execution(static * com.ralbetec.android.util.BarUtils.setNavBarVisibility(android.view.Window, boolean))")
    public void pointcutSetNavBarVisibility() {

    }

    @Pointcut("call(String android.webkit.WebSettings.getDefaultUserAgent(android.content.Context))")
    public void pointcutWebSettingsGetDefaultUserAgent() {}

    @Pointcut("call(boolean com.ralbetec.android.analysis.sharjah.util.ProcessUtil.isAppMainProcess(android.content.Context))")
    public void pointcutSharjahIsAppMainProcess() {}

    /**
     * Order: memory cache, then a real fetch, then the preference copy, then the KidsBrowserUtils
     * fallback. For example, the first background call after install reads http.agent or, if that
     * is empty, WebSettings, then saves the result. A main-thread call on a fresh install finds
     * nothing stored and gets the fallback.
     */
    @Around("pointcutWebSettingsGetDefaultUserAgent()")
    public String aroundWebSettingsGetDefaultUserAgent(ProceedingJoinPoint joinPoint) {
        try {
            log("getDefaultUserAgent");
            if (TextUtils.isEmpty(defaultUserAgent)) {
                // Fetch the real user agent at most once every two days, and only off the main thread
                if (!KidsThreadUtil.isMainThread() && (!fetchUserAgentObj && !Once.hasRecordWithinDays(2L, GET_SYSTEM_USER_AGENT_TAG))) {
                    // The timestamp and the flag are set before the lock and the fetch, so a fetch
                    // that fails still counts toward both the two-day window and the rest of the
                    // process.
                    Once.recordTimestamp(GET_SYSTEM_USER_AGENT_TAG, true);
                    fetchUserAgentObj = true;
                    synchronized (lockUserAgentObj) {
                        if (!TextUtils.isEmpty(defaultUserAgent)) {
                            return defaultUserAgent;
                        }
                        try {
                            // The http.agent system property is tried first; WebSettings is
                            // reached only when it is empty.
                            defaultUserAgent = System.getProperty("http.agent");
                            if (TextUtils.isEmpty(defaultUserAgent)) {
                                defaultUserAgent = (String) joinPoint.proceed();
                            }
                            SpKey.UserAgent.set(defaultUserAgent);
                        } catch (Exception e) {
                            simpleUserAgent = KidsBrowserUtils.getUserAgent();
                        }
                    }
                }
                if (!TextUtils.isEmpty(defaultUserAgent)) {
                    return defaultUserAgent;
                } else {
                    // A stored copy becomes the memory cache; the fallback is kept in
                    // simpleUserAgent instead, so a later background call can still fetch the real
                    // value.
                    String spUserAgent = (String) SpKey.UserAgent.get();
                    if (!TextUtils.isEmpty(spUserAgent)) {
                        defaultUserAgent = spUserAgent;
                        return defaultUserAgent;
                    } else {
                        if (TextUtils.isEmpty(simpleUserAgent)) {
                            simpleUserAgent = KidsBrowserUtils.getUserAgent();
                        }
                        return simpleUserAgent;
                    }
                }
            }
            return defaultUserAgent;
        } catch (Throwable e) {
            defaultUserAgent = KidsBrowserUtils.getUserAgent();
        }
        return defaultUserAgent;
    }

    @Around("pointcutGetStringForKey()")
    public String aroundGetStringForKey(ProceedingJoinPoint joinPoint) {
        // With fewer than two arguments, or on any throwable from the helper, the caller gets "";
        // the original body never runs.
        Object[] args = joinPoint.getArgs();
        if (args.length >= 2) {
            try {
                log("getStringForKey");
                return AsmProxyHelper.getStringForKey((String) args[0], (String) args[1]);
            } catch (Throwable e) {
                return "";
            }
        }
        return "";
    }

    @Around("pointcutSetStringForKey()")
    public void aroundSetStringForKey(ProceedingJoinPoint joinPoint) {
        // Short argument lists are ignored, and failures are printed rather than thrown to the
        // Cocos2d-x caller.
        Object[] args = joinPoint.getArgs();
        if (args.length >= 2) {
            try {
                log("setStringForKey");
                AsmProxyHelper.setStringForKey((String) args[0], (String) args[1]);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Around("pointcutCreateSurfaceView()")
    public Cocos2dxGLSurfaceView aroundCreateSurfaceView(ProceedingJoinPoint joinPoint) {
        try {
            log("createSurfaceView");
            // Only an Exception from FixCocos2dxHelper triggers the fallback to the original call;
            // an Error propagates. If the fallback also throws, the result is null.
            return FixCocos2dxHelper.createSurfaceView((Context) (joinPoint.getArgs())[0]);
        } catch (Exception e) {
            try {
                return (Cocos2dxGLSurfaceView) joinPoint.proceed();
            } catch (Throwable ignored) {

            }
        }
        return null;
    }

    @Around("pointcutSetNavBarVisibility()")
    public void aroundSetNavBarVisibility(ProceedingJoinPoint joinPoint) {
        // Runs the original method, but any throwable it raises is swallowed, so callers never see
        // a failure.
        try {
            log("setNavBarVisibility");
            joinPoint.proceed();
        }catch (Throwable ignored) {

        }
    }

    @Around("pointcutSharjahIsAppMainProcess()")
    public boolean aroundSharjahIsAppMainProcess() {
        log("isAppMainProcess");
        return BBHelper.isAppMaiProcess();
    }
}
