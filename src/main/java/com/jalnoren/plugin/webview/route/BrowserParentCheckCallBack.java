/*
 * Adapts a verification callback to a parent-check result: a successful verification calls
 * onSuccess on the wrapped result whatever its result code, and a failure calls onFail.
 */
package com.jalnoren.plugin.webview.route;

import com.jalnoren.world.business.base.module.verify.VerifyCallBack;
import com.ralbetec.android.protocollibrary.ifs.IParentCheckResult;

class BrowserParentCheckCallBack implements VerifyCallBack {
    public final IParentCheckResult checkResult;

    public BrowserParentCheckCallBack(IParentCheckResult checkResult) {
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
