/*
 * Stores cookies as text entries in a SharedPreferences file, by default the private
 * "CookiePersistence" file. Each key rebuilds a URL that the stored text is parsed against on
 * load. Writes use apply, so they are queued rather than finished before the method returns.
 */
package com.ralbetec.jalnoren.network.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps persistent cookies in SharedPreferences: key "url|name", value the Set-Cookie text.
 */
public class SharedPrefsCookiePersistor {

    private final SharedPreferences preferences;

    public SharedPrefsCookiePersistor(Context context) {
        this(context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE));
    }

    public SharedPrefsCookiePersistor(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    private static String keyOf(Cookie cookie) {
        // This has the same format as SetCookieCache.keyOf, so the disk entry and the memory entry
        // for one cookie share a key.
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            String key = entry.getKey();
            int bar = key.lastIndexOf('|');
            HttpUrl url = bar < 0 ? null : HttpUrl.parse(key.substring(0, bar));
            Cookie cookie = url == null ? null : Cookie.parse(url, String.valueOf(entry.getValue()));
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            // Cookie.toString gives the Set-Cookie form that Cookie.parse reads back in loadAll.
            editor.putString(keyOf(cookie), cookie.toString());
        }
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(keyOf(cookie));
        }
        editor.apply();
    }

    public void clear() {
        // This removes every key in the preferences file, not only cookie entries.
        preferences.edit().clear().apply();
    }
}
