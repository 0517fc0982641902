// Stand-in for Firebase Crashlytics (not served): nothing is sent; keys, user id and logs are dropped.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCustomKey(String key, String value) {
    }

    public void setUserId(String identifier) {
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }

    public void log(String message) {
    }

    public void recordException(Throwable throwable) {
    }
}
