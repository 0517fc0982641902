/*
 * Binds the general native ad layout to BaseNativeView: up to three images, a content area, a
 * separate video container and the usual text, logo, creative and dislike views. Every getter does
 * a fresh id lookup in the inherited rootView. showNative lets the base class display the ad
 * first. Only then does it hide the image row, and only when the ad content reports a video.
 */
package com.ralbetec.jalnoren.ad.core.internal.hybrid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;

import java.util.ArrayList;
import java.util.List;

public class CommonNativeView extends BaseNativeView {

    @Override
    public int getLayoutRes() {
        return R.layout.ad_core_native_base;
    }

    @Override
    public ImageView getLogoView() {
        return rootView.findViewById(R.id.iv_native_ad_logo);
    }

    @Override
    public ViewGroup getContentArea() {
        return rootView.findViewById(R.id.native_ad_content_image_area);
    }

    @Override
    public ViewGroup getVideoLayout() {
        return rootView.findViewById(R.id.iv_native_video);
    }


    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.iv_native_icon);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.tv_native_ad_title);
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.tv_native_ad_desc);
    }

    @Override
    public View getCreativeView() {
        return rootView.findViewById(R.id.btn_native_creative);
    }

    @Override
    public ImageView getDislikeView() {
        return rootView.findViewById(R.id.img_native_dislike);
    }

    @Override
    public List<ImageView> getImageViewList() {
        // The list always holds exactly three entries in this fixed order, whatever the ad
        // carries. Any id missing from the layout becomes a null entry.
        ImageView imageView1 = rootView.findViewById(R.id.iv_native_image1);
        ImageView imageView2 = rootView.findViewById(R.id.iv_native_image2);
        ImageView imageView3 = rootView.findViewById(R.id.iv_native_image3);
        List<ImageView> imageViews=new ArrayList<>();
        imageViews.add(imageView1);
        imageViews.add(imageView2);
        imageViews.add(imageView3);
        return imageViews;
    }

    @Override
    public List<View> getClickViewList() {
        // Only the first image and the content area take clicks. The second and third images, the
        // title and the creative button are left out of this list.
        View imageView1 = rootView.findViewById(R.id.iv_native_image1);
        View contentArea = rootView.findViewById(R.id.native_ad_content_image_area);
        List<View> views=new ArrayList<>();
        views.add(imageView1);
        views.add(contentArea);
        return views;
    }

    @Override
    public List<View> getCloseViewList() {
        List<View> views=new ArrayList<>();
        // Uses the same id as getDislikeView, but looks it up directly instead of calling that
        // method.
        views.add(rootView.findViewById(R.id.img_native_dislike));
        return views;
    }

    @Override
    public void showNative(AdParam.Native param, AdNativeBean ad, final ViewGroup parent, final IBaseNativeViewListener baseNativeViewListener) {
        // The base display runs first. The check below changes only the visibility of ly_image and
        // leaves every other binding from the base call as it is.
        super.showNative(param, ad, parent, baseNativeViewListener);
        // Each link of the chain is null-checked. A null ad, an ad without content, or content
        // without a video keeps the image row visible.
        if (ad!=null&&ad.getContent()!=null&&ad.getContent().isHasVideo()){//如果有视频,就隐藏图片
            rootView.findViewById(R.id.ly_image).setVisibility(View.GONE);
        }
    }
}
