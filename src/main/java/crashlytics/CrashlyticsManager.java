/*
 * Lazily creates one process-wide wrapper around the FirebaseCrashlytics instance and forwards
 * custom keys, user ids, the collection switch, log messages and recorded exceptions to it. The
 * Firebase handle is captured once in the constructor and reused by every call.
 */
package crashlytics;

import androidx.annotation.NonNull;

import com.jalnoren.plugins.interfaces.IFireBaseCrashlytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * @desc firebase   crash 上报
 */
public class CrashlyticsManager implements IFireBaseCrashlytics {

    private static CrashlyticsManager instance;
    private final FirebaseCrashlytics crashlytics;

    private CrashlyticsManager() {
        crashlytics = FirebaseCrashlytics.getInstance();
    }

    public static CrashlyticsManager getInstance() {
        // The class lock makes concurrent first calls build a single instance.
        synchronized (CrashlyticsManager.class) {
            if (null == instance) {
                instance = new CrashlyticsManager();
            }
            return instance;
        }
    }

    @Override
    public void setCustomKey(@NonNull String key, @NonNull String value) {
        if (crashlytics != null) {
            crashlytics.setCustomKey(key, value);
        }
    }

    public void setUserId(long userId) {
        // Converts the numeric id to its decimal text, e.g. 42L becomes "42".
        crashlytics.setUserId(String.valueOf(userId));
    }

    public void setCollectionEnabled(boolean enabled) {
        crashlytics.setCrashlyticsCollectionEnabled(enabled);
    }

    @Override
    public void log(String message) {
        crashlytics.log(message);
    }

    @Override
    public void recordException(Throwable throwable) {
        crashlytics.recordException(throwable);
    }
}
