/*
 * Receives a verification result; UmpManager's handler reads the two booleans as success and
 * popup-closable.
 */
package com.jalnoren.plugin.ump.manager;

import android.app.Activity;

/**
 * UMP验证结果回调
 */
public interface VerifyResultCallback {

    void onVerifyResult(Activity activity, boolean shouldShowSdkTip, boolean shouldSkipUmpAndAdAfterClose);
}
