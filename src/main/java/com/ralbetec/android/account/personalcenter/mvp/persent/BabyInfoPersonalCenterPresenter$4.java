/*
 * Merges the BabyInfo from a successful BabyInfoModify response into the cached baby list,
 * overwriting the first cached entry whose baby id is 0. When no list is cached, it builds a
 * one-item list instead. The result is saved through BBAccountPersonalCenter.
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

class BabyInfoPersonalCenterPresenter$4 extends AccountCenterBaseObserver<BabyInfoModify> {
    @Override
    public final void onData(BaseResponse<BabyInfoModify> model) {
        if ((model.isSuccess()) && (model.getData() != null)) {
            List babyInfoList = null;
            BBAccountCenterImpl accountCenterImpl = BBAccountCenter.getInstance().impl;
            List<BabyInfo> baseBabyInfoList = accountCenterImpl != null ? accountCenterImpl.babyInfoList : null;
            BabyInfo baseBabyInfo = model.getData().getBabyInfo();
            if (baseBabyInfoList != null) {
                // replace the first cached entry that has no baby id yet
                int index = -1;
                // The size is read once and the loop breaks at the first match, so only one
                // zero-id entry is ever replaced.
                for (int i = 0, size = baseBabyInfoList.size(); i < size; i++) {
                    BabyInfo cacheBabyInfo = baseBabyInfoList.get(i);
                    if ((cacheBabyInfo.getBabyID() == 0L)) {
                        index = i;
                        break;
                    }
                }
                // With no zero-id entry the returned info is dropped and the list is saved
                // unchanged: ids [5, 0, 0] become [5, new, 0], but [5, 7] stays [5, 7].
                if (index != -1) {
                    baseBabyInfoList.set(index, baseBabyInfo);
                }
                babyInfoList = baseBabyInfoList;

            } else {
                // Without a cache, the returned info becomes the only entry, whatever its id.
                babyInfoList = new ArrayList();
                babyInfoList.add(baseBabyInfo);
            }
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
