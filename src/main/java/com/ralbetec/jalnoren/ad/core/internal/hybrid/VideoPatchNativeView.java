/*
 * Provides the video-patch layout to BaseNativeView, where only the video container, the logo and
 * one image are bound. The title, description, icon, creative and dislike getters all return null.
 * Neither the click list nor the close list is overridden here, so both come from the base class.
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

public class VideoPatchNativeView extends BaseNativeView {

    @Override
    public ViewGroup getVideoLayout() {
        return rootView.findViewById(R.id.iv_native_video);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_core_native_video_patch;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return rootView.findViewById(R.id.iv_ad_logo);
    }

    @Override
    public View getCreativeView() {
        return null;
    }

    @Override
    public ImageView getDislikeView() {
        return null;
    }

    @Override
    public List<ImageView> getImageViewList() {
        // The single image slot is the iv_image view, returned in a new list on each call.
        ImageView imageView1 = rootView.findViewById(R.id.iv_image);
        List<ImageView> imageViews=new ArrayList<>();
        imageViews.add(imageView1);
        return imageViews;
    }

}
