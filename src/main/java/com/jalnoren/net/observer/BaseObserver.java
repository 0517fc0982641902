package com.jalnoren.net.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Rx observer with empty callbacks: subclasses override only what they need. Errors are
 * printed.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
