/*
 * Gathers the view-state handling for every BaseView in one final class of static methods, each
 * taking the view as its first argument. BaseMvpFragment forwards each of its state methods to the
 * matching method here, so fragments share one implementation.
 */
package com.ralbetec.jalnoren.baseservice.template;

import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * Desc: 视图状态控制帮助类
 */
public final class ViewStateHelper {

  public static void hideLoadingDialog(BaseView view) {
  }

  public static void showContent(BaseView view) {
  }

  public static void showEmptyCode(BaseView view, int emptyCode) {
  }

  public static void showEmptyViewWithMessage(BaseView view, int code, String errMsg) {
  }

  public static void showError(BaseView view, ErrorEntity error) {
  }

  public static void showErrorMessage(BaseView view, String errMsg) {
  }

  public static void showErrorView(BaseView view) {
  }

  public static void showLoading(BaseView view) {
  }

  public static void showLoadingMessage(BaseView view, String msg) {
  }

}
