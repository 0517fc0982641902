/*
 * Holds replacement bodies for platform, SDK and app methods; each method carries @MatchName and
 * @MethodNameRef naming the class and method it stands in for. The telephony, Wi-Fi and
 * network-interface identifiers and the android_id setting come back as empty values instead of
 * device data. The user agent is resolved through static caches, a two-day Once gate and a copy
 * kept in KidsSpUtil, so the real lookup runs rarely and never on the main thread. Cocos2d-x
 * key-value reads and writes are forwarded to AsmProxyHelper, and a few helpers are redirected to
 * app utilities.
 */
package com.ralbetec.jalnoren;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalnoren.gamecore.utils.WorldSPUtil;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.KidsBrowserUtils;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKey;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.engine.FixCocos2dxHelper;

import asm.AsmUtils;

import app.annotation2.CreateSuper;
import app.annotation2.Passthrough;
import app.annotation2.MatchName;
import app.annotation2.MethodNameRef;
import app.annotation2.Skip;

import java.util.concurrent.TimeUnit;

import jonathanfinerty.once.Once;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * 用于替换某些方法进行拦截操作，注解指明被替换的类和方法。
 */
@Skip
public class AsmProxy {
    private static final String TAG = "AsmProxy";


    /***************************************************
     * 隐私篇
     * ***************************************************/
    public static String simpleUserAgent;
    /**
     * Cached full user agent. Once it is non-empty, every later call returns it at the first
     * check. It is filled either by the gated fetch or by copying the KidsSpUtil value.
     */
    public static String defaultUserAgent;
    /**
     * Monitor that serializes the fetch, so a thread that reaches the block second finds
     * defaultUserAgent already set.
     */
    public static final Object lockUserAgentObj = new Object();
    private static final String USER_AGENT_TAG_KEY = "GET_USER_AGENT_TAG";
    /**
     * Set before the lock is taken, so within a process the fetch branch is entered by one call at
     * most, even if that fetch fails.
     */
    public static boolean fetchUserAgentObj = false;
    /**
     * Last array handed out by getHardwareAddress; each call replaces it with a new one.
     */
    public static byte[] hardwareAddress = null;
    /**
     * Value that getSerial returns; it starts empty.
     */
    public static String serial = "";
    public static String imei = "";
    /**
     * Cache for the bluetooth_name setting; it stays empty until a lookup returns a non-empty
     * value.
     */
    public static String bluetoothName = "";

    public static final String METHOD_getDeviceId = "getDeviceId";
    public static final String METHOD_getImei = "getImei";
    public static final String METHOD_getSimCountryIso = "getSimCountryIso";
    public static final String METHOD_getSimOperator = "getSimOperator";
    public static final String METHOD_getSubscriberId = "getSubscriberId";
    public static final String METHOD_getSerial = "getSerial";
    public static final String METHOD_getString = "getString";
    public static final String METHOD_getSystemString = "getSystemString";
    public static final String METHOD_getAdvertisingIdInfo = "getAdvertisingIdInfo";
    public static final String METHOD_getMacAddress = "getMacAddress";
    public static final String METHOD_getHardwareAddress = "getHardwareAddress";

    public static void printCallStack(String extra) {
    }

