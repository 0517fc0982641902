package com.ralbetec.android.config.library.interfaces;

import com.ralbetec.android.config.library.bean.VerData;

/**
 * Result of a config request: the parsed config (onSuccess), the server's version data when the
 * config is unchanged or alongside it (onSuccessVerData), or the failure message (onError).
 */
public interface IConfigCallback<T> {
    void onSuccess(T response);

    default void onSuccessVerData(VerData verData) {
    }

    default void onError(String errorInfo) {
    }
}
