/*
 * Observer for a LoginDeviceInfoList response; on success with data, it reads the device list from
 * that data.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.bean.LoginDeviceInfoList;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class LoginDevicePresenter$1 extends AccountCenterBaseObserver<LoginDeviceInfoList> {
    @Override
    public final void onData(BaseResponse<LoginDeviceInfoList> model) {
        // A failed response or one without data skips the device list, and the null check comes
        // before getData() is dereferenced.
        if (model.isSuccess() && null != model.getData()) {
            model.getData().getDeviceList();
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
