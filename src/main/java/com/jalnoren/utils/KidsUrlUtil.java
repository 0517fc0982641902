/*
 * Reads URL query parameters into a key-sorted map, with a manual fallback for when a '#' hides
 * the query from Uri. It also opens external apps or pages from the activity that ActivityManager
 * reports as current. The social openers build an app deep link and a web URL and hand both to
 * openAppOrWeb, which tries the app first and falls back to the browser. openEmail first shows a
 * verification step and opens a mail chooser only when its callback reports success.
 */
package com.jalnoren.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.log.KidsLogUtil;

import java.util.Set;
import java.util.TreeMap;

/**
 * 功能：URL工具类
 */
public class KidsUrlUtil {

    public static final String FACEBOOK_ID = "YOUR_FACEBOOK_PAGE_ID";

    private KidsUrlUtil() {
        // no instance
    }

    /**
     * 解析URL参数
     */
    public static TreeMap<String, String> getUrlParamsMap(String url) {
        // A TreeMap keeps keys sorted; if parsing throws, the entries gathered so far are
        // returned.
        TreeMap<String, String> map = new TreeMap<>();
        try {
            Uri uri = Uri.parse(url);
            Set<String> keys = uri.getQueryParameterNames();
            if (keys.isEmpty() && url.contains("#")) {
                return getUrlParamsMapFix(url);
            }
            for (String key : keys) {
                map.put(key, uri.getQueryParameter(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * URL中含有#导致无法取到参数时，手动解析参数
     */
    private static TreeMap<String, String> getUrlParamsMapFix(String url) {
        TreeMap<String, String> map = new TreeMap<>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        try {
            String p = url.split("\\?")[1];
            String[] params = p.split("&");
            for (String param : params) {
                // Only the part after the first '=' is kept and decoded, so "k=a=b" stores "a". A
                // bare "y" stores an empty string, and a repeated key keeps its last value.
                String[] keyAndValue = param.split("=");
                String key = keyAndValue[0];
                if (keyAndValue.length > 1) {
                    map.put(key, Uri.decode(keyAndValue[1]));
                } else {
                    map.put(key, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    private static void openAppOrWeb(String appPackage, String appUrl, String webUrl) {
        Activity act = ActivityManager.getDefault().getCurAct();
        if (act == null) {
            return;
        }

        try {
            // The app link is tried only if the package is installed and a link was given; if
            // starting it throws, control falls through to the web URL.
            if (ApkUtil.isInstalled(appPackage) && !TextUtils.isEmpty(appUrl)) {
                Uri uri = Uri.parse(appUrl);
                act.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return;
            }
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }

        // Nothing opens when webUrl is empty and the app route was not taken.
        if (!TextUtils.isEmpty(webUrl)) {
            try {
                act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
            } catch (Exception e) {
                KidsLogUtil.printStackTrace(e);
            }
        }
    }

    /**
     * 打开instagram
     */
    public static void openInstagram(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return;
        }
        String appUrl = "instagram://user?username=" + accountName;
        String webUrl = "http://instagram.com/" + accountName;
        openAppOrWeb("com.instagram.android", appUrl, webUrl);
    }

    /**
     * 打开facebook
     */
    public static void openFacebook(String id, String webUrl) {
        // A null app link makes openAppOrWeb skip the app and go straight to webUrl.
        String appUrl = TextUtils.isEmpty(id) ? null : "fb://page/" + id;
        openAppOrWeb("com.facebook.katana", appUrl, webUrl);
    }

    /**
     * 打开facebook messenger
     */
    public static void openMessenger(String id, String webUrl) {
        String appUrl = TextUtils.isEmpty(id) ? null : "fb-messenger://user/" + id;
        openAppOrWeb("com.facebook.orca", appUrl, webUrl);
    }

    /**
     * 打开发送邮件应用
     */
    public static void openEmail(String email, final String content) {
        if (TextUtils.isEmpty(email)) {
            return;
        }
        Activity act = ActivityManager.getDefault().getCurAct();
        if (act == null) {
            return;
        }

        // 验证通过后再打开邮件
        VerifyPao.showVerify(1, 8418, true, (requestCode, resultCode, data) -> {
            // Only a callback that returns the request code passed in and result code 1 opens the
            // chooser; any other result does nothing.
            if (requestCode == 8418 && resultCode == 1) {

                try {
                    // The content is placed in the mailto URI encoded, and is also passed as
                    // EXTRA_TEXT.
                    String url = "mailto:" + email + "?body=" + Uri.encode(content);
                    Uri uri = Uri.parse(url);
                    // 使用Intent分享
                    Intent mailIntent = new Intent(Intent.ACTION_SENDTO, uri);
                    mailIntent.putExtra(Intent.EXTRA_TEXT, content);
                    // 设置选择界面的标题文本
                    act.startActivity(Intent.createChooser(mailIntent, "Email"));
                } catch (Exception e) {
                    KidsLogUtil.printStackTrace(e);
                }
            }
        }, null);
    }

}
