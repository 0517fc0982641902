/*
 * Observer for a BabyInfoList response that stores the returned baby list through
 * BBAccountPersonalCenter.saveBabyInfo.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.personalcenter.BBAccountPersonalCenter;
import com.ralbetec.android.account.personalcenter.bean.BabyInfoList;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class BabyInfoPersonalCenterPresenter$1 extends AccountCenterBaseObserver<BabyInfoList> {
    @Override
    public final void onData(BaseResponse<BabyInfoList> model) {
        // Only a successful response with data replaces the saved list; an answered but failed
        // response changes nothing.
        if ((model.isSuccess()) && (model.getData() != null)) {
            BBAccountPersonalCenter.saveBabyInfo(model.getData().getBabyList());
        }
    }

    @Override
    public final void onError(ErrorEntity ex) {
        // A request error passes null to saveBabyInfo, unlike an answered failure, which leaves
        // the saved list as it was.
        BBAccountPersonalCenter.saveBabyInfo(null);
        throw null;
    }

    @Override
    public final void onAfter() {
        throw null;
    }
}
