/*
 * Wires an MVP presenter and a LoadSir page-state service into a final onCreate/onDestroy
 * sequence. Subclasses supply their parts through the abstract hooks, which are called in the
 * order initPresenter, getLayoutId, initViews, getLoadViewId, initData. showContentView switches
 * the registered LoadService to its success state and showLoadingView to PageDataLoadingCallBack.
 * Both do nothing while loadService is null, that is, before registration or after onDestroy.
 */
package com.jalnoren.plugin.base.base;

import android.os.Bundle;

import com.jalnoren.plugin.base.widgets.pagestatus.PageDataLoadingCallBack;
import com.jalnoren.plugin.base.widgets.pagestatus.PageStateInit;
import com.jalnoren.world.business.base.ui.activity.BaseActivity;
import com.ralbetec.android.mvp.ifs.IFetchData;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.mvp.pageload.state.loadsir.core.LoadService;
import com.ralbetec.android.mvp.pageload.state.loadsir.core.LoadSir;

/**
 * 封装Activity的MVP模式以及LoadSir注册
 * 本类的子类不允许再覆写onCreate，onDestroy
 * 如果覆写了子类方法中需要调用super
 */
public abstract class BaseMvpActivity<P extends IPresenter> extends BaseActivity
        implements BaseView, IFetchData {
    public IPresenter presenter;
    public LoadService loadService;

    /**
     * 基类onCreate,子类不允许覆写该方法
     *
     * @param savedInstanceState
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initPresenter must return a usable presenter, since it is registered as a lifecycle
        // observer and has attachView called on it without a null check.
        presenter = initPresenter();
        getLifecycle().addObserver(presenter);
        presenter.attachView(this);
        //根据layoutId初始化布局 若不为0则进行调用，为0则不进行调用
        if (getLayoutId() == 0) {
            return;
        }
        setContentView(getLayoutId());
        initViews();

        //页面状态切换框架初始化
        if (PageStateInit.instance == null) {
            synchronized (PageStateInit.class) {
                if (PageStateInit.instance == null) {
                    PageStateInit init = new PageStateInit();
                    init.initialized = false;
                    PageStateInit.instance = init;
                }
            }
        }
        PageStateInit pageStateInit = PageStateInit.instance;
        if (!pageStateInit.initialized) {
            pageStateInit.initialized = true;
            LoadSir.beginBuilder()
                    .addCallback(new PageDataLoadingCallBack())
                    .commit();
        }

        int id = getLoadViewId();
        if (id == 0) {
            loadService = LoadSir.getDefault().register(this, null);
        } else {
            // findViewById runs after setContentView, so a non-zero id must exist in the layout
            // returned by getLayoutId.
            loadService = LoadSir.getDefault().register(findViewById(id), null);
        }

        // initData runs last, so loadService is already registered when it calls showLoadingView
        // or showContentView.
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        isFinishing();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        presenter = null;

        // loadService is released only when it has a load layout; otherwise the reference is kept.
        if (loadService != null && loadService.getLoadLayout() != null) {
            //清除加载框架的所有视图
            loadService.getLoadLayout().removeAllViews();
            loadService = null;
        }
    }

    /**
     * 设置加载框架注册在View id
     *
     * @return 需要注册的View id
     * 如果为0 则为整个界面注册
     * 否则为指定的view id设置注册加载框架
     * 子类需要覆写该方法来设置相应注册
     */
    public int getLoadViewId() {
        return 0;
    }

    /**
     * 数据加载
     * 需要使用刷新的重写即可
     */
    @Override
    public void loadData() {
    }

    /**
     * 初始化view的各种状态
     */
    public abstract void initViews();

    /**
     * 初始化界面,若为0，则不会进行setContentView
     *
     * @return layoutId
     */
    public abstract int getLayoutId();

    /**
     * 初始化presenter
     * 因为父类要在Activity的onCreate调起来初始化
     */
    public abstract IPresenter initPresenter();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 显示主界面
     */
    @Override
    public void showContentView() {
        if (loadService != null) {
            loadService.showSuccess();
        }
    }

    /**
     * 显示加载框界面
     */
    @Override
    public void showLoadingView() {
        if (loadService != null) {
            loadService.showCallback(PageDataLoadingCallBack.class);
        }
    }

}
