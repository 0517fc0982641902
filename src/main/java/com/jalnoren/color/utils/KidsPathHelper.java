package com.jalnoren.color.utils;

import android.text.TextUtils;

import unnamed.ClickSoundPlayer;

/**
 * 功能：路径帮助类
 */
public class KidsPathHelper {
    /**
     * asset 地址头
     */
    private static final String ASSET_HEAD = "file:///android_asset/";

    /**
     * 将assets路径转换成Asset路径
     *
     * @param path assets路径
     * @return Asset路径
     */
    public static String toAssetUrl(String path) {
        // Already-prefixed URLs come back unchanged, so calling this twice never doubles the asset
        // head.
        if (isAssetUrl(path)) {
            return path;
        }
        return ClickSoundPlayer.concat(ASSET_HEAD, path);
    }

    /**
     * 将带有asset头的url去除返回assets路径
     *
     * @param url 地址
     * @return assets路径
     */
    public static String stripAssetPrefix(String url) {
        // Null or empty input gives null, not an empty string.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Every occurrence of the head is removed, not only a leading one.
        return url.replace(ASSET_HEAD, "");
    }

    /**
     * 判断是否是asset路径
     *
     * @param url 地址
     * @return 是否是asset路径
     */
    public static boolean isAssetUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith(ASSET_HEAD);
    }
}
