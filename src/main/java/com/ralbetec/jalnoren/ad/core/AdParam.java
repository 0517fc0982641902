/*
 * Carries the settings of a single ad request. Base holds what every format shares: provider, ids,
 * timeout, size, preload switches, skip and native views keyed by provider, and a link to the
 * param it came from. Each format subclass adds its own fields, and ContainerBase adds the host
 * ViewGroup the ad is shown in. Cloning goes through Object.clone, so a copy gets its own
 * primitive fields but shares every view, map and list object with its source.
 */
package com.ralbetec.jalnoren.ad.core;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request parameters of one ad ask, one subclass per ad format. A param is cloned for each ad
 * unit of a placement (AdBusinessUtils.getParamFromAdUnit); the clones keep their source as
 * parent, and views and maps are shared by reference.
 */
public class AdParam {

    /**
     * Names of the native elements a placement may require (index = element number).
     */
    public static class NativeElementLimit {
        /**
         * The index is the element number, so 0 is "icon" and 5 is "button".
         */
        private static final String[] DESC = {"icon", "title", "desc", "image", "video", "button"};

        public static String getDesc(int element) {
            // Numbers outside 0..5 fall back to their digits: getDesc(7) gives "7" and getDesc(-1)
            // gives "-1".
            return element >= 0 && element < DESC.length ? DESC[element] : String.valueOf(element);
        }
    }

    /**
     * Implementing Cloneable lets clone() below succeed; without it Object.clone would throw
     * CloneNotSupportedException.
     */
    public static class Base implements Cloneable {

        /**
         * Lets the host's close button act as the skip view.
         */
        public interface ISkipDispatcher {
            /**
             * A single-method interface, so the host can supply it as a lambda.
             */
            void dispatchByCloseButton();
        }

        private AdProviderType adProviderType;
        private String placementId;
        private String appId;
        private String appKey;
        private String adUnitId;
        private String ownData;
        private String scene;
        private int triggerType;
        private int hybridType;
        private int adFormat;
        /**
         * A request starts with 5000 as its timeout unless a setter changes it.
         */
        private int timeOut = 5000;
        private int width;
        private int height;
        private float reservePrice;
        private boolean landscape;
        private boolean preLoadNext;
        private boolean preLoadNextApiPriority;
        private boolean preloadRes;
        private boolean forcePreloadResReady;
        /**
         * preLoadWeb and sdkWebViewEnable start true. Every other boolean in Base starts false,
         * except mute.
         */
        private boolean preLoadWeb = true;
        private boolean sdkWebViewEnable = true;
        private boolean selfLoadImage;
        /** House ads don't play their audio by themselves (nothing sets it yet). */
        private boolean disableOwnAudioAutoPlay;

        public boolean isDisableOwnAudioAutoPlay() { return disableOwnAudioAutoPlay; }
        public void setDisableOwnAudioAutoPlay(boolean disable) { this.disableOwnAudioAutoPlay = disable; }
        private boolean showSkipViewOnReady;
        private boolean showLogo;
        private View skipView;
        private IBaseSkipView baseSkipView;
        /**
         * Each new Base gets fresh empty maps, but clones reuse these same map objects, so a put
         * on a clone's map also shows on its source.
         */
        private Map<AdProviderType, IBaseSkipView> baseSkipViewMap = new HashMap<>();
        private Map<AdProviderType, BaseNativeView> baseNativeViewMap = new HashMap<>();
        private BaseNativeView defaultBaseNativeView;
        private INativeElementLimit nativeElementLimit;
        private boolean independentC2S;
        private ISkipDispatcher skipByCloseButtonDispatcher;
        private ArrayList<String> templateIdList = new ArrayList<>();
        /**
         * The wrapper makes a single add or get thread-safe, but iterating still needs a lock on
         * the list. Clones share this one list.
         */
        private List<Object> destParamList = Collections.synchronizedList(new ArrayList<>());
        /**
         * Only the setter fills this, and clone() copies whatever reference the source held. A
         * clone of a clone therefore starts with its source's parent until reset.
         */
        private Base parentParam;

        @Override
        public Object clone() throws CloneNotSupportedException {
            // super.clone copies fields one by one. An int changed on the clone stays local, but
            // an element added to templateIdList also appears in the source. Callers must still
            // catch the declared CloneNotSupportedException.
            return super.clone();
        }

