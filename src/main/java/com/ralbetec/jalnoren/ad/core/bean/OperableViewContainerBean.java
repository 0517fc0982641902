package com.ralbetec.jalnoren.ad.core.bean;

import android.view.View;

/**
 * The part of a template a network's native view may be laid over, with its size in px (-1 for
 * the view's own size).
 */
public class OperableViewContainerBean {

    private final View mRootView;
    public final int containerWidthPx;
    public final int containerHeightPx;

    public OperableViewContainerBean(View rootView, int containerWidthPx, int containerHeightPx) {
        this.mRootView = rootView;
        this.containerWidthPx = containerWidthPx;
        this.containerHeightPx = containerHeightPx;
    }

    public View getmRootView() {
        return mRootView;
    }

    public int getContainerWidthPx() {
        return containerWidthPx;
    }

    public int getContainerHeightPx() {
        return containerHeightPx;
    }
}
