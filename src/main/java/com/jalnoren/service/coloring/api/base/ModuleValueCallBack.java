/*
 * Generic callback interface whose single method returns a String key.
 */
package com.jalnoren.service.coloring.api.base;

/**
 * 检验value类型回调
 */
public interface ModuleValueCallBack<T> {
    String getKey();
}
