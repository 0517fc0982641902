package com.ralbetec.android.account.base.mvp;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.ralbetec.jalnoren.network.IDisposableRelease;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the account presenters: runs a request off the main thread and hands the result to the
 * observer on it; the static helpers show the caller's loading dialog before a request
 * (attachCallback) and hide it when the request ends.
 */
public class BasePresenter {

    /** Observers that keep their subscriptions, released together by releaseObserver. */
    private final List<IDisposableRelease> observers = new ArrayList<>();

    protected <T> void subscribe(Observable<T> observable, Observer<? super T> observer) {
        if (observer instanceof IDisposableRelease) {
            observers.add((IDisposableRelease) observer);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    protected <T> void buildObservable(Observable<T> observable, Observer<? super T> observer) {
        subscribe(observable, observer);
    }

    public void releaseObserver() {
        for (IDisposableRelease observer : observers) {
            observer.release();
        }
        observers.clear();
    }

    /** Errors no subclass handles go to the callback's fail, then its full error info. */
    public void handleError(ErrorEntity error, ICallBack callback) {
        if (callback == null || error == null) {
            return;
        }
        callback.fail(error);
        callback.fullErrorInfo(error);
    }

    public static void showLoading(ICallBack callback) {
        attachCallback(callback);
    }

    public static void attachCallback(ICallBack callback) {
        if (callback != null) {
            callback.showLoadingDialog();
        }
    }

    public static void hideLoadingDialog(ICallBack callback) {
        if (callback != null) {
            callback.hideLoadingDialog();
        }
    }

    public static void hideLoading(ICallBack callback) {
        hideLoadingDialog(callback);
    }

    public static void dismissLoading(ICallBack callback) {
        hideLoadingDialog(callback);
    }
}
