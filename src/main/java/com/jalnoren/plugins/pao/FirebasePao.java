/*
 * Static facade over a Firebase plugin for crash logging, exception recording, custom keys and
 * remote-config reads. Every call looks up the plugin through the router again. When no plugin is
 * registered, each call quietly does nothing, and each config getter returns null. crashLog does
 * not write directly: it wraps the real work in a closure and passes it to the IPCIntercept
 * aspect's around advice. A static initializer must build the join-point descriptor before
 * crashLog can be called.
 */
package com.jalnoren.plugins.pao;

import android.content.Context;

import androidx.annotation.NonNull;

import annotation.AdDataRefreshRequestDsl;
import app.router.ARouterManager;

import com.jalnoren.plugins.interfaces.IFireBaseRemoteConfig;
import com.jalnoren.plugins.interfaces.IFireBaseService;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 说明：Firebase外观类
 */
public class FirebasePao {

    /**
     * Static descriptor of the crashLog execution. It is set once in the static initializer and
     * reused by every crashLog call.
     */
    private static JoinPoint.StaticPart crashLogStaticPart;

    static {
        // Runs when the class loads, so crashLogStaticPart is set before any crashLog call passes
        // it to Factory.makeJP.
        ajc$preClinit();
    }

    /**
     * The callback is registered with the plugin's remote-config object. If no plugin exists, it
     * is silently never registered.
     */
    public static void addFirebaseRemoteConfigCallback(IFireBaseRemoteConfig.FirebaseRemoteConfigCallback callback) {
        IFireBaseService plugin = getPlugin();
        if (plugin != null) {
            IFireBaseRemoteConfig remoteConfig = plugin.getFirebaseRemoteConfig();
            remoteConfig.addFirebaseRemoteConfigCallback(callback);
        }
    }

    // 通过IPCIntercept切面包裹执行crashLogBody
    @AdDataRefreshRequestDsl
    public static void crashLog(String msg) {
        // The message goes into both the closure state and the join point. crashLogBody runs only
        // if the around advice proceeds through the closure.
        IPCIntercept.aspectOf().around(new FirebasePao$CrashLogClosure(new Object[]{msg, Factory.makeJP(crashLogStaticPart, null, null, msg)}).linkClosureAndJoinPoint(65536));
    }

    public static void crashRecordException(Throwable e) {
        IFireBaseService plugin = getPlugin();
        if (plugin != null) {
            plugin.getFirebaseCrashlytics().recordException(e);
        }
    }

    /**
     * Returns a boxed Boolean that is null when the plugin is missing. Unboxing it straight into a
     * boolean at the call site would throw NullPointerException.
     */
    public static Boolean getBooleanConfig(String key) {
        IFireBaseService plugin = getPlugin();
        Boolean config = null;
        if (plugin != null) {
            IFireBaseRemoteConfig remoteConfig = plugin.getFirebaseRemoteConfig();
            config = remoteConfig.getBooleanConfig(key);
        }
        return config;
    }

    /**
     * Returns null when no plugin is registered, in the same way as getBooleanConfig.
     */
    public static Double getDoubleConfig(String key) {
        IFireBaseService plugin = getPlugin();
        Double config = null;
        if (plugin != null) {
            IFireBaseRemoteConfig remoteConfig = plugin.getFirebaseRemoteConfig();
            config = remoteConfig.getDoubleConfig(key);
        }
        return config;
    }

    public static Long getLongConfig(String key) {
        IFireBaseService plugin = getPlugin();
        Long config = null;
        if (plugin != null) {
            IFireBaseRemoteConfig remoteConfig = plugin.getFirebaseRemoteConfig();
            config = remoteConfig.getLongConfig(key);
        }
        return config;
    }

    public static String getStringConfig(String key) {
        IFireBaseService plugin = getPlugin();
        String config = null;
        if (plugin != null) {
            IFireBaseRemoteConfig remoteConfig = plugin.getFirebaseRemoteConfig();
            config = remoteConfig.getStringConfig(key);
        }
        return config;
    }

    public static void initFirebase(Context context) {
        IFireBaseService plugin = getPlugin();
        if (plugin != null) {
            plugin.initFirebase(context);
        }
    }

    /**
     * Should get the same callback instance that was added. With no plugin present, nothing
     * happens.
     */
    public static void removeFirebaseRemoteConfigCallback(IFireBaseRemoteConfig.FirebaseRemoteConfigCallback callback) {
        IFireBaseService plugin = getPlugin();
        if (plugin != null) {
            IFireBaseRemoteConfig remoteConfig = plugin.getFirebaseRemoteConfig();
            remoteConfig.removeFirebaseRemoteConfigCallback(callback);
        }
    }

    public static void setCustomKey(String key, @NonNull String value) {
        IFireBaseService plugin = getPlugin();
        if (plugin != null) {
            plugin.getFirebaseCrashlytics().setCustomKey(key, value);
        }
    }

    /**
     * The actual logging step, reached only through the closure's run method. The join point
     * argument is not used here.
     */
    static final void crashLogBody(String msg, JoinPoint jp) {
        IFireBaseService plugin = getPlugin();
        if (plugin != null) {
            plugin.getFirebaseCrashlytics().log(msg);
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("FirebasePao.java", FirebasePao.class);
        // Describes crashLog as a method execution that takes one String and returns void. This is
        // the static part later joined with each message.
        crashLogStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("9", "crashLog", "com.jalnoren.plugins.pao.FirebasePao", "java.lang.String", "message", "", "void"), 95);
    }

    /**
     * Not cached, so a plugin that registers later is picked up on the next call.
     */
    private static IFireBaseService getPlugin() {
        return (IFireBaseService) ARouterManager.getInstance().getProvider("/Plugin_Firebase/Firebase");
    }
}
