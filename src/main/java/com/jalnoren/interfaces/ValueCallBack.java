/*
 * Synchronous supplier: the caller invokes onResult and uses the returned value directly.
 */
package com.jalnoren.interfaces;

/**
 * 描述：取值回调，有返回值的同步结果
 */
public interface ValueCallBack<T> {
    T onResult();
}
