/*
 * Gives every IBaseView callback an empty default body, so an implementer overrides only the
 * states it shows; BaseMvpActivity overrides showContentView and showLoadingView.
 */
package com.jalnoren.plugin.base.base;

import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * mvp框架基础的View;
 */
public interface BaseView extends IBaseView {

    @Override
    default void showLoadingDialog(String text) {

    }


    @Override
    default void hideLoadingDialog() {

    }

    @Override
    default void showErr(ErrorEntity errorEntity) {

    }

    @Override
    default void showEmptyView(int message) {

    }

    @Override
    default void showErrorView() {

    }

    @Override
    default void showErrorView(String msg) {

    }

    @Override
    default void showContentView() {

    }

    @Override
    default void showLoadingView() {

    }
}