        public AdProviderType getAdProviderType() { return adProviderType; }
        public void setAdProviderType(AdProviderType adProviderType) { this.adProviderType = adProviderType; }
        public String getPlacementId() { return placementId; }
        public void setPlacementId(String placementId) { this.placementId = placementId; }
        public String getAppId() { return appId; }
        public void setAppId(String appId) { this.appId = appId; }
        public String getAppKey() { return appKey; }
        public void setAppKey(String appKey) { this.appKey = appKey; }
        public String getAdUnitId() { return adUnitId; }
        public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
        public String getOwnData() { return ownData; }
        public void setOwnData(String ownData) { this.ownData = ownData; }
        public String getScene() { return scene; }
        public void setScene(String scene) { this.scene = scene; }
        public int getTriggerType() { return triggerType; }
        public void setTriggerType(int triggerType) { this.triggerType = triggerType; }
        public int getHybridType() { return hybridType; }
        public void setHybridType(int hybridType) { this.hybridType = hybridType; }
        public int getAdFormat() { return adFormat; }
        public void setAdFormat(int adFormat) { this.adFormat = adFormat; }
        public int getTimeOut() { return timeOut; }
        public void setTimeOut(int timeOut) { this.timeOut = timeOut; }
        public int getWidth() { return width; }
        public void setWidth(int width) { this.width = width; }
        public int getHeight() { return height; }
        public void setHeight(int height) { this.height = height; }
        public float getReservePrice() { return reservePrice; }
        public void setReservePrice(float reservePrice) { this.reservePrice = reservePrice; }
        public boolean isLandscape() { return landscape; }
        /**
         * Returns the same field as isLandscape; the two are interchangeable.
         */
        public boolean isLandscapeValue() { return landscape; }
        public void setLandscape(boolean landscape) { this.landscape = landscape; }
        public boolean isPreLoadNext() { return preLoadNext; }
        public void setPreLoadNext(boolean preLoadNext) { this.preLoadNext = preLoadNext; }
        public boolean isPreLoadNextApiPriority() { return preLoadNextApiPriority; }
        public void setPreLoadNextApiPriority(boolean value) { this.preLoadNextApiPriority = value; }
        public boolean isPreloadRes() { return preloadRes; }
        public void setPreloadRes(boolean preloadRes) { this.preloadRes = preloadRes; }
        public boolean isForcePreloadResReady() { return forcePreloadResReady; }
        public void setForcePreloadResReady(boolean value) { this.forcePreloadResReady = value; }
        public boolean isPreLoadWeb() { return preLoadWeb; }
        public void setPreLoadWeb(boolean preLoadWeb) { this.preLoadWeb = preLoadWeb; }
        public boolean isSdkWebViewEnable() { return sdkWebViewEnable; }
        public void setSdkWebViewEnable(boolean value) { this.sdkWebViewEnable = value; }
        public boolean isSelfLoadImage() { return selfLoadImage; }
        public void setSelfLoadImage(boolean selfLoadImage) { this.selfLoadImage = selfLoadImage; }
        public boolean isShowSkipViewOnReady() { return showSkipViewOnReady; }
        public void setShowSkipViewOnReady(boolean value) { this.showSkipViewOnReady = value; }
        public boolean isShowLogo() { return showLogo; }
        public void setShowLogo(boolean showLogo) { this.showLogo = showLogo; }
        public View getSkipView() { return skipView; }
        public void setSkipView(View skipView) { this.skipView = skipView; }
        public IBaseSkipView getBaseSkipView() { return baseSkipView; }
        public void setBaseSkipView(IBaseSkipView baseSkipView) { this.baseSkipView = baseSkipView; }
        public Map<AdProviderType, IBaseSkipView> getBaseSkipViewMap() { return baseSkipViewMap; }
        public void setBaseSkipViewMap(Map<AdProviderType, IBaseSkipView> map) { this.baseSkipViewMap = map; }
        public Map<AdProviderType, BaseNativeView> getBaseNativeViewMap() { return baseNativeViewMap; }
        /**
         * Setting a new map detaches this param from the one shared with its clones. Passing null
         * makes getNativeViewFormAdProviderType return null instead of throwing.
         */
        public void setBaseNativeViewMap(Map<AdProviderType, BaseNativeView> map) { this.baseNativeViewMap = map; }
        public BaseNativeView getDefaultBaseNativeView() { return defaultBaseNativeView; }
        public void setDefaultBaseNativeView(BaseNativeView view) { this.defaultBaseNativeView = view; }

