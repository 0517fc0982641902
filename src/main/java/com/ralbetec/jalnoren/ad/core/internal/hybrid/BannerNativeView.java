/*
 * Maps each slot of a banner-style native ad onto a view found by id in the inherited rootView,
 * and gives BaseNativeView this layout resource. The slots are icon, title, description, logo,
 * video, creative button and dislike. Each list getter builds a new ArrayList on every call.
 * findViewById returns null for an id the layout lacks, and that null goes into the list.
 */
package com.ralbetec.jalnoren.ad.core.internal.hybrid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.R;

import java.util.ArrayList;
import java.util.List;

public class BannerNativeView extends BaseNativeView {

    @Override
    public List<View> getClickViewList() {
        // The main image, the video container and the creative view all take clicks. The same main
        // image view is also the first entry of getImageViewList.
        List<View> clickViews = new ArrayList<>();
        clickViews.add((ImageView) rootView.findViewById(R.id.iv_image));
        clickViews.add(getVideoLayout());
        clickViews.add(getCreativeView());
        return clickViews;
    }

    @Override
    public ViewGroup getVideoLayout() {
        return rootView.findViewById(R.id.iv_native_video);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_core_native_banner;
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.iv_icon);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.tv_title);
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.tv_des);
    }

    @Override
    public ImageView getLogoView() {
        return rootView.findViewById(R.id.iv_logo);
    }

    @Override
    public View getCreativeView() {
        return rootView.findViewById(R.id.btn_creative);
    }

    @Override
    public ImageView getDislikeView() {
        return rootView.findViewById(R.id.iv_dislike);
    }

    @Override
    public List<ImageView> getImageViewList() {
        // Index 0 is the main image. Index 1 is the same view that getIconView returns, so an
        // image set through either slot shows in that view.
        List<ImageView> imageViews=new ArrayList<>();
        imageViews.add((ImageView) rootView.findViewById(R.id.iv_image));
        imageViews.add((ImageView) rootView.findViewById(R.id.iv_icon));
        return imageViews;
    }

    @Override
    public List<View> getCloseViewList() {
        // The dislike view is the only close target. If getDislikeView returns null, the list
        // holds a single null.
        List<View> views=new ArrayList<>();
        views.add(getDislikeView());
        return views;
    }
}
