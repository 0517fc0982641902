/*
 * Adapts a network observer for DomainBean responses to an IDomainCallback: response data goes to
 * onSuccess, errors go to onFailed, and the subscription handle is passed on. DomainPresenter
 * builds one for each account-domain request.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IDomainCallback;
import com.ralbetec.android.account.base.bean.DomainBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import io.reactivex.disposables.Disposable;

class AccountDomainObserver extends AccountCenterBaseObserver<DomainBean> {
    public final IDomainCallback accountCallback;

    public AccountDomainObserver(IDomainCallback accountCallback) {
        this.accountCallback = accountCallback;
    }

    @Override
    public final void onData(BaseResponse<DomainBean> model) {
        this.accountCallback.onSuccess(model);
    }

    @Override
    public final void onError(ErrorEntity ex) {
        this.accountCallback.onFailed(ex);
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // The base class receives the Disposable first, then the callback gets the same handle, so
        // the caller can dispose of the request.
        super.onSubscribe(d);
        this.accountCallback.onSubscribe(d);
    }

    @Override
    public final void onAfter() {
    }
}
