package com.jalnoren.color.utils.imageloader;

import android.text.TextUtils;

import com.jalnoren.color.utils.thread.KidsThreadUtil;
import com.jalnoren.learnenglish.component.service.ModuleCallBack;

import unnamed.ResourceReadyRunnable;

/**
 * 外链缓存 转 本地文件 工具
 *
 */
public class KidsImageCacheUtil {

    public static String fileCacheKey;

    public static void checkFileExists(String url, ModuleCallBack moduleCallBack) {
        // 如果url地址是在assets资源目录下，则不检查缓存，直接加载。
        if (!TextUtils.isEmpty(url) && url.startsWith("file:///android_asset")) {
            moduleCallBack.onResult(null);
            return;
        }

        KidsThreadUtil.executeInPool(new ResourceReadyRunnable(23,url,moduleCallBack),"KidsImageCacheUtil#getFileIsExist");
    }
}
