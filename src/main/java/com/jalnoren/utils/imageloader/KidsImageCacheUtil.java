/*
 * Maps image URLs to files in an external image_cache directory and installs the platform HTTP
 * response cache. A URL's file name is its MD5 hex digest, so the same URL always maps to the same
 * file and any URL becomes a legal file name. Lookups come in two forms. The blocking form returns
 * null when the file is absent. The callback form checks on a background thread and replies on the
 * main thread.
 */
package com.jalnoren.utils.imageloader;

import android.content.Context;
import android.net.http.HttpResponseCache;

import com.jalnoren.utils.KidsFileUtils;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.util.EncryptUtils;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.base.BBHelper;

import java.io.File;

/**
 * Description: 图片缓存
 */
public class KidsImageCacheUtil {

    /**
     * Resolved on first use and then kept for the life of the process.
     */
    private static String cachePath;

    /**
     * 获取图片缓存路径
     *
     * @return String
     */
    public static String getCachePath() {
        if (cachePath == null) {
            cachePath = KidsFileUtils.getExternalFileDir("image_cache");
        }
        return cachePath;
    }

    /**
     * 获取缓存文件
     *
     * @param url 图片链接
     * @return File
     */
    public static File getFile(String url) {
        // The path is built whether or not the file exists. Callers check existence themselves.
        String fileName = EncryptUtils.encryptMD5ToString(url);
        return new File(getCachePath(), fileName);
    }

    /**
     * 获取文件（如果文件已存在）
     *
     * @param url 图片链接
     * @return File
     */
    public static File getFileIsExist(String url) {
        File file = getFile(url);
        if (file.exists()) {
            return file;
        }
        return null;
    }

    /**
     * 获取文件（如果文件已存在）
     *
     * @param url
     * @param callback
     */
    public static void getFileIsExist(String url, Utils.Callback<File> callback) {
        KidsThreadUtil.executeMore(() -> {
            File file = getFile(url);
            // Unlike the blocking overload, this also requires a regular file, so a directory with
            // the hashed name gives null.
            if (file.exists() && file.isFile()) {
                // The callback always runs on the main thread, and receives null when no cached
                // file is present.
                KidsThreadUtil.executeMain(() -> callback.onCall(file));
            } else {
                KidsThreadUtil.executeMain(() -> callback.onCall(null));
            }
        }, "KidsImageCacheUtil#getFileIsExist");
    }

    public static void init(Context context) {
        // Only the main process installs the response cache. In other processes init does nothing.
        if (BBHelper.isMainProcess()) {
            //设置httpCache存储位置
            KidsThreadUtil.executeMore(() -> initHttpResponseCache(context), "KidsImageCacheUtil#initHttpResponseCache");
        }
    }

    private static void initHttpResponseCache(Context context) {
        try {
            File httpResponseCacheDir = new File(context.getCacheDir(), "httpCache");
            if (!httpResponseCacheDir.exists()) {
                httpResponseCacheDir.mkdirs();
            }
            // The cap is 1024 * 1024 * 128 = 134,217,728 bytes (128 MiB), kept in httpCache under
            // the app's cache directory. Any failure is logged and the cache is left uninstalled.
            HttpResponseCache.install(httpResponseCacheDir, 1024 * 1024 * 128);
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
    }

    private KidsImageCacheUtil() {
        //no instance
    }

}
