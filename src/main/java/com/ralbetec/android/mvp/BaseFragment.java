/*
 * Base fragment for MVP screens. It builds its view once and keeps it across view recreation,
 * wires a presenter to the fragment lifecycle, and wraps the content in a CommonState that
 * switches between loading, error, empty and content views. The first onCreateView builds
 * everything through initialize. By default loadData waits until the view is ready and
 * setUserVisibleHint reports the page visible, then runs once. A DialogFactory made in onCreate
 * shows progress dialogs and saves and restores the dialog listener across state saves.
 */
package com.ralbetec.android.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IFetchData;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.mvp.pageload.dialog.BaseDialogFragment;
import com.ralbetec.android.mvp.pageload.dialog.DialogFactory;
import com.ralbetec.android.mvp.pageload.state.CommonState;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.jalnoren.baseservice.template.BaseMvpActivity;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

public abstract class BaseFragment<P extends IPresenter<V>, V extends IBaseView> extends Fragment implements IBaseView, IFetchData {
    public static final String TAG = BaseFragment.class.getSimpleName();
    protected LayoutInflater mInflater;
    protected BaseMvpActivity mActivity;
    protected View rootView;
    protected P mPresenter;
    protected CommonState mStateView;
    // 是否处于可见状态
    protected boolean mIsVisible;
    // 视图是否已准备好、等待懒加载
    protected boolean mIsPrepare;

    protected DialogFactory mDialogFactory;



    protected abstract P initPresenter();

    /**
     * 初始化DataBinding
     */
    protected abstract void initDataBinding();


    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract int getLayoutId();

    /**
     * Fragment是否采用懒加载形式
     */
    protected boolean isLazyLoad() {
        return true;
    }

    /**
     * 当前Fragment变为可见时调用
     */
    protected void onVisible() {
        onLazyLoad();
    }

    private void onLazyLoad() {
        // Loads only when the page is both visible and prepared. Clearing mIsPrepare first means
        // later visibility changes do not reload, so loadData runs once per built rootView.
        if (mIsVisible & mIsPrepare) {
            mIsPrepare = false;
            //懒加载模式，数据的加载将统一交给子类去做
            loadData();
        }
    }

    /**
     * 当前Fragment变为不可见时调用
     */
    protected void onInvisible() {
    }


    /**
     * Data binding comes before the presenter, and the presenter is attached before initView so
     * initView can use both. The state view is built after initView, and loading starts last.
     */
    protected void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.error(TAG, "BaseFragment initialize rootView");
        mInflater = inflater;
        rootView = mInflater.inflate(getLayoutId(), container, false);
        initDataBinding();
        mPresenter = initPresenter();
        if (mPresenter != null) {
            //注册Presenter
            getLifecycle().addObserver(mPresenter);
            mPresenter.attachView((V) this);
        }
        initView(rootView, savedInstanceState);
        bindEventListener();

        //设置了LoadingLayout,选择性使用
        if (setLoadingLayoutId() > 0) {
            View inflate = rootView.findViewById(setLoadingLayoutId());
            if (inflate != null) {
                mStateView = new CommonState(inflate);
            } else {
                mStateView = new CommonState(rootView);
            }
        } else {
            mStateView = new CommonState(rootView);
        }

        // If setUserVisibleHint(true) arrived before the view existed, this call fires loadData;
        // otherwise the load waits for onVisible.
        if (isLazyLoad()) {
            mIsPrepare = true;
            onLazyLoad();
        } else {
            loadData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails if the host activity is not a BaseMvpActivity.
        mActivity = (BaseMvpActivity) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState lets the factory find dialogs restored in the child FragmentManager,
        // and restoreDialogListener links them back to this fragment.
        mDialogFactory = new DialogFactory(getChildFragmentManager(), savedInstanceState);
        mDialogFactory.restoreDialogListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.error(TAG, "BaseFragment onCreateView rootView=" + rootView);
        // rootView outlives onDestroyView, so returning from the back stack reuses the built view
        // and redoes only data binding, with no new presenter and no new loadData.
        if (rootView == null) {
            //build rootView
            initialize(inflater, container, savedInstanceState);
        } else {
            //Adding fragment to stack back
            initDataBinding();
        }
        if (setLoadingLayoutId() <= 0) {
            // Without a loading layout id, the state view's layout replaces the page and is kept
            // in rootView from then on.
            rootView = mStateView.getLoadLayout();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused view may still sit in its old container, and Android throws when a view that
        // has a parent is added again, so it is detached first.
        if (parent != null) {
            //removeView
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Binding is undone each time the view goes, to match initDataBinding on every
        // onCreateView.
        unDataBinding();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mDialogFactory != null) {
            // Saves the key that restoreDialogListener in onCreate uses after recreation.
            mDialogFactory.mListenerHolder.saveDialogListenerKey(outState);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // onVisible triggers the lazy load, which does nothing until initialize has prepared the
        // view.
        if (getUserVisibleHint()) {
            mIsVisible = true;
            onVisible();
        } else {
            mIsVisible = false;
            onInvisible();
        }
    }



    /**
     * DataBinding Unbind
     */
    protected abstract void unDataBinding();


    protected void bindEventListener() {

    }

    /**
     * 加载数据
     */
    @Override
    public abstract void loadData();


    protected BaseMvpActivity getHoldingActivity() {
        return mActivity;
    }



    protected int setLoadingLayoutId() {
        return 0;
    }


    @Override
    public void showLoadingDialog(String message) {
        if (mDialogFactory != null) {
            mDialogFactory.showProgressDialog(message, true);
        }
    }

    @Override
    public void showErr(ErrorEntity error) {
        // error must be non-null; its errMsg is shown as a short toast.
        ToastUtil.showShortToast(mActivity, error.errMsg);
    }

    @Override
    public void hideLoadingDialog() {
        if (mDialogFactory != null) {
            mDialogFactory.dismissProgressDialog();
        }
    }

    @Override
    public void showLoadingView() {
        if (mStateView != null) {
            mStateView.showLoadingView();
        }
    }

    @Override
    public void showErrorView() {
        if (mStateView != null) {
            mStateView.showErrorView(this);
        }
    }

    @Override
    public void showErrorView(String msg) {
        if (mStateView != null) {
            mStateView.showErrorView(this);
        }
    }

    @Override
    public void showEmptyView(int imgId) {
        if (mStateView != null) {
            mStateView.showEmptyView(this, imgId);
        }
    }

    @Override
    public void showContentView() {
        if (mStateView != null) {
            mStateView.showContentView();
        }
    }

    public BaseDialogFragment.BaseDialogListener getDialogListener() {
        if (mDialogFactory != null) {
            return mDialogFactory.mListenerHolder.getDialogListener();
        }
        return null;
    }


    public void clearDialogListener() {
        if (mDialogFactory != null) {
            mDialogFactory.mListenerHolder.setDialogListener(null);
        }
    }
}
