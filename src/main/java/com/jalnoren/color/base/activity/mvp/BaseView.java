/*
 * Gives every IBaseView method listed here an empty default, so a page implements only the views
 * it uses; BaseMvpActivity overrides showContentView, showErrorView(String) and showLoadingView.
 */
package com.jalnoren.color.base.activity.mvp;

import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

public interface BaseView extends IBaseView {

    @Override
    default void showContentView() {

    }

    @Override
    default void showLoadingDialog(String str) {

    }

    @Override
    default void hideLoadingDialog() {

    }

    @Override
    default void showErrorView() {

    }

    @Override
    default void showErrorView(String errMsg) {

    }

    @Override
    default void showErr(ErrorEntity err) {

    }

    @Override
    default void showLoadingView() {

    }

    @Override
    default void showEmptyView(int size) {

    }
}
