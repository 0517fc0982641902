/*
 * Parses URL query parameters into a sorted map, and builds a WebView-style user agent that
 * carries the installed Chrome version when that package is found, caching the string after the
 * first build.
 */
package com.jalnoren.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

public class KidsBrowserUtils {
    /**
     * Empty means not built yet; once set it is returned unchanged for the rest of the process.
     */
    private static String DEFAULT_USER_AGENT = "";

    /**
     * TreeMap keeps names sorted; for a repeated name the value comes from getQueryParameter, and
     * any exception leaves whatever was added so far.
     */
    public static TreeMap<String, String> getUrlParamsMap(String url) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        try {
            Uri uri = Uri.parse(url);
            Set<String> paramsName = uri.getQueryParameterNames();
            Iterator<String> it = paramsName.iterator();
            while (it.hasNext()) {
                final String name = it.next();
                final String value = uri.getQueryParameter(name);
                params.put(name, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    public static String buildDefaultUserAgent() {
        if (!TextUtils.isEmpty(DEFAULT_USER_AGENT)) return DEFAULT_USER_AGENT;
        String version = getChromeVersion();
        // Adds a leading space only when a version exists, so the format never gets a stray space.
        String webViewVersion = TextUtils.isEmpty(version) ? "" : " " + version;

        // The assignment caches the result in the same expression that returns it.
        return DEFAULT_USER_AGENT = String.format("Mozilla/5.0 (Linux; Android %s; %s Build/%s) AppleWebKit/537.36" +
                        " (KHTML, like Gecko) Version/4.0%s Mobile Safari/537.36",
                Build.VERSION.RELEASE,
                Build.MODEL,
                Build.ID,
                webViewVersion);
    }

    /**
     * Returns "Chrome/" plus the package's versionName, or "" when the package is not installed.
     */
    private static String getChromeVersion() {
        String chromePkg = "com.android.chrome";
        PackageManager pm = BBModuleManager.getContext().getPackageManager();
        String result = "";
        try {
            PackageInfo info = pm.getPackageInfo(chromePkg, 0);
            if (info != null) {
                result = "Chrome/" + (info.versionName);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return result;
    }
}
