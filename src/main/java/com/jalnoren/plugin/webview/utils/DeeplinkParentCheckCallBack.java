/*
 * Links the verify module to a deep-link parent check: a successful verification calls onSuccess
 * on the wrapped result whatever its result code, and a failure calls onFail.
 */
package com.jalnoren.plugin.webview.utils;

import com.jalnoren.world.business.base.module.verify.VerifyCallBack;
import com.ralbetec.android.protocollibrary.ifs.IParentCheckResult;

class DeeplinkParentCheckCallBack implements VerifyCallBack {
    public final IParentCheckResult checkResult;

    public DeeplinkParentCheckCallBack(IParentCheckResult checkResult) {
        this.checkResult = checkResult;
    }

    @Override
    public final void onSuccess(int resultCode) {
        checkResult.onSuccess();
    }

    @Override
    public final void onFail() {
        checkResult.onFail();
    }


}
