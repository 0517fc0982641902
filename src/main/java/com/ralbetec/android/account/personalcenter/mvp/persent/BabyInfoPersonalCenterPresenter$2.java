/*
 * Handles a BabyInfoModify response by appending the returned BabyInfo to the baby list cached on
 * BBAccountCenter's impl, or to a new list if none is cached. The resulting list is then saved
 * through BBAccountPersonalCenter.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.base.BBAccountCenterImpl;
import com.ralbetec.android.account.base.bean.BabyInfo;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.personalcenter.BBAccountPersonalCenter;
import com.ralbetec.android.account.personalcenter.bean.BabyInfoModify;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.ArrayList;
import java.util.List;

class BabyInfoPersonalCenterPresenter$2 extends AccountCenterBaseObserver<BabyInfoModify> {
    @Override
    public final void onData(BaseResponse<BabyInfoModify> model) {
        if ((model.isSuccess()) && (model.getData() != null)) {
            List babyInfoList = null;
            // impl may be null; in that case, as when its babyInfoList is null, a fresh empty list
            // is used.
            BBAccountCenterImpl accountCenterImpl = BBAccountCenter.getInstance().impl;
            List<BabyInfo> baseBabyInfoList = accountCenterImpl != null ? accountCenterImpl.babyInfoList : null;
            if (baseBabyInfoList != null) babyInfoList = baseBabyInfoList;
            else {
                babyInfoList = new ArrayList();
            }
            // An existing cached list is changed in place, so the new entry shows through
            // impl.babyInfoList even before saveBabyInfo runs; a cache of 2 babies becomes 3.
            babyInfoList.add(model.getData().getBabyInfo());
            BBAccountPersonalCenter.saveBabyInfo(babyInfoList);
            throw null;
        }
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
