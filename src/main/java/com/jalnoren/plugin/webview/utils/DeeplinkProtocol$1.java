package com.jalnoren.plugin.webview.utils;

import com.jalnoren.world.business.base.module.verify.VerifyCallBack;
import com.ralbetec.android.protocollibrary.ifs.IParentCheckResult;

/**
 * Forwards verify results to checkResult. The resultCode from onSuccess is dropped.
 */
class DeeplinkProtocol$1 implements VerifyCallBack {
    public final IParentCheckResult checkResult;

    public DeeplinkProtocol$1(IParentCheckResult checkResult) {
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
