/*
 * Gives MVP screens a base Fragment that builds its view once, wires a presenter to it and decides
 * when to load data. onAttach keeps the host Activity and onCreate passes any arguments to
 * getArgumentData. On the first onCreateView, initialize inflates the layout, creates the
 * presenter, registers it and attaches this view, then calls initView; later calls reuse the
 * cached rootView. onActivityCreated either calls loadData at once or, when isLazyLoad is true,
 * waits for setUserVisibleHint to report the page visible. Each BaseView state method is forwarded
 * to the matching ViewStateHelper call.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralbetec.android.mvp.BaseFragment;
import com.ralbetec.android.mvp.ifs.IFetchData;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * Desc: MVP形式的Fragment
 */
public abstract class BaseMvpFragment<P extends IPresenter> extends Fragment implements BaseView, IFetchData {

  public static final  String TAG      = BaseFragment.class.getSimpleName();
  /**
   * Kept between view creations: onCreateView builds it only while it is null and otherwise hands
   * back this same view.
   */
  protected            View   rootView = null;
  protected            P      presenter;
  protected            Activity        hostActivity;
  protected            LayoutInflater inflater;
  private static final int             DELAY_MS = 500;
  protected boolean userVisible;
  /**
   * Set by onActivityCreated on the lazy path and cleared by onLazyLoad, so that path calls
   * loadData at most once per onActivityCreated.
   */
  protected boolean lazyLoaded;
  protected boolean activityCreated;
  /**
   * Defaults to true and is read and written only through isFinishEnable and setFinishEnable.
   */
  protected boolean finishEnable = true;

  protected abstract int getLayoutId(); //获取布局文件Id

  protected abstract void initView(View view, Bundle savedInstanceState);   //初始化布局内容

  protected abstract P initPresenter();

  @Override
  public abstract void loadData();

  /**
   * Loads only when both flags are set. If the page is already visible at onActivityCreated, data
   * loads right away; otherwise the next visible hint loads it. A second visible hint finds
   * lazyLoaded false and does nothing.
   */
  private void onLazyLoad() {
    if (userVisible & lazyLoaded) {
      lazyLoaded = false;
      loadData();
    }
  }

  /**
   * onCreateView relies on this setting rootView, because it reads rootView's parent straight
   * after the call.
   */
  protected void initialize(LayoutInflater layoutInflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    inflater = layoutInflater;
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    rootView = inflater.inflate(getLayoutId(), container, false);
    presenter = initPresenter();
    if (presenter != null) {
      // Registering the presenter as a lifecycle observer lets it follow this fragment's lifecycle
      // events. The view is attached before initView runs, so initView can already use the
      // presenter.
      getLifecycle().addObserver(presenter);
      presenter.attachView(this);
    }
    initView(rootView, savedInstanceState);
  }


  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    activityCreated = true;
    // With the default isLazyLoad of false, data loads as soon as the activity is created,
    // whatever the visibility.
    if (isLazyLoad()) {
      lazyLoaded = true;
      onLazyLoad();
    } else {
      //正常加载数据
      loadData();
    }
  }


  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    hostActivity = getActivity();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    if (arguments != null) {
      // Arguments are passed on only when present, so getArgumentData never receives null.
      getArgumentData(arguments);
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
    //如果rootView为空，则初始化rootView
    if (rootView == null) {
      initialize(inflater, container, savedInstanceState);
    }
    //缓存的rootView处理
    ViewGroup parent = (ViewGroup) rootView.getParent();
    if (parent != null) {
      parent.removeView(rootView);
    }
    return rootView;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (getUserVisibleHint()) {
      userVisible = true;
      onVisible();
    } else {
      userVisible = false;
      onInvisible();
    }
  }

  protected Activity getHostActivity() {
    return hostActivity;
  }


  /**
   * @param data 获取界面传入的参数
   */
  public void getArgumentData(Bundle data) {
  }

  @Override
  public void hideLoadingDialog() {
    ViewStateHelper.hideLoadingDialog(this);
  }

  public boolean isFinishEnable() {
    return finishEnable;
  }

  /**
   * Subclasses return true to defer loadData until the page is visible, as in a pager.
   */
  protected boolean isLazyLoad() {
    return false;
  }

  protected void onInvisible() {
  }

  protected void onNotchUpdate(int left, int top, int right, int bottom) {
  }

  /**
   * An override that skips super also skips the lazy load.
   */
  protected void onVisible() {
    onLazyLoad();
  }

  public void setFinishEnable(boolean finishEnable) {
    this.finishEnable = finishEnable;
  }

  @Override
  public void showContentView() {
    ViewStateHelper.showContent(this);
  }

  @Override
  public void showEmptyView(int emptyCode) {
    ViewStateHelper.showEmptyCode(this, emptyCode);
  }

  @Override
  public void showEmptyView(int code, String errMsg) {
    ViewStateHelper.showEmptyViewWithMessage(this, code, errMsg);
  }

  @Override
  public void showErr(ErrorEntity error) {
    ViewStateHelper.showError(this, error);
  }

  @Override
  public void showErrorView() {
    ViewStateHelper.showErrorView(this);
  }

  @Override
  public void showErrorView(String errMsg) {
    ViewStateHelper.showErrorMessage(this, errMsg);
  }

  @Override
  public void showLoadingDialog(String msg) {
    ViewStateHelper.showLoadingMessage(this, msg);
  }

  @Override
  public void showLoadingView() {
    ViewStateHelper.showLoading(this);
  }
}
