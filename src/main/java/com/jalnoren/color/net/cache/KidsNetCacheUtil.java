/*
 * Holds only a lazily created shared instance, obtained through getInstance with the same
 * double-checked locking as KidsNetCacheManager, and has no other state or behavior.
 */
package com.jalnoren.color.net.cache;

/**
 * 网络缓存工具类
 */
public class KidsNetCacheUtil {

    //region 单例
    public static KidsNetCacheUtil instance;

    public static KidsNetCacheUtil getInstance() {
        if (instance == null) {
            synchronized (KidsNetCacheUtil.class) {
                if (instance == null) {
                    instance = new KidsNetCacheUtil();
                }
            }
        }
        return instance;
    }
    //endregion

}