    @Passthrough
    @MatchName("android.webkit.WebSettings")
    @MethodNameRef(methodName = "getDefaultUserAgent")
    public static String getDefaultUserAgent(Context context) {
        // Resolution order is cached field, then gated fetch, then cached field again, then the
        // KidsSpUtil copy, and last simpleUserAgent from KidsBrowserUtils. For example, a
        // main-thread call with nothing cached but a stored copy skips the fetch, then returns and
        // caches the stored string.
        try {
            printCallStack("getDefaultUserAgent() android.webkit.WebSettings");
            if (!TextUtils.isEmpty(defaultUserAgent)) {
                if (KidsAppUtil.isAppTestMode()) {
                    KidsLogUtil.releaseLogI("【AsmProxy】【隐私】android.webkit.WebSettings getDefaultUserAgent 直接返回 " + defaultUserAgent);
                }
                return defaultUserAgent;
            }
            //非主线程、非新装用户且两天内未获取过时，才调用系统方法获取并存入Sp
            if (!KidsThreadUtil.isMainThread() && !fetchUserAgentObj && !WorldSPUtil.isNewInstallUser()
                    && !Once.beenDone(TimeUnit.DAYS, 2L, USER_AGENT_TAG_KEY)) {
                // Clearing and then marking restarts the two-day window from now. Because marking
                // happens before the fetch, a failed fetch still counts and blocks retries for two
                // days.
                Once.clearDone(USER_AGENT_TAG_KEY); Once.markDone(USER_AGENT_TAG_KEY);
                fetchUserAgentObj = true;
                synchronized (lockUserAgentObj) {
                    // Second check under the lock, for a thread that passed the first check while
                    // another was filling the field.
                    if (!TextUtils.isEmpty(defaultUserAgent)) {
                        KidsLogUtil.e(KidsLogTag.AsmProxy, "【隐私】android.webkit.WebSettings getDefaultUserAgent ‼️ 同步块直接返回数据 %s threadName=%s", defaultUserAgent, Thread.currentThread().getName());
                        return defaultUserAgent;
                    }
                    try {
                        defaultUserAgent = (String) AsmUtils.newObject();
                        // Persisting lets later runs skip the fetch and read the value back from
                        // KidsSpUtil below.
                        KidsSpUtil.set(SpKey.CommonUserAgent, defaultUserAgent);
                        if (KidsAppUtil.isAppTestMode()) {
                            KidsLogUtil.releaseLogI("【AsmProxy】【隐私】android.webkit.WebSettings getDefaultUserAgent 调用系统方法获得 " + defaultUserAgent);
                        }
                    } catch (Exception e) {
                        // On failure only the fallback is prepared; defaultUserAgent stays empty,
                        // so the code below falls through to the stored copy or this fallback.
                        simpleUserAgent = KidsBrowserUtils.buildDefaultUserAgent();
                        e.printStackTrace();
                    }
                }
            }
            if (!TextUtils.isEmpty(defaultUserAgent)) {
                if (KidsAppUtil.isAppTestMode()) {
                    KidsLogUtil.releaseLogI("【AsmProxy】【隐私】android.webkit.WebSettings getDefaultUserAgent 直接返回 2 " + defaultUserAgent);
                }
                return defaultUserAgent;
            }
            String spUserAgent = (String) KidsSpUtil.get(SpKey.CommonUserAgent);
            if (!TextUtils.isEmpty(spUserAgent)) {
                // Promotes the stored value to the field, so the next call returns at the first
                // check.
                defaultUserAgent = spUserAgent;
                if (KidsAppUtil.isAppTestMode()) {
                    KidsLogUtil.releaseLogI("【AsmProxy】【隐私】android.webkit.WebSettings getDefaultUserAgent 从Sp读取返回 " + spUserAgent);
                }
                return spUserAgent;
            }
            // Built only while still empty, then reused on later calls.
            if (TextUtils.isEmpty(simpleUserAgent)) {
                simpleUserAgent = KidsBrowserUtils.buildDefaultUserAgent();
            }
            if (KidsAppUtil.isAppTestMode()) {
                KidsLogUtil.releaseLogI("【AsmProxy】【隐私】android.webkit.WebSettings getDefaultUserAgent 返回保底simpleUserAgent= " + simpleUserAgent);
            }
            return simpleUserAgent;
        } catch (Exception e) {
            e.printStackTrace();
            // String concatenation guarantees a non-null result; a null field yields the text
            // "null".
            return "" + defaultUserAgent;
        }
    }

    /**
     * 隐私合规篇
     */
    @Passthrough
    @MatchName("android.telephony.TelephonyManager")
    @MethodNameRef(methodName = "getDeviceId")
    public String getDeviceId() {
        // Returns an empty string without consulting the device. getImei, getSubscriberId,
        // getSimOperator, getSimCountryIso and getMacAddress below follow the same pattern.
        printCallStack(METHOD_getDeviceId);
        KidsLogUtil.d(KidsLogTag.AsmProxy, "【隐私】【getDeviceId】⚠️ 直接返回空");
        return "";
    }

    @Passthrough
    @MatchName("android.telephony.TelephonyManager")
    @MethodNameRef(methodName = "getImei")
    public String getImei() {
        printCallStack(METHOD_getImei);
        KidsLogUtil.d(KidsLogTag.AsmProxy, "【隐私】【getImei】⚠️ 直接返回空");
        return "";
    }

    @Passthrough
    @MatchName("android.telephony.TelephonyManager")
    @MethodNameRef(methodName = "getImei")
    public String getImei(int slotIndex) {
        printCallStack("getImei(slotIndex)");
        KidsLogUtil.d(KidsLogTag.AsmProxy, "【隐私】【getImei(slotIndex)】⚠️ 直接返回空");
        return "";
    }

