package com.ralbetec.android.mvp.ifs;

import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * A page as its presenter sees it: the page states and the loading dialog.
 */
public interface IBaseView {

    void showLoadingDialog(String msg);

    void hideLoadingDialog();

    void showLoadingView();

    void showContentView();

    void showErrorView();

    void showErrorView(String errMsg);

    void showEmptyView(int emptyCode);

    void showErr(ErrorEntity error);
}
