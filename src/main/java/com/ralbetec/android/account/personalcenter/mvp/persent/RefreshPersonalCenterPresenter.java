/*
 * Presenter that requests fresh user data from the OAuthApi/LoginRefresh endpoint. refresh shows
 * the caller's loading dialog, builds the URL and subscribes a RefreshUserObserver, built from
 * this presenter and the callback, to the model's refreshService request.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IRefreshCallBack;
import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.IRefresh;
import com.ralbetec.android.account.personalcenter.mvp.model.RefreshModel;

import unnamed.HashCombiner;

/**
 * "Desc"   : 刷新用户信息Presenter
 */
public class RefreshPersonalCenterPresenter extends BasePersonalCenterPresenter implements IRefresh {
    /**
     * Must be assigned before refresh is called, which reads refreshService from it without a null
     * check.
     */
    public RefreshModel model;

    // 刷新用户信息
    public final void refresh(IRefreshCallBack callback) {
        // No inputs are checked, so every call shows the dialog and sends a request.
        callback.showLoadingDialog();
        String url = HashCombiner.buildUrl(new StringBuilder(), "OAuthApi/LoginRefresh");
        subscribe(model.refreshService.getRefreshUser(url), new RefreshUserObserver(this, callback));
    }
}
