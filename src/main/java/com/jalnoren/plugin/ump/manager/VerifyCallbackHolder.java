/*
 * Holds one process-wide VerifyResultCallback slot: UmpManager.showVerifyPopup fills it,
 * dispatchVerifyResult reads it and handleVerifyResult clears it, and each set replaces the
 * previous callback.
 */
package com.jalnoren.plugin.ump.manager;

/**
 * 管理UMP验证结果回调
 */
public class VerifyCallbackHolder {

    private static volatile VerifyCallbackHolder instance;
    private VerifyResultCallback callback;

    public static VerifyCallbackHolder getInstance() {
        if (instance == null) {
            synchronized (VerifyCallbackHolder.class) {
                if (instance == null) {
                    instance = new VerifyCallbackHolder();
                }
            }
        }
        return instance;
    }

    public void setCallback(VerifyResultCallback callback) {
        this.callback = callback;
    }

    public VerifyResultCallback getCallback() {
        return callback;
    }
}
