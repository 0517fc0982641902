/*
 * Fetches the goods the user holds from InAppApi/GetUserEquity and passes the reply's goods list
 * to IGetInAppGoodsCallback. The loading dialog is shown before the request is subscribed and
 * hidden in onAfter. Errors go through the inherited handleError.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.bean.InAppGoodsListBean;
import com.ralbetec.android.account.base.interfaces.callback.IGetInAppGoodsCallback;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.personalcenter.mvp.model.UserEquityModel;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * Fetches the goods the logged-in user holds (the user's equity), in the in-app goods list form;
 * the caller sets model, with its service, before fetchInAppGoods.
 */
public class UserEquityPresenter extends BasePresenter {
    /**
     * If this is still null, fetchInAppGoods throws NullPointerException when it reads
     * userEquityService, after the loading dialog has already been shown.
     */
    public UserEquityModel model;

    public final void fetchInAppGoods(final IGetInAppGoodsCallback callback) {
        callback.showLoadingDialog();
        // The path is joined to getBaseUrl by plain concatenation, with no separator added.
        String url = BaseModel.getBaseUrl() + "InAppApi/GetUserEquity";
        subscribe(model.userEquityService.getUserEquity(url), new AccountCenterBaseObserver<InAppGoodsListBean>() {
            @Override
            public void onData(BaseResponse<InAppGoodsListBean> response) {
                // A successful reply with null data calls nothing on the callback. Only
                // hideLoading runs for it.
                if (response.isSuccess() && response.getData() != null) {
                    callback.onGetInAppGoodsSuccess(response.getData().getInAppGoodsInfoList());
                }
            }

            @Override
            public void onError(ErrorEntity error) {
                handleError(error, callback);
            }

            @Override
            public void onAfter() {
                BasePresenter.hideLoading(callback);
            }
        });
    }
}
