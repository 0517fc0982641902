package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.IRefresh;
import com.ralbetec.android.account.personalcenter.mvp.model.RefreshModel;
import com.ralbetec.jalnoren.overseas.account.adapter.jalnoren.backend.JalnoRenAccountBackend$loginRefresh$1;

import unnamed.HashCombiner;

/**
 * "Desc"   : 刷新用户信息Presenter
 */
public class RefreshPersonalCenterPresenter extends BasePersonalCenterPresenter implements IRefresh {
    public RefreshModel model;

    // 刷新用户信息
    public final void refresh(JalnoRenAccountBackend$loginRefresh$1 callback) {
        callback.showLoadingDialog();
        String url = HashCombiner.buildUrl(new StringBuilder(), "OAuthApi/LoginRefresh");
        subscribe(model.service.request(url), new RefreshPersonalCenterPresenter$1(this, callback));
    }
}
