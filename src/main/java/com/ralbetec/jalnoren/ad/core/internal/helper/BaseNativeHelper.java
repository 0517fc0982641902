/*
 * Keeps the delivered native ads, can preload their images with Glide, and renders one or several
 * of them into a container through a BaseNativeView. load records the param and listener and
 * resets per-ad state. callbackNativeLoad stores the ad list and starts preloading, and isLoaded
 * reports readiness from the first ad's preload counters. show picks or builds a view, renders it
 * and prepares the shown ads, which by default removes them from mAds. mNativeDataMap ties each ad
 * to its preload counts, container and view listener, and the close runnables read it to clear
 * containers later on the work thread.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.IBaseSkipView;
import com.ralbetec.jalnoren.ad.core.INativeElementLimit;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseNativeHelper extends BaseHelper {

    /**
     * Delayed container clear queued by a close runnable; show removes it from the work thread so
     * a newly shown ad is not wiped.
     */
    protected Runnable mRemoveAllViewsRunnable;
    /**
     * Container that the pending clear acts on. show nulls it, which makes a clear task that runs
     * afterwards skip its removal.
     */
    protected SoftReference<ViewGroup> mViewGroupSoftReference;
    /**
     * When true, a single-ad show skips showNative and only prepares the ad.
     */
    private boolean isSDKTemplateMode;
    /**
     * True while a BaseNativeView template renders the ad; show sets it false when the ad brings
     * its own click views and is only wrapped.
     */
    protected boolean isBaseNativeViewMode;
    /**
     * Ads from the latest delivery; by default prepare removes each shown ad, so this list shrinks
     * as ads are consumed.
     */
    protected List<AdNativeBean> mAds = new ArrayList<>();

    /**
     * Index of the last ad handled by the multi-ad prepare, -1 until then.
     */
    protected int mIndex = -1;

    public AdParam.Native mParam;
    protected IAdListener.NativeListener mNativeListener;
    protected BaseHelper mParentHelper;
    public BaseNativeView mBaseNativeView;

    protected BaseNativeViewRender mBaseNativeViewRender;

    /**
     * Per-ad state: preload counters, the container the ad was prepared into and the show
     * listener. As a ConcurrentHashMap it rejects null keys.
     */
    public Map<AdNativeBean, NativeData> mNativeDataMap = new ConcurrentHashMap<>();

    /**
     * Assigned in callbackNativeLoad on every delivery. It is only true when resources are
     * preloaded.
     */
    protected boolean isForcePreloadResReady = false;

    /**
     * Ad format taken from the listener at load time, or 5 when no listener is given.
     */
    protected int mWrappedFormat;

    public BaseNativeHelper(Context context) {
        super(context);
    }

    /**
     * Tears down the base state first, then the render, and drops the render so later pause,
     * resume and close calls skip it.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (mBaseNativeViewRender != null) {
            mBaseNativeViewRender.destroy();
            mBaseNativeViewRender = null;
        }
    }

    @Override
    public void destroyAd() {
        destroyAdProcess(false);
    }

    @Override
    public void destroyAdBeforeLoad() {}

    /**
     * Clears the ads, the view and the per-ad map. The flag only decides the listener: false (from
     * destroyAd) drops mNativeListener, true (from a view interrupt) keeps it.
     */
    private void destroyAdProcess(boolean resetListener) {
        if (!resetListener) {
            mNativeListener = null;
        }
        if (mAds != null && !mAds.isEmpty()) {
            LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> getClass().getSimpleName() + " destroyAd mAds.clear()");
            mAds.clear();
        }
        if (mBaseNativeView != null) {
            mBaseNativeView.destroyNative();
            mBaseNativeView = null;
        }
        if (mNativeDataMap != null) {
            mNativeDataMap.clear();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (mBaseNativeViewRender != null) {
            mBaseNativeViewRender.pause();
        }
    }

    @Override
    public void pauseNoDelivery() {
        // Forwards to the parent helper set by setParentHelper, so a wrapping helper is paused
        // without delivery as well.
        super.pauseNoDelivery();
        if (mParentHelper != null) {
            mParentHelper.pauseNoDelivery();
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (mBaseNativeViewRender != null) {
            mBaseNativeViewRender.resume();
        }
    }

    @Override
    public void resumeNoDelivery() {
        super.resumeNoDelivery();
        if (mParentHelper != null) {
            mParentHelper.resumeNoDelivery();
        }
    }

    public IAdListener.NativeListener getListener() {
        LogUtil.iP_debug(mParam.getPlacementId(), () -> "BaseNativeHelper getListener mNativeListener:" + System.identityHashCode(mNativeListener));
        return mNativeListener;
    }

    /**
     * Must run before callbackNativeLoad and show: it sets mParam, which getListener, the logs and
     * other methods read, and clears per-ad state left from an earlier load.
     */
    public void load(final Context context, final AdParam.Native param, final IAdListener.NativeListener listener) {
        super.load(param);
        mParam = param;

        // 检查当前跳过视图模板，必要时填充默认模板
        checkCurrentSkipViewTemplate(param);

        mNativeListener = listener;
        mWrappedFormat = mNativeListener != null ? mNativeListener.getAdFormat() : 5;
        LogUtil.iP_debug(mParam.getPlacementId(), () -> "BaseNativeHelper load mNativeListener:" + System.identityHashCode(mNativeListener));
        // Entries from an earlier load are dropped so stale counts cannot decide isLoaded.
        mNativeDataMap.clear();
    }

    /**
     * Final so every subclass stores the list, reports it through the base callback and then
     * preloads. mAds holds the caller's list itself, not a copy, so later removals by prepare act
     * on that list when it is an ArrayList.
     */
    @Override
    public final void callbackNativeLoad(AdParam.Base param, IAdListener.NativeListener listener, List<AdNativeBean> adList) {
        mAds = adList;
        LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> getClass().getSimpleName() + " callbackNativeLoad adList:" + StringUtil.objectToString(adList));
        super.callbackNativeLoad(param, listener, mAds);

        // ------------------------------ preload img start ---------------------------
        isForcePreloadResReady = param.isPreloadRes() && param.isForcePreloadResReady();
        // isLoaded waits for images only when both flags are set; preloading alone just fills the
        // image cache.
        if (param.isPreloadRes()) {
            // 消耗的时候会修改原来的mAds!
            ArrayList<AdNativeBean> csjList = new ArrayList<>();
            // Iterating a snapshot keeps this loop independent of removals that prepare makes in
            // mAds.
            csjList.addAll(mAds);
            for (AdNativeBean adNativeBean : csjList) {
                if (adNativeBean != null) {
                    List<String> imgList = adNativeBean.getContent() != null ? adNativeBean.getContent().getImgList() : null;
                    if (imgList != null && !imgList.isEmpty()) {
                        // Preloading only touches ads whose content has a non-empty image list.
                        // Ads without images get an entry with nothing to wait for.
                        // Reusing an existing entry keeps a container or listener that was already
                        // recorded for this bean.
                        final NativeData finalNativeData = mNativeDataMap.get(adNativeBean) != null ? mNativeDataMap.get(adNativeBean) : new NativeData();
                        mNativeDataMap.put(adNativeBean, finalNativeData);
                        // 先过滤数据，只存有效的imageUrl
                        List<String> validImgList = new ArrayList<>();
                        // TextUtils.isEmpty treats null as empty, so null and empty URLs are
                        // dropped. Example: ["a", "", null, "b"] gives a total of 2.
                        for (String imageUrl : imgList) {
                            if (!TextUtils.isEmpty(imageUrl)) {
                                validImgList.add(imageUrl);
                            }
                        }
                        // 设置原生组件中图片的总个数
                        finalNativeData.preLoadTotal = validImgList.size();
                        // The counter restarts even when the entry is reused, so readiness is
                        // measured against the new requests only.
                        finalNativeData.preLoadReadyNumber = 0;
                        for (final String imageUrl : validImgList) {
                            // Each request carries a listener that counts one success on this
                            // entry and records the URL; failures are only logged.
                            RequestBuilder<Drawable> builder = Glide.with(BBAdPlatform.getInstance().getContext()).load(imageUrl).
                                    listener(new PreloadImageListener(this, finalNativeData, adNativeBean, imageUrl));
                            // 自有/自媒体广告：设置磁盘缓存策略，并预加载按钮图片
                            if (AdProviderType.OWN == param.getAdProviderType() ||
                                    AdProviderType.WEMEDIA == param.getAdProviderType()) {
                                // OWN and WEMEDIA ads are cached on disk for both source and
                                // transformed data, and their button picture is fetched too,
                                // without a counter.
                                builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                                if (!TextUtils.isEmpty(adNativeBean.getContent().getBtnPic())) {
                                    Glide.with(BBAdPlatform.getInstance().getContext()).
                                            load(adNativeBean.getContent().getBtnPic()).
                                            preload();
                                }
                            }
                            // preload() fetches into Glide's cache without any view target.
                            builder.preload();
                        }
                    } else {
                        NativeData nativeData = mNativeDataMap.get(adNativeBean) != null ? mNativeDataMap.get(adNativeBean) : new NativeData();
                        mNativeDataMap.put(adNativeBean, nativeData);
                        nativeData.preLoadTotal = 0;
                        nativeData.preLoadReadyNumber = 0;
                    }
                }
            }
        }
        // ------------------------------ preload img end ---------------------------
    }

    /**
     * Per-ad record kept in mNativeDataMap. It is a non-static inner class, so each instance holds
     * a reference to its helper.
     */
    public class NativeData {
        /**
         * Raised by PreloadImageListener for each image that loads; isLoaded compares it with
         * preLoadTotal.
         */
        public int preLoadReadyNumber = 0;
        public int preLoadTotal = 0;
        /**
         * Container recorded by prepare; the close runnables clear it after a delay.
         */
        public SoftReference<ViewGroup> viewGroupSoftReference;
        /**
         * Set only by show; isHybrid looks for it.
         */
        public IBaseNativeViewListener baseNativeViewListener;

    }

    /**
     * Only the first ad is checked. Example with forced preload: total 2 and ready 1 gives false;
     * once the second image loads, 2 equals 2 and it gives true. A first ad with no entry also
     * gives false.
     */
    @Override
    public boolean isLoaded() {
        if (mAds == null || mAds.isEmpty() || (isForcePreloadResReady &&
                (mNativeDataMap.get(mAds.get(0)) == null ||
                        (mNativeDataMap.get(mAds.get(0)).preLoadTotal != mNativeDataMap.get(mAds.get(0)).preLoadReadyNumber)))) {
            LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core", () ->
                    mAds == null ? "mAds is null" : mAds.isEmpty() ? "mAds.isEmpty()" : "mAds is not empty");
            LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> "mAds:"
                    + (mAds != null && !mAds.isEmpty()
                    ? mAds.size() + ",isForcePreloadResReady:" + isForcePreloadResReady
                    + ",preLoadTotal:" + (mNativeDataMap.get(mAds.get(0)) != null ? mNativeDataMap.get(mAds.get(0)).preLoadTotal : "0")
                    + ",preLoadReadyNumber:" + (mNativeDataMap.get(mAds.get(0)) != null ? mNativeDataMap.get(mAds.get(0)).preLoadReadyNumber : "0")
                    : ""));
            return false;
        }
        return true;
    }

    public List<AdNativeBean> getAdNativeBeanList() {
        return mAds;
    }

    /**
     * Hook: subclasses return false to keep prepared ads in mAds.
     */
    public boolean shouldPrepareRemoveAdNativeBean(){
       return true;
    }

    /**
     * Records the container the ad is shown in, keeping any preload counts already stored, then by
     * default removes the ad from mAds so it no longer counts toward isLoaded or
     * getAdNativeBeanList.
     */
    public void prepare(Activity activity, final AdParam.Native param, final BaseNativeView baseNativeView, final ViewGroup container, final AdNativeBean adNativeBean, final IBaseNativeViewListener baseNativeViewListener) {
        NativeData nativeData = mNativeDataMap.get(adNativeBean) != null ? mNativeDataMap.get(adNativeBean) : new NativeData();
        mNativeDataMap.put(adNativeBean, nativeData);
        nativeData.viewGroupSoftReference = new SoftReference<>(container);

        if (shouldPrepareRemoveAdNativeBean()) {
            removeAdNativeBean(adNativeBean);
        }
    }

    /**
     * Works on a copy because adNativeBeanList may be mAds itself and each single prepare removes
     * from mAds. count caps the ads handled and extra slots are skipped. Example: count 3 with 2
     * ads prepares indexes 0 and 1, leaving mIndex at 1.
     */
    public void prepare(Activity activity, final AdParam.Native param, final BaseNativeView baseNativeView,
                        final ViewGroup container, final List<AdNativeBean> adNativeBeanList,
                        final IBaseNativeViewListener baseNativeViewListener, int count) {
        List<AdNativeBean> adsCopy = new ArrayList<>();
        adsCopy.addAll(adNativeBeanList);
        for (int i = 0; i < count; i++) {
            if (i < adsCopy.size()) {
                mIndex = i;
                baseNativeView.setIndex(i);
                prepare(activity, param, baseNativeView, container, adsCopy.get(i), baseNativeViewListener);
            }
        }
    }


    /**
     * Posts to the UI thread; CloseAllRunnable clears every recorded container and, unless
     * fromDestroy, empties the map and reports the close.
     */
    public void close(final AdParam.Native param, final boolean fromDestroy) {
        ThreadHelper.postUiThread(new CloseAllRunnable(this, fromDestroy, param));
    }


    public void setGiveRewardComplete(boolean giveRewardComplete){
        if(mBaseNativeView != null){
            mBaseNativeView.setGiveRewardComplete(giveRewardComplete);
        }
    }

    public boolean isGiveRewardComplete(){
        if(mBaseNativeView != null){
            return mBaseNativeView.isGiveRewardComplete();
        }
        return  false;
    }

    public void showGiveRewardFromRewardVideo(){
        if(mBaseNativeView != null){
            mBaseNativeView.showGiveRewardFromRewardVideo();
            setGiveRewardComplete(true);
        }
    }

    public void showEndCard(){
        if(mBaseNativeView != null){
            mBaseNativeView.showEndCard();
        }
    }

    /**
     * Returns false when no view can be found and the ad has no click views of its own; otherwise
     * renders, prepares and returns true. Order: cancel any pending clear, store the listener,
     * pick or build the view, empty the container in template mode, render, prepare.
     */
    public boolean show(final Activity activity, final AdParam.Native param, final ViewGroup container,
                        final AdNativeBean adNativeBean,final List<AdNativeBean> adNativeBeanList,
                        final IBaseNativeViewListener baseNativeViewListener) {
        // Nulling the shared reference makes a clear task that is already queued skip its removal.
        if (mViewGroupSoftReference != null) {
            mViewGroupSoftReference = null;
        }
        // The pending delayed clear is dropped so it cannot empty the container this ad is about
        // to use.
        if (mRemoveAllViewsRunnable != null) {
            ThreadHelper.removeWorkHandleThread(mRemoveAllViewsRunnable);
            mRemoveAllViewsRunnable = null;
        }
        isBaseNativeViewMode = true;
        if (adNativeBean != null) {
            // A fresh entry replaces any earlier one for this ad, so its preload counts and
            // container reset; prepare adds the container back.
            NativeData nativeData = new NativeData();
            nativeData.baseNativeViewListener = baseNativeViewListener;
            mNativeDataMap.put(adNativeBean, nativeData);
        }
        mBaseNativeView = getCurrentBaseNativeView(param);
        if (mBaseNativeView == null) {
            // With no view found, an ad that brings its own click views still shows: a thin view
            // only exposes those click and close views and the container, and template mode is
            // turned off.
            if (adNativeBean != null && adNativeBean.getClickViewList() != null && !adNativeBean.getClickViewList().isEmpty()) {
                LogUtil.iP(param.getPlacementId(), ()->"show adNativeBean.getClickViewList is null,isBaseNativeViewMode change to false");
                isBaseNativeViewMode = false;
                mBaseNativeView = new BaseNativeView() {
                    @Override
                    public List<View> getClickViewList() {
                        return adNativeBean != null ? adNativeBean.getClickViewList() : new ArrayList<>();
                    }

                    @Override
                    public ViewGroup getRootView() {
                        return container;
                    }

                    @Override
                    public List<View> getCloseViewList() {
                        return adNativeBean != null ? adNativeBean.getCloseViewList() : new ArrayList<>();
                    }
                };
            }
            // Still in template mode here means neither a view nor click views exist, so nothing
            // can be shown.
            if (isBaseNativeViewMode) {
                LogUtil.iP(param.getPlacementId(), () -> "show isBaseNativeViewMode " + isBaseNativeViewMode);
                return false;
            }
        }
        // 模板模式下先清空容器
        if (isBaseNativeViewMode && container != null) {
            try {
                // The container is emptied only in template mode, where the template draws into
                // it; errors are printed and ignored.
                container.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mBaseNativeView.setAdUnit(getAdUnit());

        // Multi-render passes the whole list and prepares as many ads as the view reports it
        // renders.
        if(mBaseNativeView.isMultiRenderMode()){
            mBaseNativeView.showNative(param, adNativeBeanList, container, baseNativeViewListener);
            prepare(activity,param,mBaseNativeView, container,adNativeBeanList,baseNativeViewListener,mBaseNativeView.getNativeRenderCount());
        }else {
            // In SDK template mode or with a wrapped view nothing is drawn here; the ad is only
            // prepared.
            if(isBaseNativeViewMode && !isSDKTemplateMode) {
                mBaseNativeView.showNative(param, adNativeBean, container, baseNativeViewListener);
            }
            prepare(activity,param,mBaseNativeView, container,adNativeBean,baseNativeViewListener);
        }

        return true;

    }

    /**
     * Returns false when checkShowLimitForNative blocks the show; otherwise delegates with a
     * listener that routes view events into the helper's callbacks.
     */
    public boolean show(final Activity activity, final AdParam.Native param, final ViewGroup container,
                        final BaseAdEventListener adEventListener, final AdNativeBean adNativeBean,
                        final List<AdNativeBean> adNativeBeanList) {
        if (checkShowLimitForNative(param, mNativeListener, container, adNativeBean)) {
            return false;
        }
        // The event listener is attached only when both it and mNativeListener exist.
        if (mNativeListener != null && adEventListener != null) {
            mNativeListener.setAdEventListener(adEventListener);
        }
        return show(activity, param, container, adNativeBean, adNativeBeanList, new IBaseNativeViewListener() {
            @Override
            public void onAdClick() {
                callbackNativeClick(param, mNativeListener, adNativeBean);
            }

            @Override
            public void onAdClickAnalysis() {
                callbackCommonClickAnalysis(mParam, mNativeListener, adNativeBean);
            }

            @Override
            public void onAdClose() {
                callbackNativeClose(param, mNativeListener, true);
            }

            @Override
            public void onAdInterrupt() {
                // Passing true keeps mNativeListener while the ads, view and per-ad map are
                // cleared.
                destroyAdProcess(true);
            }

            @Override
            public void onAdRenderFail(int code, String message) {
                callbackRenderFail(param, mNativeListener, code, message, adNativeBean);
            }

            @Override
            public void onAdShow() {
                callbackNativeShow(param, mNativeListener, adNativeBean);
            }

            @Override
            public void onEventCallBack(int event) {
                // Only event code 2 is acted on; other codes are ignored.
                if (event == 2) {
                    muteSwitch();
                }
            }
        });
    }

    /**
     * Posts to the UI thread; CloseOneRunnable clears only this ad's container and always reports
     * the close.
     */
    public void close(final AdParam.Native param, final AdNativeBean adNativeBean) {
        ThreadHelper.postUiThread(new CloseOneRunnable(this, adNativeBean, param));
    }

    /**
     * Closes only the render; both close runnables call this before scheduling a container clear.
     */
    public void close() {
        if (mBaseNativeViewRender != null) {
            mBaseNativeViewRender.close();
        }
    }

    public BaseNativeView getBaseNativeView() {
        return mBaseNativeView;
    }

    /**
     * Lookup order: the view registered for the provider, then the default fill template for OWN
     * or WEMEDIA outside overseas products, then the param default. May return null, which show
     * handles.
     */
    public BaseNativeView getCurrentBaseNativeView(final AdParam.Native param) {
        AdProviderType adProviderType = param.getAdProviderType();
        BaseNativeView currentBaseNativeView = param.getNativeViewFormAdProviderType(adProviderType);
        AdConfig adConfig = BBAdPlatform.getInstance().getAdConfig();
        // 非海外产品的自有/自媒体广告使用默认填充模板
        if (currentBaseNativeView == null &&
                adConfig != null &&
                !adConfig.isOverseasProducts() &&
                (adProviderType == AdProviderType.OWN || adProviderType == AdProviderType.WEMEDIA)) {
            currentBaseNativeView = getDefaultFillTemplate(getPlacementId());
        }
        if (currentBaseNativeView == null) {
            currentBaseNativeView = param.getDefaultBaseNativeView();
        }
        return currentBaseNativeView;
    }

    /**
     * Adds a default skip view for the current provider without replacing one already registered,
     * creating the map when the param has none. Does nothing for a null param or provider, or when
     * no default is returned.
     */
    public void checkCurrentSkipViewTemplate(final AdParam.Base param) {
        if (param == null) {
            return;
        }
        AdProviderType adProviderType = param.getAdProviderType();
        if (adProviderType == null) {
           return;
        }
        IBaseSkipView baseSkipView = null;
        AdConfig adConfig = BBAdPlatform.getInstance().getAdConfig();
        // 非海外产品的自有/自媒体广告使用默认跳过视图模板
        if (adConfig != null &&
                !adConfig.isOverseasProducts() &&
                (adProviderType == AdProviderType.OWN || adProviderType == AdProviderType.WEMEDIA)) {
            baseSkipView = getDefaultFillSkipViewTemplate(getPlacementId(), param);
        }
        if (baseSkipView != null) {
            IBaseSkipView oldSkipView = null;
            Map<AdProviderType, IBaseSkipView> mapBaseSkipView = param.getBaseSkipViewMap();
            if (mapBaseSkipView != null) {
                // An existing entry wins; only a missing one is filled.
                oldSkipView = mapBaseSkipView.get(param.getAdProviderType());
                if (oldSkipView == null) {
                    mapBaseSkipView.put(adProviderType, baseSkipView);
                }
            } else {
                mapBaseSkipView = new HashMap<>();
                mapBaseSkipView.put(adProviderType, baseSkipView);
                param.setBaseSkipViewMap(mapBaseSkipView);
            }
        }
    }

    /**
     * Hook for subclasses; null means no fill template, so the lookup moves on to the param
     * default.
     */
    public BaseNativeView getDefaultFillTemplate(String placementId) {
        return null;
    }

    /**
     * Hook for subclasses; null leaves the param's skip views untouched.
     */
    public IBaseSkipView getDefaultFillSkipViewTemplate(String placementId, AdParam.Base param) {
        return null;
    }

    /**
     * Removes in place for an ArrayList; other List types may not support remove, so a copy
     * without the ad replaces mAds. Null ads and ads not in the list are ignored.
     */
    public void removeAdNativeBean(AdNativeBean adNativeBean) {
        if (mAds != null && adNativeBean != null && mAds.contains(adNativeBean)) {
            LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> getClass().getSimpleName() + " removeAdNativeBean:" + adNativeBean);
            if (mAds instanceof ArrayList) {
                ((ArrayList) mAds).remove(adNativeBean);
            } else {
                List<AdNativeBean> adsCopy = new ArrayList<>(mAds);
                adsCopy.remove(adNativeBean);
                mAds = adsCopy;
            }
        }
    }

    /**
     * Describes icon, title and images for logs; an empty string for a null ad or content.
     */
    public String getNativeElementForMeet(AdNativeBean adNativeBean) {
        if (adNativeBean == null) {
            return "";
        }
        AdNativeContentBean contentBean = adNativeBean.getContent();
        if (contentBean == null) {
            return "";
        }
        return "icon:" + contentBean.getIcon() + ",title:" + contentBean.getTitle() + ",image:" + contentBean.getImgList();
    }

    /**
     * Collects the element codes present (0 icon, 1 title, 2 description, 3 images unless
     * ignoreImg, 4 video, 5 button picture) and asks the limit whether they suffice. On failure
     * the descriptions of the present elements, plus any custom reason, go into
     * elementMeetFailureReasons, which must then be non-null. No param, ad, content or limit gives
     * true. Example: icon and title only gives [0, 1].
     */
    public boolean meetNativeElement(final AdParam.Base param, final AdNativeBean adNativeBean, List<String> elementMeetFailureReasons, boolean ignoreImg) {
        if (param != null && adNativeBean != null && adNativeBean.getContent() != null) {
            AdNativeContentBean contentBean = adNativeBean.getContent();
            INativeElementLimit nativeElementLimit = param.getNativeElementLimit();
            String targetElementValue;
            if (nativeElementLimit != null) {
                // 元素编号，由 AdParam.NativeElementLimit.getDesc 转为描述
                List<Integer> targetElement = new ArrayList<>();
                if (!TextUtils.isEmpty(contentBean.getIcon())) {
                    targetElement.add(0);
                }
                if (!TextUtils.isEmpty(contentBean.getTitle())) {
                    targetElement.add(1);
                }
                if (!TextUtils.isEmpty(contentBean.getDescription())) {
                    targetElement.add(2);
                }
                if (!ignoreImg && contentBean.getImgList() != null && !contentBean.getImgList().isEmpty()) {
                    targetElement.add(3);
                }
                if (contentBean.isHasVideo()) {
                    targetElement.add(4);
                }
                if (!TextUtils.isEmpty(contentBean.getBtnPic())) {
                    targetElement.add(5);
                }
                List<String> elementMeetFailureReasonsDesc = new ArrayList<>();
                for (Integer integer : targetElement) {
                    elementMeetFailureReasonsDesc.add(AdParam.NativeElementLimit.getDesc(integer));
                }
                targetElementValue = StringUtil.objectToString(elementMeetFailureReasonsDesc);
                boolean isMeet = nativeElementLimit.isAvailable(targetElement);
                if (!isMeet) {
                    elementMeetFailureReasons.add(targetElementValue);
                    return false;
                } else {
                    if (adNativeBean.getContent() != null) {
                        // The custom check runs only after the element check passes; a null result
                        // and a true first value both end in true.
                        Pair<Boolean, String> customResult = nativeElementLimit.isAvailableCustom(adNativeBean.getContent());
                        if (customResult != null) {
                            if (!customResult.first) {
                                elementMeetFailureReasons.add(targetElementValue);
                                elementMeetFailureReasons.add(customResult.second);
                                return false;
                            }
                        } else {
                            return true;
                        }
                    }
                }
            }
        }
        return true;
    }

    public boolean meetNativeElement(final AdParam.Base param, final AdNativeBean adNativeBean, List<String> elementMeetFailureReasons) {
        return meetNativeElement(param, adNativeBean, elementMeetFailureReasons, false);
    }

    public void setParentHelper(BaseHelper helper) {
        mParentHelper = helper;
    }

    /**
     * True when any entry carries a view listener, which only show sets; a null or empty map gives
     * false.
     */
    public boolean isHybrid(Map<AdNativeBean, NativeData> map) {
        if (map == null || map.isEmpty()) {
            return false;
        }
        for (AdNativeBean adNativeBean : map.keySet()) {
            NativeData nativeData = map.get(adNativeBean);
            if (nativeData != null && nativeData.baseNativeViewListener != null) {
                return true;
            }
        }
        return false;
    }

    public boolean isSDKTemplateMode() {
        return isSDKTemplateMode;
    }

    public void setSDKTemplateMode(boolean SDKTemplateMode) {
        isSDKTemplateMode = SDKTemplateMode;
    }
}
