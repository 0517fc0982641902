package com.jalnoren.color.widgets.magiciv.cache;

/**
 * 内存缓存工具类
 */
public class MemoryCacheUtils {
}