        /**
         * The view set for this provider, else null (callers fall back to the default view).
         */
        public BaseNativeView getNativeViewFormAdProviderType(AdProviderType adProviderType) {
            // A missing map and a provider with no entry both give null; the default view is not
            // consulted here.
            return baseNativeViewMap == null ? null : baseNativeViewMap.get(adProviderType);
        }

        public INativeElementLimit getNativeElementLimit() { return nativeElementLimit; }
        public void setNativeElementLimit(INativeElementLimit limit) { this.nativeElementLimit = limit; }
        public ISkipDispatcher getSkipByCloseButtonDispatcher() { return skipByCloseButtonDispatcher; }
        public void setSkipByCloseButtonDispatcher(ISkipDispatcher dispatcher) { this.skipByCloseButtonDispatcher = dispatcher; }
        public ArrayList<String> getTemplateIdList() { return templateIdList; }
        public void setTemplateIdList(ArrayList<String> templateIdList) { this.templateIdList = templateIdList; }
        public List<Object> getDestParamList() { return destParamList; }
        /** True when this unit bids on its own (c2s), outside the placement's waterfall. */
        public boolean isIndependentC2S() { return independentC2S; }
        public void setIndependentC2S(boolean independentC2S) { this.independentC2S = independentC2S; }
        /**
         * A setter call gives this param its own list, while changing the list returned by the
         * getter affects every clone that shares it.
         */
        public void setDestParamList(List<Object> destParamList) { this.destParamList = destParamList; }
        public Base getParentParam() { return parentParam; }
        public void setParentParam(Base parentParam) { this.parentParam = parentParam; }

        /** A fixed ad size in dp (banners and placement 53), the start muted flag and how many ads one native ask wants. */
        private int specialWidth;
        private int specialHeight;
        /**
         * Defaults are muted true and count 1.
         */
        private boolean mute = true;
        private int count = 1;

        public int getSpecialWidth() { return specialWidth; }
        public void setSpecialWidth(int specialWidth) { this.specialWidth = specialWidth; }
        public int getSpecialHeight() { return specialHeight; }
        public void setSpecialHeight(int specialHeight) { this.specialHeight = specialHeight; }
        public boolean isMute() { return mute; }
        public void setMute(boolean mute) { this.mute = mute; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
    }

    /**
     * Formats shown inside a host container.
     */
    public static class ContainerBase extends Base {
        /**
         * Formats that render into the host's layout read the container from here; it stays null
         * until set.
         */
        private ViewGroup container;

        public ViewGroup getContainer() { return container; }
        public void setContainer(ViewGroup container) { this.container = container; }
    }

    public static class Banner extends ContainerBase {
        private int refreshInterval;
        /** Height (dp) per provider and banner kind, Pair(provider, kind). */
        private Map<android.util.Pair<AdProviderType, Integer>, Integer> heightMap = new HashMap<>(), widthMap = new HashMap<>();

        /**
         * The getters hand out the live maps, so a put on a returned map changes this banner and
         * any clone sharing it.
         */
        public Map<android.util.Pair<AdProviderType, Integer>, Integer> getHeightMap() { return heightMap; }
        public void setHeightMap(Map<android.util.Pair<AdProviderType, Integer>, Integer> map) { heightMap = map; }
        public Map<android.util.Pair<AdProviderType, Integer>, Integer> getWidthMap() { return widthMap; }
        public void setWidthMap(Map<android.util.Pair<AdProviderType, Integer>, Integer> map) { widthMap = map; }

        public int getRefreshInterval() { return refreshInterval; }
        public void setRefreshInterval(int refreshInterval) { this.refreshInterval = refreshInterval; }

        /** The corner of a picture-in-picture banner (NextGenPictureInPictureBannerHelper.mapToAdPosition). */
        private int pipPosition;

        public int getPipPosition() { return pipPosition; }
        public void setPipPosition(int pipPosition) { this.pipPosition = pipPosition; }
    }

