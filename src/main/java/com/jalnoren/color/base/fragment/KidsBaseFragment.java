/*
 * Adds a presenter to the lazy fragment. createPresenter is called once in onCreate, the fragment
 * attaches itself as the view on every onResume, and onDestroy detaches it, ignoring any
 * exception, before the base class empties its container.
 */
package com.jalnoren.color.base.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralbetec.android.mvp.BasePresenter;
import com.ralbetec.android.mvp.ifs.IBaseView;

public abstract class KidsBaseFragment<V extends IBaseView,T extends BasePresenter<V>> extends BaseLazyFragment{
    public T presenter;

    public abstract T createPresenter();

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    public final void onDestroy() {
        if (presenter !=null){
            try {
                presenter.detachView();
            }catch (Exception e){
                //ignore
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
    }
}
