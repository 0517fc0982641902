package com.jalnoren.color.plugins.pao;

import com.jalnoren.learnenglish.component.service.aroter.ARouteModuleManager;
import com.jalnoren.plugins.interfaces.IFireBaseCrashlytics;
import com.jalnoren.plugins.interfaces.IFireBaseService;

/**
 * Firebase of the colouring part, served by the provider at /Color_Firebase/Firebase; with none
 * bound every call is dropped.
 */
public class FirebasePao {

    public static IFireBaseService getFirebaseService() {
        return (IFireBaseService) ARouteModuleManager.getInstance().getProvider("/Color_Firebase/Firebase");
    }

    private static IFireBaseCrashlytics crashlytics() {
        IFireBaseService service = getFirebaseService();
        return service != null ? service.getFirebaseCrashlytics() : null;
    }

    /** Leaves a "key: value" line in the crash log. */
    public static void logEvent(String key, Object value) {
        IFireBaseCrashlytics c = crashlytics();
        if (c != null) c.log(key + ": " + value);
    }

    public static void logCustomKey(String key, String value) {
        IFireBaseCrashlytics c = crashlytics();
        if (c != null) c.setCustomKey(key, String.valueOf(value));
    }

    public static void logException(Throwable e) {
        IFireBaseCrashlytics c = crashlytics();
        if (c != null) c.log(android.util.Log.getStackTraceString(e));
    }

    public static void recordException(Throwable e) {
        logException(e);
    }
}
