/*
 * Standalone callback for domain requests, not tied to ICallBack; it mirrors the RxJava observer
 * lifecycle with subscribe, success and failure hooks.
 */
package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import io.reactivex.disposables.Disposable;

public interface IDomainCallback {

    /**
     * Receives the Disposable when the request starts, so the caller can keep it and cancel the
     * request later.
     */
    void onSubscribe(Disposable d);
    /**
     * Takes a raw BaseResponse, so the payload type is not checked here.
     */
    void onSuccess(BaseResponse baseResponse);
    /**
     * Called with an ErrorEntity instead of a thrown exception.
     */
    void onFailed(ErrorEntity errorEntity);

}
