/*
 * Holds a presenter's view and its Rx subscriptions: attach sets the view, and dettach clears it
 * and disposes everything added through addSubscription.
 */
package com.jalnoren.plugin.worldparentcenter.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * describe: 基类 presenter
 */

public abstract class BasePresenter<T> {
    protected T mView;
    private CompositeDisposable mCompositeSubscription;

    protected void addSubscription(Disposable s) {
        // Created on the first add, so unsubcrible before any add does nothing.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        mCompositeSubscription.add(s);
    }

    protected void dettach() {
        mView = null;
        unsubcrible();
    }

    protected void unsubcrible() {
        if (mCompositeSubscription != null) {
            // A disposed container disposes later additions at once.
            mCompositeSubscription.dispose();
        }
    }

    protected void attach(T t) {
        mView = t;
    }
}
