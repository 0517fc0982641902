package com.jalnoren.color.widgets.magiciv.cache;

/**
 * 获取本地资源
 */
public class LocalCacheUtils {
}
