/*
 * Supplies the full-screen interstitial layout to BaseNativeView: title, description, logo, one
 * image, a video container, an action view and a close button. It also exposes a compliance block,
 * made of app name, developer, version, function, permission and privacy views plus their
 * container. A replacement for the vendor download button is built around the action container.
 * This layout has no icon or dislike view, so those getters return null.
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

public class InterstitialNativeView extends BaseNativeView {

    @Override
    public VendorAppDownloadReplacement getVendorAppDownloadBtnReplacement() {
        // Builds a new replacement on every call, wrapping the action container. The second
        // argument is passed as null, and the third is a ripple color resource from androidx core.
        ViewGroup vendorContainer = rootView.findViewById(R.id.ad_core_action_container);
        VendorAppDownloadReplacement replacement = new VendorAppDownloadReplacement(vendorContainer, null, androidx.core.R.color.androidx_core_ripple_material_light);
        return replacement;
    }

    @Override
    public List<View> getClickViewList() {
        // The whole content view and the action view take clicks. The close button is kept out of
        // this list and is returned by getCloseViewList instead.
        View newAdCoreContent = rootView.findViewById(R.id.content);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(newAdCoreContent);
        clickViews.add(getCreativeView());
        return clickViews;
    }

    @Override
    public ViewGroup getVideoLayout() {
        return rootView.findViewById(R.id.iv_native_video);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_core_native_interstitial;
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
        return rootView.findViewById(R.id.iv_ad_logo);
    }

    @Override
    public View getCreativeView() {
        return rootView.findViewById(R.id.ad_core_action);
    }

    @Override
    public ImageView getDislikeView() {
        // There is no dislike view. Closing goes through ad_core_action_close, returned by
        // getCloseViewList.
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
    public ViewGroup getComplianceContainer() {
        return rootView.findViewById(R.id.ll_compliance_ctn);
    }

    @Override
    public TextView getComplianceAppVersionView() {
        return rootView.findViewById(R.id.tv_app_version);
    }

    @Override
    public List<ImageView> getImageViewList() {
        ImageView imageView = rootView.findViewById(R.id.iv_image);
        List<ImageView> imageViews=new ArrayList<>();
        imageViews.add(imageView);
        return imageViews;
    }

    @Override
    public List<View> getCloseViewList() {
        // The close button is the single close target. If the layout lacks this id, the list holds
        // a null.
        ImageView closeView=rootView.findViewById(R.id.ad_core_action_close);
        List<View> views=new ArrayList<>();
        views.add(closeView);
        return views;
    }
}
