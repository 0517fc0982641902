/*
 * Builds string cache keys from a request URL plus its parameters or body. GET variants append the
 * TreeMap's toString, and POST variants append the body as Gson JSON. The baseUrl overloads first
 * join baseUrl and url with a single slash. Each key is logged before it is returned, and
 * getDefaultCacheKey is simply the POST form.
 */
package com.ralbetec.jalnoren.network.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.util.GsonUtils;

import java.util.TreeMap;

/**
 * 缓存Key生成器
 */
public class CacheKeyGenerator {
    /**
     * Static and shared by all callers; the POST methods fetch it again if it is null.
     */
    private static Gson gson = GsonUtils.getGson();
    private static final String SEPARATOR = "/";

    /**
     * 生成缓存key，用于生成get请求的缓存key
     *
     * @param url    url
     * @param params 请求参数
     * @return 缓存key
     */
    public static String getDefaultCacheKeyForGet(String url, TreeMap params) {
        // Only url is checked; an empty or null url yields an empty key.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        if (!url.endsWith(SEPARATOR)) {
            builder.append(url);
        } else {
            builder.append(url);
            builder.deleteCharAt(builder.length() - 1);
        }
        if (!params.isEmpty()) {
            builder.append(SEPARATOR);
            builder.append(params);
        }
        LogUtil.error("CacheKeyGenerator", "Generate cache key=" + builder.toString());
        return builder.toString();
    }

    /**
     * 生成缓存key，用于生成post请求的缓存key
     *
     * @param url  url
     * @param body 请求实体
     * @return 缓存key
     */
    public static String getDefaultCacheKeyForPost(String url, Object body) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        if (!url.endsWith(SEPARATOR)) {
            builder.append(url);
        } else {
            builder.append(url);
            builder.deleteCharAt(builder.length() - 1);
        }
        // A null body adds nothing, so the key is the URL alone.
        if (body != null) {
            if (gson == null) {
                gson = GsonUtils.getGson();
            }
            builder.append(SEPARATOR);
            builder.append(gson.toJson(body));
        }
        LogUtil.error("CacheKeyGenerator", "Generate cache key=" + builder.toString());
        return builder.toString();
    }

    /**
     * 生成缓存key，用于生成get请求的缓存key
     *
     * @param baseUrl baseUrl
     * @param url     url
     * @param params  请求参数
     * @return 缓存key
     */
    public static String getDefaultCacheKeyForGet(String baseUrl, String url, TreeMap params) {
        // Only url is tested for emptiness; baseUrl is appended as given.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(baseUrl);
        if (!baseUrl.endsWith(SEPARATOR)) {
            builder.append(SEPARATOR);
        }
        if (url.startsWith(SEPARATOR)) {
            url = url.substring(1);
        }
        if (!url.endsWith(SEPARATOR)) {
            builder.append(url);
        } else {
            builder.append(url);
            builder.deleteCharAt(builder.length() - 1);
        }
        if (!params.isEmpty()) {
            builder.append(SEPARATOR);
            builder.append(params);
        }
        LogUtil.error("CacheKeyGenerator", "Generate cache key=" + builder.toString());
        return builder.toString();
    }

    /**
     * 生成缓存key，用于生成post请求的缓存key
     *
     * @param baseUrl baseUrl
     * @param url     url
     * @param body    请求实体
     * @return 缓存key
     */
    public static String getDefaultCacheKeyForPost(String baseUrl, String url, Object body) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(baseUrl);
        if (!baseUrl.endsWith(SEPARATOR)) {
            builder.append(SEPARATOR);
        }
        if (url.startsWith(SEPARATOR)) {
            url = url.substring(1);
        }
        if (!url.endsWith(SEPARATOR)) {
            builder.append(url);
        } else {
            builder.append(url);
            builder.deleteCharAt(builder.length() - 1);
        }
        // The body becomes JSON, so bodies with equal serialized fields give equal keys, and the
        // key grows with the body.
        if (body != null) {
            if (gson == null) {
                gson = GsonUtils.getGson();
            }
            builder.append(SEPARATOR);
            builder.append(gson.toJson(body));
        }
        LogUtil.error("CacheKeyGenerator", "Generate cache key=" + builder.toString());
        return builder.toString();
    }

    /**
     * 生成缓存key，用于生成post请求的缓存key
     *
     * @param baseUrl baseUrl
     * @param url     url
     * @param body    请求参数
     * @return 缓存key
     */
    public static String getDefaultCacheKey(String baseUrl, String url, Object body) {
        // Uses the POST form, so a null body gives a bare URL key.
        return getDefaultCacheKeyForPost(baseUrl, url, body);
    }
}
