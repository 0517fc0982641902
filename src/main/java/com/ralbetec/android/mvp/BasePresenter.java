package com.ralbetec.android.mvp;

import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IPresenter;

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

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }
}
