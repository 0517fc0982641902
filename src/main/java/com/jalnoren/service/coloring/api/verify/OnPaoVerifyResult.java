package com.jalnoren.service.coloring.api.verify;

/**
 * Result of IVerify.show: pass is true when the parent check was answered right.
 */
public interface OnPaoVerifyResult {
    void onResult(boolean pass);
}
