/*
 * Fills the splash layout slots for BaseNativeView: title, description, logo, one poster image, a
 * video container, and the compliance views with their container. The icon, creative and dislike
 * getters return null. getCloseViewList is not overridden here, so the base class version applies.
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

public class SplashNativeView extends BaseNativeView {

    @Override
    public List<View> getClickViewList() {
        // Only the action text takes clicks. The poster and the video container are not click
        // targets.
        View actionView=rootView.findViewById(R.id.tv_action);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(actionView);
        return clickViews;
    }

    @Override
    public ViewGroup getVideoLayout() {
        // The video slot is the fl_ad_container frame, not an iv_native_video view as in the other
        // layouts of this package.
        return rootView.findViewById(R.id.fl_ad_container);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_core_native_splash;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.tv_title);
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.tv_desc);
    }

    @Override
    public ImageView getLogoView() {
        return rootView.findViewById(R.id.iv_logo);
    }

    @Override
    public View getCreativeView() {
        // There is no creative view. The only click target is tv_action from getClickViewList.
        return null;
    }

    @Override
    public ImageView getDislikeView() {
        return null;
    }

    @Override
    public TextView getComplianceAppNameView() {
        return rootView.findViewById(R.id.tv_app_name);
    }

    @Override
    public TextView getComplianceAppCompNameView() {
        return rootView.findViewById(R.id.tv_developer);
    }

    @Override
    public View getComplianceAppDetailView() {
        return rootView.findViewById(R.id.tv_app_function);
    }

    @Override
    public View getComplianceAppPermissionView() {
        return rootView.findViewById(R.id.tv_permission);
    }

    @Override
    public View getComplianceAppPrivacyView() {
        return rootView.findViewById(R.id.tv_privacy);
    }

    @Override
    public TextView getComplianceAppVersionView() {
        return rootView.findViewById(R.id.tv_app_version);
    }

    @Override
    public ViewGroup getComplianceContainer() {
        return rootView.findViewById(R.id.ll_compliance_ctn);
    }

    @Override
    public List<ImageView> getImageViewList() {
        // The list holds exactly one entry, the poster view.
        ImageView imageView1 = rootView.findViewById(R.id.img_poster1);
        List<ImageView> imageViews=new ArrayList<>();
        imageViews.add(imageView1);
        return imageViews;
    }

}
