package com.ralbetec.jalnoren.ad.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.OperableViewContainerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A template that draws a native ad: it inflates its layout into the host container and names
 * the views (title, icon, image, click and close views) the ad network's renderer fills and
 * listens on. Subclasses give the layout and the views; every view getter may answer null.
 */
public abstract class BaseNativeView implements Cloneable {

    /**
     * Told when the view is shown again inside another container.
     */
    public interface IActivation {
        void onActivate(ViewGroup compareContainer);
    }

    /**
     * Where a network's own download button may replace the template's action button.
     */
    public static class VendorAppDownloadReplacement {
        private final ViewGroup container;
        private final View defaultView;
        private final int rippleColorRes;

        public VendorAppDownloadReplacement(ViewGroup container, View defaultView, int rippleColorRes) {
            this.container = container;
            this.defaultView = defaultView;
            this.rippleColorRes = rippleColorRes;
        }

        public ViewGroup getContainer() { return container; }
        public View getDefaultView() { return defaultView; }
        public int getRippleColorRes() { return rippleColorRes; }
    }

    protected ViewGroup rootView;
    protected AdParam.Native param;
    protected AdNativeBean adNativeBean;
    protected IBaseNativeViewListener baseNativeViewListener;
    private IActivation viewChangeNotifier;
    private int index;
    private boolean giveRewardComplete;
    private AdPlacement.AdUnit adUnit;

    /**
     * Inflates the template into parent (replacing what it showed) and keeps the ad and listener.
     */
    public void showNative(AdParam.Native param, AdNativeBean ad, ViewGroup parent, IBaseNativeViewListener baseNativeViewListener) {
        this.param = param;
        this.adNativeBean = ad;
        this.baseNativeViewListener = baseNativeViewListener;
        if (parent == null) {
            return;
        }
        ViewGroup view = null;
        if (getLayoutRes() != 0) {
            view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false);
        } else {
            view = getLayout();
        }
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            parent.removeAllViews();
            parent.addView(view);
            rootView = view;
            onRootViewCreate(view);
            setViews(parent.getContext(), ad, param, baseNativeViewListener);
        }
    }

    /**
     * Multi-render mode: the first ad of the list is drawn.
     */
    public void showNative(AdParam.Native param, List<AdNativeBean> ads, ViewGroup parent, IBaseNativeViewListener baseNativeViewListener) {
        showNative(param, ads == null || ads.isEmpty() ? null : ads.get(0), parent, baseNativeViewListener);
    }

    public View createNativeFlowExpressExtraView(AdParam.Native param, ViewGroup parent, AdNativeBean ad, int logoRes, IBaseNativeViewListener listener) {
        return null;
    }

    public void onRootViewCreate(ViewGroup rootView) {
    }

    public int getLayoutRes() { return 0; }
    public ViewGroup getLayout() { return null; }
    public ViewGroup getRootView() { return rootView; }
    public ViewGroup getAdContainer() { return rootView; }
    public ViewGroup getContentArea() { return null; }
    public ViewGroup getVideoLayout() { return null; }
    public ImageView getIconView() { return null; }
    public TextView getTitleView() { return null; }
    public TextView getDescView() { return null; }
    public TextView getSourceView() { return null; }
    public View getCreativeView() { return null; }
    public ImageView getLogoView() { return null; }
    public TextView getLogoTextView() { return null; }
    public int getLogoRes() { return 0; }
    public ImageView getDislikeView() { return null; }
    public View getReplayView() { return null; }
    public List<ImageView> getImageViewList() { return new ArrayList<>(); }
    public List<View> getClickViewList() { return new ArrayList<>(); }
    public List<View> getCloseViewList() { return new ArrayList<>(); }
    public List<View> getToLandingPageClickViewList() { return null; }
    public List<View> getPlayAudioViewList() { return null; }
    public TextView getComplianceAppNameView() { return null; }
    public TextView getComplianceAppCompNameView() { return null; }
    public TextView getComplianceAppVersionView() { return null; }
    public View getComplianceAppDetailView() { return null; }
    public View getComplianceAppPermissionView() { return null; }
    public View getComplianceAppPrivacyView() { return null; }
    public ViewGroup getComplianceContainer() { return null; }
    public VendorAppDownloadReplacement getVendorAppDownloadBtnReplacement() { return null; }
    public OperableViewContainerBean getOperableViewContainerBean() { return null; }
    public MediaInterface getMediaInterface() { return null; }
    /** Images beside getImageViewList that the view loads itself and that are cleared with it. */
    public List<ImageView> getExtraGlideClearList() { return new ArrayList<>(); }
    public int getImagePlaceHolderRes() { return 0; }
    public void setMute(boolean mute) { }
    /** True when a close before the reward is earned is taken over by the view (it asks first). */
    public boolean interceptClickUnFinishedGiveRewardToClose() { return false; }

    /** Called once the template is in its container, before the renderer fills it. */
    public void setViews(android.content.Context context, AdNativeBean adNativeBean, AdParam.Native param, IBaseNativeViewListener listener) {
    }

    /**
     * Seconds the countdown of this ad runs; 0 leaves the SDK's own time.
     */
    public int getCountDownSeconds(AdNativeContentBean contentBean) { return 0; }

    public boolean isMultiRenderMode() { return false; }
    public int getNativeRenderCount() { return 1; }
    public boolean aloneRegisterReplayClickListener() { return false; }
    public boolean shouldHandleSkipViewClick() { return true; }
    public boolean isCloseEnabled() { return true; }
    public boolean isRewardReady() { return giveRewardComplete; }

    public void setIndex(int index) { this.index = index; }
    public int getIndex() { return index; }
    public void setGiveRewardComplete(boolean giveRewardComplete) { this.giveRewardComplete = giveRewardComplete; }
    public boolean isGiveRewardComplete() { return giveRewardComplete; }
    public void setViewChangeNotifier(IActivation notifier) { this.viewChangeNotifier = notifier; }
    public IActivation getViewChangeNotifier() { return viewChangeNotifier; }

    public void showGiveRewardFromRewardVideo() {
    }

    /** The unit whose ad this view shows (set by the native helper before each show). */
    public void setAdUnit(AdPlacement.AdUnit adUnit) { this.adUnit = adUnit; }
    public AdPlacement.AdUnit getAdUnit() { return adUnit; }

    public void showEndCard() {
    }

    public void viewCloseCallBack() {
    }

    /** The view's own close button: the ad is closed. */
    public void onAdCloseClicked() {
        if (baseNativeViewListener != null) {
            baseNativeViewListener.onAdClose();
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * Takes the template out of its container and lets go of the ad.
     */
    public void destroyNative() {
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        rootView = null;
        adNativeBean = null;
        baseNativeViewListener = null;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
