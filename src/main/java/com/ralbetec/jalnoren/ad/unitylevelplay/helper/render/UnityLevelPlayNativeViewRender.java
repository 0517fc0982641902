/*
 * Binds a LevelPlay native ad to the host's native view. The public prepare picks a context, reads
 * the ad object and the view's containers, and passes them with the base render's click list
 * (mClickViewList) to the private prepare. The private prepare wraps or reuses a NativeAdLayout,
 * maps the text, icon and advertiser views onto it, puts a LevelPlayMediaView into the video
 * layout, then registers the ad. Any exception on that path, including a failed cast, is reported
 * as render failure 50004.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay.helper.render;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayMediaView;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.ads.nativead.NativeAdLayout;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.unitylevelplay.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

import unnamed.IllegalStateReporter;

public class UnityLevelPlayNativeViewRender extends BaseNativeViewRender {
    private static final String PREPARE_TAG = "AdmobNativeViewRender prepare";
    private static final String VIDEO_LAYOUT_HINT = "UnityLevelPlay广告需要videolayout容器存放指定的广告商View, 否则展示将无效";

    public UnityLevelPlayNativeViewRender(AdParam.Native param) {
        super(param);
    }

    @Override
    public void prepare(Activity context, BaseNativeView nativeView, AdNativeBean adNativeBean, ViewGroup iconContainer, IBaseNativeViewListener listener, int orientation) {
        try {
            // Returns at once, without rendering, when checkNull returns true.
            if (checkNull(context, nativeView, adNativeBean, iconContainer, listener)) {
                return;
            }
            super.prepare(context, nativeView, adNativeBean, iconContainer, listener, orientation);
            Context applicationContext = null;
            // The platform-wide context is preferred and the container's context is only a
            // fallback; the chosen one builds the NativeAdLayout and the LevelPlayMediaView.
            if (BBAdPlatform.getInstance().getContext() != null) {
                applicationContext = BBAdPlatform.getInstance().getContext();
            } else {
                applicationContext = iconContainer.getContext();
            }
            AdNativeContentBean adNativeContentBean = adNativeBean.getContent();
            int mode = adNativeBean.getMode();

            ViewGroup videoLayout = nativeView.getVideoLayout();
            ViewGroup resourceView = nativeView.getAdContainer();
            List<ImageView> imageViewList = nativeView.getImageViewList();
            prepare(applicationContext, adNativeContentBean.getObject(), iconContainer, mode, resourceView, mClickViewList, videoLayout, imageViewList, getNativeViewCallback(listener), nativeView);
        } catch (Exception e) {
            LogUtil.e(new IllegalStateReporter(28), e);
            if (listener != null) {
                listener.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, StackTraceUtil.getString(e)));
            }
        }
    }

    private void prepare(Context context, Object adData, ViewGroup container, int mode,
                         ViewGroup adContainer, List<View> clickViewList,
                         ViewGroup videoLayout, List<ImageView> imageViewList,
                         IBaseNativeViewListener callback, BaseNativeView nativeView) throws JSONException {
        LevelPlayNativeAd levelPlayNativeAd = (LevelPlayNativeAd) adData;
        // With no ad container supplied, the first child of container is moved into a new
        // NativeAdLayout, which goes back at index 0 so the child keeps its place. A null or empty
        // container fails with 50014 and an empty message.
        if (adContainer == null) {
            if (container == null || container.getChildCount() < 1) {
                if (callback != null) {
                    callback.onAdRenderFail(50014, "");
                }
                return;
            }
            View resourceView = container.getChildAt(0);
            container.removeViewAt(0);
            NativeAdLayout nativeAdView = new NativeAdLayout(context);
            nativeAdView.addView(resourceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(nativeAdView, 0);
            adContainer = nativeAdView;
        }
        NativeAdLayout nativeAdContainer = (NativeAdLayout) adContainer;

        // Each role is assigned only when the native view provides that view, so missing ones stay
        // unbound.
        if (nativeView.getTitleView() != null) {
            nativeAdContainer.setTitleView(nativeView.getTitleView());
        }
        if (nativeView.getDescView() != null) {
            nativeAdContainer.setBodyView(nativeView.getDescView());
        }
        if (nativeView.getCreativeView() != null) {
            nativeAdContainer.setCallToActionView(nativeView.getCreativeView());
        }
        if (nativeView.getIconView() != null) {
            nativeAdContainer.setIconView(nativeView.getIconView());
        }
        if (nativeView.getSourceView() != null) {
            nativeAdContainer.setAdvertiserView(nativeView.getSourceView());
        }
        // Nulls are removed in place, so the render's own mClickViewList changes too; [null,
        // title] becomes [title].
        if (clickViewList != null) {
            Iterator<View> it = clickViewList.iterator();
            while (it.hasNext()) {
                if (it.next() == null) {
                    it.remove();
                }
            }
        }

        // The video layout is required: without it the method fails with 50010 after the text
        // views were already assigned, and registerNativeAdViews is never reached.
        if (videoLayout != null) {
            changeVideoAndImageVisible(imageViewList, videoLayout, clickViewList, true);
            // When no click views are left, the video layout becomes the only one: [null, null] is
            // cut to [] above, then becomes [videoLayout].
            if (clickViewList != null && clickViewList.isEmpty()) {
                clickViewList.add(videoLayout);
            } else if (clickViewList == null) {
                clickViewList = new ArrayList<>();
                clickViewList.add(videoLayout);
            }
            LevelPlayMediaView levelPlayMediaView = null;
            // A video layout that already is a LevelPlayMediaView is used as is; otherwise all its
            // children are removed and a new media view is added to fill it.
            if (!(videoLayout instanceof LevelPlayMediaView)) {
                videoLayout.removeAllViews();
                levelPlayMediaView = new LevelPlayMediaView(context);
                videoLayout.addView(levelPlayMediaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                levelPlayMediaView = (LevelPlayMediaView) videoLayout;
            }
            nativeAdContainer.setMediaView(levelPlayMediaView);
        } else {
            LogUtil.eP(mPlacementId, new IllegalStateReporter(29));
            callback.onAdRenderFail(50010, "UnityLevelPlay广告需要videolayout容器存放指定的广告商View, 否则无法展示");
            return;
        }

        // Registration runs last, after every view, the media view included, is assigned to the
        // layout.
        nativeAdContainer.registerNativeAdViews(levelPlayNativeAd);
    }

    @Override
    public int getLogoRes() {
        return R.drawable.ad_unitylevelplay_ad_logo;
    }

    public static String getPrepareTag() {
        return PREPARE_TAG;
    }

    public static String getVideoLayoutHint() {
        return VIDEO_LAYOUT_HINT;
    }
}
