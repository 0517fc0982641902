package com.ralbetec.android.mvp;

import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * Holds its view weakly between attachView and detachView; getView is null outside that time.
 */
public abstract class BasePresenter<V extends IBaseView> implements IPresenter<V> {

    private WeakReference<V> viewRef;

    @Override
    public void attachView(V view) {
        viewRef = view == null ? null : new WeakReference<>(view);
    }

    @Override
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /** Subscribes on the io threads and hands the results to the observer on the main thread. */
    protected <T> void subscribe(Observable<T> observable, Observer<? super T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }
}
