/*
 * Hands URLs to other apps from the current activity and splits query strings into maps sorted by
 * parameter name. parseQueryParams relies on Android's Uri parsing and falls back to
 * parseQueryString's manual split when a '#' hides the query. Errors are logged or printed, never
 * thrown.
 */
package com.jalnoren.world.component.util.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.world.component.util.base.log.KidsLog;

import java.util.Set;
import java.util.TreeMap;

/**
 * URL 解析
 */
public class KidsUrlUtil {

    /**
     * 邮箱
     *
     * @param address 目标地址
     * @param content 内容
     */
    public static void sendEmail(String address, String content) {
        // An empty address or the absence of a current activity ends the call without any UI.
        if (TextUtils.isEmpty(address)) {
            return;
        }
        Activity activity = ActivityManager.getCurrentActivity();
        if (activity == null) {
            return;
        }
        try {
            // The body is set both in the encoded mailto URI and as EXTRA_TEXT.
            Uri uri = Uri.parse("mailto:" + address + "?body=" + Uri.encode(content));
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra(Intent.EXTRA_TEXT, content);
            activity.startActivity(Intent.createChooser(intent, "Email"));
        } catch (Exception e) {
            KidsLog.reportThrowable(e, false);
        }
    }

    /**
     * 解析 url string
     */
    public static TreeMap<String, String> parseQueryParams(String url) {
        TreeMap<String, String> queryParamsMap = new TreeMap<>();

        try {
            Uri uri = Uri.parse(url);

            Set<String> paramNames = uri.getQueryParameterNames();
            // For x/#/p?a=1&b=2, the '?' sits inside the fragment, so Uri sees no query parameters
            // and the manual parser returns {a=1, b=2}. When one name has several values,
            // getQueryParameter keeps only the first.
            if (paramNames.isEmpty()) {// 特殊情况：url 中含有 #
                if (url.contains("#")) {
                    return parseQueryString(url);
                }
            }

            for (String paramName : paramNames) {
                queryParamsMap.put(paramName, uri.getQueryParameter(paramName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return queryParamsMap;
    }

    /**
     * 解析 url string
     */
    public static TreeMap<String, String> parseQueryString(String queryString) {
        TreeMap<String, String> queryParamsMap = new TreeMap<>();

        if (!TextUtils.isEmpty(queryString)) {
            try {
                // Takes the text between the first and second '?'; a string without '?' throws
                // here and yields an empty map. Names are kept raw and values are decoded. "a=b=c"
                // keeps "b", a bare "a" maps to "", and later duplicates overwrite earlier ones.
                String paramAll = queryString.split("\\?")[1];
                String[] params = paramAll.split("&");
                for (String params_ : params) {
                    String[] param = params_.split("=");
                    String name = param[0];
                    if (param.length > 1) {
                        queryParamsMap.put(name, Uri.decode(param[1]));
                    } else {
                        queryParamsMap.put(name, "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return queryParamsMap;
    }

    /**
     * 已安装应用时打开 h5Url，否则打开 marketUrl
     */
    public static void openAppOrFallback(String packageName, String h5Url, String marketUrl) {
        // Without a current activity nothing opens, not even the market fallback.
        Activity activity = ActivityManager.getCurrentActivity();
        if (activity == null) {
            return;
        }
        try {
            // The market URL is used whenever the h5 page is not opened: the app is not installed,
            // h5Url is empty, or launching it threw.
            if (ApkUtil.isPackageInstalled(packageName)) {
                if (!TextUtils.isEmpty(h5Url)) {
                    Intent h5Intent = new Intent(Intent.ACTION_VIEW, Uri.parse(h5Url));
                    activity.startActivity(h5Intent);
                    return;
                }
            }
        } catch (Exception e) {
            KidsLog.reportThrowable(e, false);
        }
        if (!TextUtils.isEmpty(marketUrl)) {
            try {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
                activity.startActivity(marketIntent);
            } catch (Exception e) {
                KidsLog.reportThrowable(e, false);
            }
        }
    }
}
