/*
 * Receives verification results and fans each one out. Nothing happens unless the active verify
 * plugin name is "/Plugin_GoogleVerify/Verify". When it is, the raw result goes to the optional
 * activity listener, and certain callback codes open the parent center or send a game callback.
 * The stored callback is answered on the UI thread, and only for the first result whose code
 * equals the request code.
 */
package com.jalnoren.plugin.googleverify.imp;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.jalnoren.managers.GameCallbackManager;
import com.jalnoren.plugins.interfaces.IVerify;
import com.jalnoren.plugin.base.plugins.pao.ParentCenterPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.baseservice.module.IVerifyForm;
import com.ralbetec.jalnoren.verify.base.listener.OnActivityResultListener;
import com.ralbetec.jalnoren.verify.config.VerifyConfig;

public class VerifyResultHandler implements IVerifyForm.OnVerifyResult {
    private IVerify.Callback callback;
    private OnActivityResultListener activityResultListener;
    /**
     * A result whose callbackCode equals this value triggers the callback. It is reset to 0 on the
     * first match, so later results with the same code are ignored.
     */
    private int verifyRequestCode;

    public VerifyResultHandler(int verifyRequestCode, @Nullable IVerify.Callback callback, @Nullable OnActivityResultListener listener) {
        this.verifyRequestCode = verifyRequestCode;
        this.callback = callback;
        this.activityResultListener = listener;
    }

    @Override
    public void onVerifyResult(int callbackCode, int resultCode, Intent data) {
        // An early return here means neither the listener nor the callback sees results meant for
        // another plugin.
        if (!"/Plugin_GoogleVerify/Verify".equals(VerifyPao.getPluginName())) {
            return;
        }
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(callbackCode, resultCode, data);
        }

        if (1 == resultCode) {
            if (callbackCode == 273) {
                // Opens the parent center 60 ms after a successful 273. A successful 9006 below
                // opens it at once.
                UIUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        ParentCenterPao.showParentCenter();
                    }
                }, 60);
            }
        }

        if (277 == callbackCode) {
            GameCallbackManager.gameCallback("VERIFY_CALLBACK", "GLOBAL_VERIFY_CALLBACK", "" + resultCode);
        } else if (9006 == callbackCode && resultCode == 1) {
            ParentCenterPao.showParentCenter();
        }

        // 只回调一次，之后清除请求码
        if (verifyRequestCode == callbackCode) {
            verifyRequestCode = 0;
            // Maps resultCode to the callback: 1 calls onSuccess, 0 calls onFailed(true, lock),
            // and any other value, e.g. -1, calls onFailed(false, lock).
            UIUtil.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    if (resultCode == 1) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else if (resultCode == 0) {
                        if (callback != null) {
                            callback.onFailed(true, VerifyConfig.get().isLock());
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(false, VerifyConfig.get().isLock());
                        }
                    }
                    // Dropping the callback after use stops a second delivery and releases the
                    // reference.
                    callback = null;
                }
            });

        }
    }
}
