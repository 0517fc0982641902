/*
 * Base for MVP screens. onCreate builds the presenter from initPresenter, ties it to the lifecycle
 * and to this view, and then, when getLayoutId is not 0, sets the layout and runs initData,
 * initView, setupLoadService and onViewReady in that order. The BaseView state calls go to
 * ViewStateHelper, except showContentView, which uses the LoadSir service registered on the whole
 * activity or on the view given by getLoadingViewId. onDestroy detaches the presenter and empties
 * the load layout.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.ralbetec.android.mvp.ifs.IFetchData;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.mvp.pageload.state.loadsir.core.LoadService;
import com.ralbetec.android.mvp.pageload.state.loadsir.core.LoadSir;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * Description: 基于MVP的Activity
 */
public abstract class BaseMvpActivity<P extends IPresenter> extends BaseActivity implements BaseView, IFetchData {
    protected boolean paused = false;
    /**
     * P 层
     */
    protected P presenter;
    //loadSir service
    protected LoadService loadService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = initPresenter();
        // The presenter may be null. When present, it is observed and attached before any view
        // setup, so it is ready when initView and onViewReady run.
        if (presenter != null) {
            getLifecycle().addObserver(presenter);
            presenter.attachView(this);
        }
        // A layout id of 0 stops here: no content view, no load service and no onViewReady.
        // showContentView then does nothing.
        if (getLayoutId() == 0) {
            return;
        }
        setContentView(getLayoutId());
        initData();
        initView();
        // Registered after initView so the loading view id can be found in the inflated layout.
        setupLoadService();
        onViewReady(savedInstanceState);
    }

    protected abstract void onViewReady(Bundle savedInstanceState);

    /**
     * 获取加载动画的根布局
     */
    protected @IdRes
    int getLoadingViewId() {
        return 0;
    }

    protected abstract P initPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        // The presenter field is cleared whether or not it was attached, but loadService is
        // cleared only while it still has a load layout.
        presenter = null;

        if (loadService != null
                && loadService.getLoadLayout() != null) {
            loadService.getLoadLayout().removeAllViews();
            loadService=null;
        }
    }

    protected abstract int getLayoutId();

    protected void initData() {
    }

    protected abstract void initView();

    protected void setupLoadService() {
        try {
            int _loadingViewId = getLoadingViewId();
            // An id of 0, or one not found in the layout, registers the whole activity. An
            // IllegalArgumentException from LoadSir leaves loadService null.
            if (_loadingViewId == 0) {
                loadService = LoadSir.getDefault().register(this, null);
                return;
            }
            View rlMain = findViewById(_loadingViewId);
            if (rlMain == null) {
                loadService = LoadSir.getDefault().register(this, null);
                return;
            }
            loadService = LoadSir.getDefault().register(rlMain, null);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // paused stays true from onPause until the next onResume, and onFinishing runs only when
        // the pause is part of finishing.
        paused = true;
        if (isFinishing()) {
            onFinishing();
        }
    }

    protected void onFinishing() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void showLoadingView() {
        ViewStateHelper.showLoading(this);
    }

    @Override
    public void hideLoadingDialog() {
        ViewStateHelper.hideLoadingDialog(this);
    }

    @Override
    public void showContentView() {
        if (loadService != null) {
            loadService.showSuccess();
        }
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
    public void showErr(ErrorEntity err) {
        ViewStateHelper.showError(this, err);
    }

    @Override
    public void showEmptyView(int emptyReason) {
        ViewStateHelper.showEmptyCode(this, emptyReason);
    }

    @Override
    public void showEmptyView(int emptyReason, String emptyMsg) {
        ViewStateHelper.showEmptyViewWithMessage(this, emptyReason, emptyMsg);
    }

    @Override
    public void showLoadingDialog(String loadingTxt) {
        ViewStateHelper.showLoadingMessage(this, loadingTxt);
    }
}
