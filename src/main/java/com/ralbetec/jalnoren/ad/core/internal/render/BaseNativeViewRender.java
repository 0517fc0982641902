package com.ralbetec.jalnoren.ad.core.internal.render;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a network's native renderer: binds one native ad into a BaseNativeView template. prepare
 * collects the template's click views; subclasses hand them and the media views to the network.
 */
public abstract class BaseNativeViewRender {

    protected AdParam.Native mParam;
    protected String mPlacementId;
    protected List<View> mClickViewList = new ArrayList<>();
    protected List<View> mCloseViewList = new ArrayList<>();

    public BaseNativeViewRender(AdParam.Native param) {
        mParam = param;
        mPlacementId = param != null ? param.getPlacementId() : null;
    }

    public void prepare(Activity context, BaseNativeView nativeView, AdNativeBean adNativeBean, ViewGroup iconContainer,
                        IBaseNativeViewListener listener, int orientation) {
        mClickViewList = new ArrayList<>();
        if (nativeView != null && nativeView.getClickViewList() != null) {
            mClickViewList.addAll(nativeView.getClickViewList());
        }
        mCloseViewList = new ArrayList<>();
        if (nativeView != null && nativeView.getCloseViewList() != null) {
            mCloseViewList.addAll(nativeView.getCloseViewList());
        }
    }

    /** True (after telling the listener) when something needed to render is missing. */
    public boolean checkNull(Activity context, BaseNativeView nativeView, AdNativeBean adNativeBean, ViewGroup iconContainer,
                             IBaseNativeViewListener listener) {
        if (context == null || nativeView == null || adNativeBean == null || adNativeBean.getContent() == null || iconContainer == null) {
            LogUtil.eP(mPlacementId, () -> getClass().getSimpleName() + " render param is null");
            if (listener != null) {
                listener.onAdRenderFail(CoreErrorCode.renderViewIsNull, CoreErrorCode.getErrorMessage(CoreErrorCode.renderViewIsNull));
            }
            return true;
        }
        return false;
    }

    /** The listener the network's callbacks go to; subclasses may wrap it. */
    public IBaseNativeViewListener getNativeViewCallback(IBaseNativeViewListener listener) {
        return listener;
    }

    /** Shows the video layout and hides the images for a video ad, or the other way round. */
    public void changeVideoAndImageVisible(List<ImageView> imageViewList, ViewGroup videoLayout, List<View> clickViewList, boolean showVideo) {
        if (videoLayout != null) {
            videoLayout.setVisibility(showVideo ? View.VISIBLE : View.GONE);
        }
        if (imageViewList != null) {
            for (ImageView imageView : imageViewList) {
                if (imageView != null) {
                    imageView.setVisibility(showVideo ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    public int getLogoRes() {
        return 0;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void close() {
    }

    public void destroy() {
        mClickViewList.clear();
    }
}
