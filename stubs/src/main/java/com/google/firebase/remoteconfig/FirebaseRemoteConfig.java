// Stand-in for Firebase Remote Config (not served): never fetches, answers from the defaults the app sets.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * The settings are dropped here, while the SDK keeps them and uses their fetch interval.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Reads a defaults XML (entry/key/value) from the app's resources. */
    public Task<Void> setDefaultsAsync(int resId) {
        // Defaults are kept only in memory, read through the current application found by
        // reflection, while the SDK also saves them to disk; a parse failure fails the task but
        // keeps entries already read.
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            XmlResourceParser parser = context.getResources().getXml(resId);
            String tag = null, key = null, value = null;
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (e == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (e == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                } else if (e == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        defaults.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    /** Nothing is fetched, so nothing new is activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public String getString(String key) {
        String v = defaults.get(key);
        return v == null ? "" : v;
    }

    public boolean getBoolean(String key) {
        String v = getString(key).trim().toLowerCase();
        return v.equals("1") || v.equals("true") || v.equals("t") || v.equals("yes") || v.equals("y") || v.equals("on");
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
