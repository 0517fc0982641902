package com.jalnoren.color.widgets.magiciv.cache;

import android.util.LruCache;

import java.io.File;
import java.lang.ref.SoftReference;

/**
 * 内存缓存
 */
public class SVGACache extends LruCache<String, File> {

    protected SVGACache() {
        super(0);
    }

    /**
     * 被移除元素时回调
     *
     * @param evicted  表示被移除的原因，如果源码条件，值为true，
     *                 这表示该元素被移除是因为容量不足，为了给其他元素腾出空间，
     *                 如果是别的因素，该值则为false
     * @param key      被移除元素的键值
     * @param oldValue 被移除元素的值
     * @param newValue 如果不为null，则新增的元素触发LruCache的移除，也就是说，
     *                 put（）方法的调用触发的移除，但是在oldValue中不会包含新增的元素的值。
     *                 不过，新增的元素可以通过键的匹配获取到
     */
    @Override
    public final void entryRemoved(boolean evicted, String key, File oldValue, File newValue) {
        // Called for evictions, explicit removals and replacements by put; only a non-null removed
        // file is handled.
        if (oldValue != null) {
            SoftReference<File> obj = new SoftReference<>(oldValue);
            throw null;
        }
    }
}
