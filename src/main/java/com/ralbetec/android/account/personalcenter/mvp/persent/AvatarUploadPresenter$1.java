/*
 * Observer for an upload response whose data is an AvatarInfo; onData reads the avatar URL and the
 * avatar status from that data.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.personalcenter.bean.AvatarInfo;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class AvatarUploadPresenter$1 extends AccountCenterBaseObserver<AvatarInfo> {
    /**
     * Unlike the baby-info observers, onData checks neither isSuccess nor null data before calling
     * getData().
     */
    @Override
    public final void onData(BaseResponse<AvatarInfo> model) {
        ((AvatarInfo) model.getData()).getAvatarUrl();
        ((AvatarInfo) model.getData()).getAvatarStatus();
        throw null;
    }

    @Override
    public final void onError(ErrorEntity ex) {
        throw null;
    }

    @Override
    public final void onAfter() {
        throw null;
    }
}
