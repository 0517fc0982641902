/*
 * A VerifyCallBack whose onSuccess and onFail both execute throw null, so either call raises a
 * NullPointerException.
 */
package com.jalnoren.plugin.videool.manager;

import com.jalnoren.world.business.base.module.verify.VerifyCallBack;

class WorldVideoQueueManager$2 implements VerifyCallBack {

    @Override
    public final void onSuccess(int verifyScene) {
        throw null;
    }

    @Override
    public final void onFail() {
        throw null;
    }
}
