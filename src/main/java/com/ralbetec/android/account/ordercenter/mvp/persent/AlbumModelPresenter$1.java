/*
 * Observer for a response carrying a UserMediaPayServerListBean. Its data callback looks at the
 * server list only when the request succeeded.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.ordercenter.bean.UserMediaPayServerListBean;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class AlbumModelPresenter$1 extends AccountCenterBaseObserver<com.ralbetec.android.account.ordercenter.bean.UserMediaPayServerListBean> {

    @Override
    public final void onData(BaseResponse<com.ralbetec.android.account.ordercenter.bean.UserMediaPayServerListBean> data) {
        // The && checks short-circuit left to right, so getList() is called only once isSuccess()
        // is true and getData() is non-null. A missing payload therefore cannot throw here.
        if (data.isSuccess() && data.getData() != null && data.getData().getList() != null) {
            data.getData().getList().isEmpty();
        }
    }

    @Override
    public final void onError(ErrorEntity apiError) {
    }

    @Override
    public final void onAfter() {
        throw null;
    }

}
