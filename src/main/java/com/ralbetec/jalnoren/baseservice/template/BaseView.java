/*
 * Defines the view side of the MVP contract: the loading, content, empty and error states a
 * presenter can ask for. It redeclares the IBaseView methods and adds a showEmptyView overload
 * that carries a message.
 */
package com.ralbetec.jalnoren.baseservice.template;

import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * Desc: MVP形式的view
 */
public interface BaseView extends IBaseView {

  /**
   * 隐藏加载弹窗
   */
  @Override
  void hideLoadingDialog();

  @Override
  void showContentView();

  @Override
  void showEmptyView(int emptyCode);

  void showEmptyView(int code, String errMsg);

  @Override
  void showErr(ErrorEntity error);

  @Override
  void showErrorView();

  @Override
  void showErrorView(String errMsg);

  @Override
  void showLoadingDialog(String msg);

  @Override
  void showLoadingView();

}
