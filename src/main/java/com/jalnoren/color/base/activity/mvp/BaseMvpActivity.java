/*
 * Base page for the MVP pattern. Creation builds the presenter, adds it as a lifecycle observer
 * and attaches this page. For pages with a layout, it then sets the content, calls initView,
 * prepares the page states, registers a load service and calls initListener, in that order. The
 * load service switches between content, loading and error views; pages without a layout have
 * none, so those calls do nothing. Destruction detaches and drops the presenter and clears the
 * load layout.
 */
package com.jalnoren.color.base.activity.mvp;

import android.os.Bundle;

import com.jalnoren.color.base.activity.BaseActivity;
import com.jalnoren.color.widgets.pagestate.ColorErrorCallback;
import com.jalnoren.color.widgets.pagestate.CommonLoadingCallBack;
import com.jalnoren.color.widgets.pagestate.PageStateInit;
import com.ralbetec.android.mvp.ifs.IFetchData;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.mvp.pageload.state.loadsir.core.LoadService;
import com.ralbetec.android.mvp.pageload.state.loadsir.core.LoadSir;

import timber.log.Timber;

import unnamed.GetTimeLog;

public abstract class BaseMvpActivity<P extends IPresenter> extends BaseActivity implements BaseView, IFetchData {

    /**
     * A layout id of 0 means the subclass sets no layout through this class.
     */
    public static final int DEFAULT_VALUE = 0;
    //页面管理框架
    public LoadService loadService;
    public P presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //给子类BasePresenter实例化的机会
        presenter = initPresenter();
        if (presenter != null) {
            getLifecycle().addObserver(presenter);
            presenter.attachView(this);
        }

        // Returning here skips initView, initListener and the load service, so loadService stays
        // null for the page's life.
        if (getLayoutId() == DEFAULT_VALUE) {
            return;
        }
        setContentView(getLayoutId());
        initView();
        PageStateInit.getInstance().initPageState();
        // Registered only after setContentView so it has the page content to manage; the null
        // argument leaves it without a reload listener.
        loadService = LoadSir.getDefault().register(this, null);
        initListener();
    }

    /**
     * 获取布局文件
     *
     * @return 布局id
     */
    public abstract int getLayoutId();

    /**
     * 初始化presenter
     *
     * @return 返回presenter
     */
    public abstract P initPresenter();

    /**
     * 初始化布局
     */
    public abstract void initView();

    /**
     * 初始化监听器
     */
    public abstract void initListener();

    @Override
    public abstract void loadData();

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        presenter = null;
        // The load layout's children are removed before the service reference is released.
        if (loadService != null && loadService.getLoadLayout() != null) {
            loadService.getLoadLayout().removeAllViews();
            loadService = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        isFinishing();
    }

    @Override
    public final void showContentView() {
        //显示正常内容
        if (loadService != null) {
            loadService.showSuccess();
        }
    }

    @Override
    public final void showErrorView(final String code) {
        if (loadService == null) {
            Timber.d("当前页面未启用页面管理框架");
            return;
        }
        // Each call installs a fresh error callback carrying this code before showing it.
        loadService.setCallBack(ColorErrorCallback.class, new GetTimeLog(29, code, this));
        loadService.showCallback(ColorErrorCallback.class);
    }

    @Override
    public final void showLoadingView() {
        if (loadService != null) {
            loadService.showCallback(CommonLoadingCallBack.class);
        }
    }


}
