/*
 * Maps image urls to files in a local disk cache directory and reports or creates them. CACHE_PATH
 * is set only by the private constructor, so getInstance must run before the static getFile and
 * getFileIsExist, which read it. Each url's file name comes from
 * EncryptUtils.encryptMD5ToString(url), placed under CACHE_PATH.
 */
package com.jalnoren.widgets.magiciv.cache;

import com.jalnoren.app.C;
import com.jalnoren.utils.FileUtils;
import com.ralbetec.android.util.EncryptUtils;

import java.io.File;

/**
 * description ：本地SD卡缓存
 */

public class LocalCacheUtils {

    // 在首次创建实例时赋值
    public static String CACHE_PATH;

    /**
     * volatile, together with the second null check inside the lock, makes concurrent first calls
     * build a single instance.
     */
    private volatile static LocalCacheUtils mInstance;

    private LocalCacheUtils() {
        CACHE_PATH = C.Path.SDCARD_SELF_PATH + "image_cache";
    }

    public static File getFile(String url) {
        String fileName = EncryptUtils.encryptMD5ToString(url);
        return new File(CACHE_PATH, fileName);
    }

    public static File getFileIsExist(String url) {
        File file = getFile(url);
        // A directory at that path counts as a miss, so null is returned.
        if (file.exists() && file.isFile()) {
            return file;
        }
        return null;
    }

    public static LocalCacheUtils getInstance() {

        if (mInstance == null) {
            synchronized (LocalCacheUtils.class) {
                if (mInstance == null) {
                    mInstance = new LocalCacheUtils();
                }
            }
        }

        return mInstance;
    }

    public File getFileFromLocal(String url) {
        File bitmap = null;
        try {
            File fileIsExist = getFileIsExist(url);
            if (fileIsExist != null) {
                bitmap = fileIsExist;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 确保本地缓存文件存在
     *
     * @param url    图片地址
     * @param bitmap 缓存文件
     */
    public void setFileToLocal(String url, File bitmap) {
        try {
            // Failures are printed and swallowed, so callers get no signal.
            FileUtils.createOrExistsFile(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