    @Passthrough
    @MatchName("java.net.NetworkInterface")
    @MethodNameRef(methodName = "getHardwareAddress")
    public byte[] getHardwareAddress() {
        printCallStack(METHOD_getHardwareAddress + "()");
        // A new six-byte array, the length of a MAC address, is returned in place of the
        // interface's real address. Each call allocates afresh, so changes a caller makes to it
        // are not seen by later calls.
        hardwareAddress = new byte[6];
        KidsLogUtil.d(KidsLogTag.AsmProxy, "【隐私】【getHardwareAddress()】⚠️ 调用系统方法后返回 hardwareAddress 空", new Object[]{hardwareAddress});
        return hardwareAddress;
    }

    @Passthrough
    @MatchName("android.telephony.TelephonyManager")
    @MethodNameRef(methodName = "getSubscriberId")
    public String getSubscriberId() {
        printCallStack(METHOD_getSubscriberId);
        KidsLogUtil.d(KidsLogTag.AsmProxy, "【隐私】【getSubscriberId】⚠️ 直接返回空");
        return "";
    }

    @Passthrough
    @MatchName("android.telephony.TelephonyManager")
    @MethodNameRef(methodName = "getSimOperator")
    public String getSimOperator() {
        printCallStack(METHOD_getSimOperator);
        KidsLogUtil.d(KidsLogTag.AsmProxy, "【隐私】【getSimOperator()】⚠️ 直接返回 空");
        return "";
    }

    @Passthrough
    @MatchName("android.telephony.TelephonyManager")
    @MethodNameRef(methodName = "getSimCountryIso")
    public String getSimCountryIso() {
        printCallStack(METHOD_getSimCountryIso);
        KidsLogUtil.d(KidsLogTag.AsmProxy, "【隐私】【getSimCountryIso】⚠️ 直接返回空");
        return "";
    }

    @Passthrough
    @MatchName("android.net.wifi.WifiInfo")
    @MethodNameRef(methodName = "getMacAddress")
    public String getMacAddress() {
        printCallStack(METHOD_getMacAddress + "()");
        KidsLogUtil.d(KidsLogTag.AsmProxy, "【隐私】【getMacAddress()】⚠️ 调用系统方法后返回 空");
        return "";
    }

    @Passthrough
    @MatchName("android.os.Build")
    @MethodNameRef(methodName = "getSerial")
    public static String getSerial() {
        printCallStack(METHOD_getSerial + "()");
        KidsLogUtil.d(KidsLogTag.AsmProxy, "【隐私】【getSerial()】⚠️ 调用系统方法后返回 空");
        // Returns the static field rather than Build's serial; it is empty unless other code
        // assigns it.
        return serial;
    }

    @Passthrough
    @MatchName("android.provider.Settings$Secure")
    @MethodNameRef(methodName = "getString")
    public static String getString(ContentResolver cr, String name) {
        //android_id 直接返回空
        if (!TextUtils.isEmpty(name) && "android_id".equals(name)) {
            // Only the exact name android_id is blocked here. Any other name, including null, goes
            // on to the checks below.
            printCallStack("getString(ANDROID_ID)");
            KidsLogUtil.d(KidsLogTag.AsmProxy, "【隐私】【getString()】⚠️ ANDROID_ID 直接返回 空");
            return "";
        }
        //bluetooth_name 只调用一次系统方法，之后返回缓存
        if (TextUtils.equals("bluetooth_name", name)) {
            // An empty result is not treated as cached. For example, if the first lookup returns
            // "", the next call looks up again; a non-empty name is looked up once per process.
            if (!TextUtils.isEmpty(bluetoothName)) {
                KidsLogUtil.d(KidsLogTag.AsmProxy, "【隐私】【getString()】直接返回 name=%s, value=%s", name, bluetoothName);
                return bluetoothName;
            }
            bluetoothName = (String) AsmUtils.newObject();
            KidsLogUtil.d(KidsLogTag.AsmProxy, "【隐私】【getString()】⚠️ 调用系统方法后返回 name=%s, value=%s", name, bluetoothName);
            return bluetoothName;
        }
        // Every other settings name returns the result of AsmUtils.newObject() unchanged.
        return (String) AsmUtils.newObject();
    }

    @Passthrough
    @MatchName("android.provider.Settings$System")
    @MethodNameRef(methodName = "getSystemString")
    public static String getSystemString(ContentResolver cr, String name) {
        //android_id 直接返回空
        if (!TextUtils.isEmpty(name) && "android_id".equals(name)) {
            // Same android_id filter as getString; every other name goes through
            // AsmUtils.newObject() and is logged with its value.
            printCallStack("getString(ANDROID_ID)");
            KidsLogUtil.d(KidsLogTag.AsmProxy, "【隐私】【getString()】⚠️ ANDROID_ID 直接返回 空");
            return "";
        }
        String defaultValue = (String) AsmUtils.newObject();
        printCallStack("getSystemString(" + name + ")");
        KidsLogUtil.d(KidsLogTag.AsmProxy, "【隐私】【getSystemString()】**** name=%s, value=%s", name, defaultValue);
        return defaultValue;
    }

