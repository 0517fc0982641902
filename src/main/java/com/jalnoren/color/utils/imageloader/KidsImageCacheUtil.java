package com.jalnoren.color.utils.imageloader;

import android.text.TextUtils;

import com.jalnoren.color.utils.thread.KidsThreadUtil;
import com.jalnoren.learnenglish.component.service.ModuleCallBack;

import unnamed.HostLambda;
import unnamed.ResourceReadyRunnable;

/**
 * 外链缓存 转 本地文件 工具
 *
 */
public class KidsImageCacheUtil {

    public static String fileCacheKey;

    static {
        // The pool's check (ResourceReadyRunnable 23: the url, then the callback) answers on the main thread whether the
        // url's file is in the app's image cache (the world loader's getFileIsExist).
        HostLambda.register(ResourceReadyRunnable.class, 23, (from, which, args) -> {
            boolean exists = com.jalnoren.utils.imageloader.KidsImageCacheUtil.getFile((String) HostLambda.current().arg(1)).isFile();
            ModuleCallBack callBack = (ModuleCallBack) HostLambda.current().arg(2);
            KidsThreadUtil.runOnUiThread(() -> callBack.onResult(exists));
            return null;
        });
    }

    public static void checkFileExists(String url, ModuleCallBack moduleCallBack) {
        // 如果url地址是在assets资源目录下，则不检查缓存，直接加载。
        if (!TextUtils.isEmpty(url) && url.startsWith("file:///android_asset")) {
            moduleCallBack.onResult(null);
            return;
        }

        KidsThreadUtil.executeInPool(new ResourceReadyRunnable(23,url,moduleCallBack),"KidsImageCacheUtil#getFileIsExist");
    }
}
