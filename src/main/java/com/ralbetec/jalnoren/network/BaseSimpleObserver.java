/*
 * Abstract RxJava observer that leaves onNext, onError and onComplete to subclasses while
 * collecting each subscription's Disposable into one shared container, so that release() can
 * cancel them together.
 */
package com.ralbetec.jalnoren.network;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 在Observable中返回onSubscribe方法中的disposable对象，具体需要的子类自行处理，如果需要释放这些订阅的资源，需要调用release()
 */
public abstract class BaseSimpleObserver<T> implements Observer<T>, IDisposableRelease {
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public abstract void onComplete();

    public abstract void onError(Throwable throwable);

    public abstract void onNext(T t);

    @Override
    public void onSubscribe(Disposable disposable) {
        // An observer reused for several subscriptions keeps every one of their disposables here.
        compositeDisposable.add(disposable);
    }

    @Override
    public void release() {
        CompositeDisposable disposables = this.compositeDisposable;
        // Clearing is skipped once the container itself has been disposed.
        if (disposables.isDisposed()) {
            return;
        }
        // 取出已订阅的资源后在锁外统一释放 (clear takes the set under the container's lock and
        // disposes each resource once, outside it)
        disposables.clear();
    }
}
