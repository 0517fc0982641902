/*
 * Maps a resource id (the last path segment of a URL, with its query removed) to a local asset URL
 * in a shared concurrent map. setPicResAssetsUrl fills the map, and getAssetsUrlByHttpUrl swaps a
 * remote URL for its local one, carrying the remote query over.
 */
package com.ralbetec.jalnoren.color.manager;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.ErrorReporter;

/**
 * Description:默认页数据的本地资源地址缓存
 */
public class DefaultPageDataManager {

    /**
     * URLs with the same file name in different folders share one key, so the later put wins.
     */
    public static final ConcurrentHashMap<String, String> assetsUrlMap = new ConcurrentHashMap<>();

    /**
     * 根据网络地址获取本地地址
     */
    public static String getAssetsUrlByHttpUrl(String httpUrl) {
        String resId = getResIdByUrl(httpUrl);
        String assetsUrl = assetsUrlMap.get(resId);
        // For remote "x/b.png?w=1" the id is "b.png". A stored URL without '?' gets "?w=1"
        // appended, one that has a query is returned as is, and an unknown id gives null.
        if (!TextUtils.isEmpty(assetsUrl) && !assetsUrl.contains("?")) {
            String param = getParamByUrl(httpUrl);
            return new StringBuilder(assetsUrl).append(param).toString();
        }
        return assetsUrl;
    }

    /**
     * 从URL中获取参数部分
     */
    public static String getParamByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Only the text between the first and second '?' is kept, so "a?x=1?y=2" gives "?x=1".
        String[] split = url.split("\\?");
        String param = "";
        if (split.length > 1) {
            param = "?" + split[1];
        }
        return param;
    }

    /**
     * 根据URL获取文件ID
     */
    public static String getResIdByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        //去掉请求参数
        String[] split = url.split("\\?");
        if (split.length > 1) {
            url = split[0];
        }
        int index = url.lastIndexOf("/");
        String fileId = "";
        // A URL without '/' or ending in '/' yields "", and setPicResAssetsUrl would still store
        // that as a key.
        if (index >= 0 && index + 1 < url.length()) {
            fileId = url.substring(index + 1);
            //去掉参数
            if (fileId.contains("?")) {
                fileId = fileId.substring(0, fileId.lastIndexOf("?"));
            }
        }
        return fileId;
    }

    /**
     * 设置本地Assets文件地址
     */
    public static void setPicResAssetsUrl(String picUrl) {
        if (TextUtils.isEmpty(picUrl)) {
            return;
        }
        String resId = getResIdByUrl(picUrl);
        assetsUrlMap.put(resId, picUrl);
    }

}
