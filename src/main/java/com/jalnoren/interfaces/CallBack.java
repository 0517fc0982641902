/*
 * Callback that hands an asynchronous result of type T back to the caller.
 */
package com.jalnoren.interfaces;

/**
 * 描述：结果回调
 */
public interface CallBack<T> {
    void onResult(T result);
}
