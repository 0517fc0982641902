/*
 * A lazy-loading fragment base whose view is a FrameLayout holder created once in onCreate and
 * returned again on every view recreation. Content set through setContentView is placed into that
 * holder a single time. lazyLoad runs once, when both the view has been created (isPrepared) and
 * the user-visible hint is true (isVisible), triggered by whichever of the two happens last.
 */
package com.jalnoren.plugin.worldparentcenter.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Fragment基类
 */
public abstract class BaseLazyFragment extends Fragment {
    private static final String TAG = BaseLazyFragment.class.getSimpleName();
    private ViewGroup holderFrame;
    public View contentFrame;
    /**
     * fragment的可见状态
     */
    protected boolean isVisible;
    /**
     * 标志位初始化完成
     */
    protected boolean isPrepared;
    /**
     * fragment第一次加载标志
     */
    protected boolean mHasLoadedOnce;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        holderFrame = new FrameLayout(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isPrepared = true;
        gotoLazyLoad();
        // The holder outlives its view, so it must be removed from its old parent; a view that
        // still has a parent cannot be added to the new container.
        ViewGroup vg = (ViewGroup)holderFrame.getParent();
        if (vg != null) {
            vg.removeView(holderFrame);
        }
        return holderFrame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onInvisible() {

    }

    protected void onVisible() {
        gotoLazyLoad();
    }

    private void gotoLazyLoad() {
        // If the hint becomes true before the view exists, onVisible returns here and onCreateView
        // later performs the load.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        lazyLoad();
        // Set after lazyLoad, so a lazyLoad that throws leaves the flag unset and can run again.
        mHasLoadedOnce = true;
    }

    protected void lazyLoad() {

    }

    public void initGlobalView() {
        if (holderFrame == null || contentFrame == null) {
            return;
        }
        // Content that already has a parent is not added, which makes repeated calls harmless.
        if (contentFrame.getParent() != null) {
            return;
        }
        holderFrame.addView(contentFrame);
    }

    /**
     * Nothing here calls this; subclasses must invoke it, and the steps run in order getParams,
     * initViews, reload.
     */
    public void initializationData() {
        getParams();
        initViews();
        reload();
    }

    protected void getParams() {

    }

    protected abstract void initViews();

    protected void reload() {

    }

    public void showContentFrame() {
        try {
            initGlobalView();
            if (contentFrame != null) {
                contentFrame.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public void setContentView(int layoutResId) {
        setContentView(View.inflate(getActivity(), layoutResId, null));
    }

    public void setContentView(View contentView) {
        contentFrame = contentView;
        initGlobalView();
        showContentFrame();
    }

    public <T extends View> T findViewById(int id) {
        // contentFrame is null until setContentView has been called, so this requires it first;
        // the cast to T is unchecked.
        return (T)contentFrame.findViewById(id);
    }

    public ViewGroup getHolderFrame() {
        return holderFrame;
    }


}
