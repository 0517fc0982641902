// Stand-in for an internal of Google's UMP consent SDK (not served): removes the values it wrote to the app's default preferences.
package com.google.android.gms.internal.consent_sdk;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

public class zzcw {
    public static void removeWrittenValues(Application application, Set<String> keys) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(application).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
