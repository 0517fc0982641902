package com.ralbetec.jalnoren.overseas.account.base.callback;

/**
 * One result of an account call.
 */
public interface ResultCallback<T> {

    void onResult(T data);
}
