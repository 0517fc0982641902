/*
 * Holds a shared, mutable cache path and the callback type used to hand over a ready file.
 */
package com.jalnoren.world.component.util.image;

import java.io.File;

/**
 * <pre>
 *     desc   : 图片缓存工具类
 * </pre>
 */
public class KidsImageCacheUtil {

    public static String cachePath;

    public interface CacheCallBack {
        void onFileReady(File file);
    }
}
