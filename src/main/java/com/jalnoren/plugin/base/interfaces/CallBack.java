/*
 * A single-method callback whose onResult receives its result as a plain Object, whatever T is.
 */
package com.jalnoren.plugin.base.interfaces;

/**
 * 回调函数
 */
public interface CallBack<T> {
    void onResult(Object object);
}