    public static class FloatingBanner extends ContainerBase {
        private int marginEnd;

        public int getMarginEnd() { return marginEnd; }
        public void setMarginEnd(int marginEnd) { this.marginEnd = marginEnd; }
    }

    public static class Splash extends ContainerBase {
        private boolean customSkipView;

        public boolean isCustomSkipView() { return customSkipView; }
        public void setCustomSkipView(boolean customSkipView) { this.customSkipView = customSkipView; }
    }

    public static class Interstitial extends ContainerBase {
        private int skipShowTime;
        /** How long (ms) a network's video interstitial counts as shown; see AdTimeRulesUtil. */
        private int showTime;

        public int getShowTime() { return showTime; }
        public void setShowTime(int showTime) { this.showTime = showTime; }

        public int getSkipShowTime() { return skipShowTime; }
        public void setSkipShowTime(int skipShowTime) { this.skipShowTime = skipShowTime; }
    }

    /**
     * FullVideo extends Base directly, so unlike Interstitial and RewardVideo it has no container.
     */
    public static class FullVideo extends Base {
    }

    public static class RewardVideo extends ContainerBase {
        private int giveRewardTime;

        public int getGiveRewardTime() { return giveRewardTime; }
        public void setGiveRewardTime(int giveRewardTime) { this.giveRewardTime = giveRewardTime; }
        /** As Native's: off for self-rendered reward ads, which close through their own button. */
        private boolean autoClose = true;
        public boolean isAutoClose() { return autoClose; }
        public void setAutoClose(boolean autoClose) { this.autoClose = autoClose; }
        /** The we-media provider's own parameters; no we-media provider is in this app, so null. */
        public Object getWeMediaAdParam() { return null; }
    }

    public static class Native extends ContainerBase {
        /** The ad closes by itself (its countdown ends), not only through its close button. */
        private boolean autoClose;

        public boolean isAutoClose() { return autoClose; }
        public void setAutoClose(boolean autoClose) { this.autoClose = autoClose; }
        /** House-ad units whose activeTagIDs equal this are skipped (nothing sets it yet). */
        private String filterActiveTagIDs;

        public String getFilterActiveTagIDs() { return filterActiveTagIDs; }
        public void setFilterActiveTagIDs(String ids) { this.filterActiveTagIDs = ids; }
        /** The placement lets a shake open the ad (the house-ad views then show their shake view). */
        private boolean triggeredByShake;

        public boolean isTriggeredByShake() { return triggeredByShake; }
        /** Colour behind a house-ad video before its first frame (black when unset). */
        private Integer ownBackgroundColor;

        /**
         * Boxed, so null can mean unset, which an int could not.
         */
        public Integer getOwnBackgroundColor() { return ownBackgroundColor; }
        /**
         * Keyed by provider alone, unlike Banner's maps, which are keyed by provider and banner
         * kind.
         */
        private Map<AdProviderType, Integer> widthMap = new HashMap<>();
        private Map<AdProviderType, Integer> heightMap = new HashMap<>();

        public Map<AdProviderType, Integer> getWidthMap() { return widthMap; }
        public void setWidthMap(Map<AdProviderType, Integer> widthMap) { this.widthMap = widthMap; }
        public Map<AdProviderType, Integer> getHeightMap() { return heightMap; }
        public void setHeightMap(Map<AdProviderType, Integer> heightMap) { this.heightMap = heightMap; }
    }

    /**
     * Adds no fields, so it takes every Native setting as it is; only its type tells it apart.
     */
    public static class NativeExpress extends Native {
    }

    public static class VideoPatch extends ContainerBase {
        /**
         * skip, skipShowTime and showTime start at false or 0 until set.
         */
        private boolean skip;
        private int skipShowTime;
        /** How long (ms) a network's video patch plays before it counts as done; see AdTimeRulesUtil. */
        private int showTime;

        public int getShowTime() { return showTime; }
        public void setShowTime(int showTime) { this.showTime = showTime; }

        public boolean isSkip() { return skip; }
        public void setSkip(boolean skip) { this.skip = skip; }
        public int getSkipShowTime() { return skipShowTime; }
        public void setSkipShowTime(int skipShowTime) { this.skipShowTime = skipShowTime; }
    }
}