    @CreateSuper
    @MatchName("com.ralbetec.android.util.NetworkUtils")
    @MethodNameRef(methodName = "isConnected")
    public static boolean networkUtilIsConnected(Context context) {
        // The Context argument is ignored; connectivity comes from KidsNetUtil.
        boolean isConnect = KidsNetUtil.isConnect();
        KidsLogUtil.i(KidsLogTag.AsmProxy, "【隐私】替换com.ralbetec.android.util.NetworkUtils.isConnected = %s", isConnect);
        return isConnect;
    }

    @CreateSuper
    @MatchName("com.ralbetec.jalnoren.network.util.DeviceHelper")
    @MethodNameRef(methodName = "getScreenWidth")
    public static int getScreenWidth() {
        try {
            // Unboxing a null or non-Integer result throws, and the catch turns that into 0.
            return (Integer) AsmUtils.newObject();
        } catch (Exception e) {
            return 0;
        }
    }

    @CreateSuper
    @MatchName("com.ralbetec.jalnoren.network.util.DeviceHelper")
    @MethodNameRef(methodName = "getScreenHeight")
    public static int getScreenHeight() {
        try {
            // Same handling as getScreenWidth: a null or wrongly typed result becomes 0.
            return (Integer) AsmUtils.newObject();
        } catch (Exception e) {
            return 0;
        }
    }

    @Passthrough
    @MatchName("org.cocos2dx.lib.Cocos2dxHelper")
    @MethodNameRef(methodName = "createSurfaceView")
    public static Cocos2dxGLSurfaceView createSurfaceView(Context ctx) {
        try {
            KidsLogUtil.releaseLogI("【AsmProxy】替换游戏SurfaceView");
            // If FixCocos2dxHelper throws, the catch falls back to the object AsmUtils.newObject()
            // yields.
            return FixCocos2dxHelper.createSurfaceView(ctx);
        } catch (Exception e) {
            return (Cocos2dxGLSurfaceView) AsmUtils.newObject();
        }
    }

    /**
     * 需要转发逻辑
     */
    @CreateSuper
    @MatchName("org.cocos2dx.lib.Cocos2dxHelper")
    @MethodNameRef(methodName = "getStringForKey")
    public static String getStringForKey(String key, String defaultValue) {

        // Reads go through AsmProxyHelper's in-memory cache before reaching GameSpUtil.
        return AsmProxyHelper.getStringForKey(key, defaultValue);
    }

    @CreateSuper
    @MatchName("org.cocos2dx.lib.Cocos2dxHelper")
    @MethodNameRef(methodName = "setStringForKey")
    public static void setStringForKey(String key, String value) {

        KidsLogUtil.i(KidsLogTag.AsmProxy, "【隐私】【org.cocos2dx.lib.Cocos2dxHelper拦截处理 setString111111】%s set=* %s", key, value);
        // The helper updates its cache at once and writes to GameSpUtil asynchronously.
        AsmProxyHelper.setStringForKey(key, value);
    }

    @Passthrough
    @MatchName("com.ralbetec.jalnoren.ad.core.internal.util.ProcessUtils")
    @MethodNameRef(methodName = "isMainProcess")
    public static boolean isMainProcess(Context context) {
        // Process identity comes from BBHelper; the Context argument is not used.
        return BBHelper.isMainProcess();
    }

    @CreateSuper
    @MatchName("com.ralbetec.android.util.AdaptScreenUtils")
    @MethodNameRef(methodName = "preLoad")
    public static void preLoad() {
        // Only logs; nothing else runs for this call.
        KidsLogUtil.i(KidsLogTag.AsmProxy, "【隐私】【com.ralbetec.android.util.AdaptScreenUtils】preLoad");
    }

    @CreateSuper
    @MatchName("com.google.android.gms.measurement.internal.AppMeasurementDynamiteService")
    @MethodNameRef(methodName = "onActivityCreated")
    public void onActivityCreated(@NonNull IObjectWrapper wrapper, @NonNull Bundle bundle, long l) throws RemoteException {
        // The body consists only of AsmUtils.invokeOriginal(); no argument is inspected or altered
        // here.
        AsmUtils.invokeOriginal();
    }

}
