/*
 * Collects what the host hands the ad SDK before init: per-network app ids and keys, debug and
 * demo switches, privacy and prompt flags, and the callback objects the SDK uses to call the host
 * for clicks, dialogs, device ids, encryption and VIP data. Fields are plain state behind
 * unchecked getters and setters. Unset strings and callbacks therefore read as null, except the
 * few fields with initial values. Only setSingleAppId and getPlacementDesc add logic: one maps a
 * provider to its id fields, the other turns a missing description into "".
 */
package com.ralbetec.jalnoren.ad.core;

import android.app.Activity;

import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean;
import com.ralbetec.jalnoren.ad.core.bean.UserVipData;
import com.ralbetec.jalnoren.ad.core.internal.util.log.ILogProxy;

import java.util.List;
import java.util.Map;

/**
 * The host's settings for the ad SDK (BBAdPlatform.init): network app ids, debug switches and the
 * callbacks the SDK uses to reach the host (clicks, device ids, VIP data).
 */
public class AdConfig {

    /** The host's click handling for house and API ads; every method has an empty default. */
    public interface IApiClickCallBack {
        /**
         * A host that does not override this has no media bean for any placement, so callers get
         * null.
         */
        default AdMediaBean getAdMediaBean(int placementId) { return null; }
        /**
         * A host that does not override this reports a notch height of 0.
         */
        default int getNotchScreenHeight() { return 0; }
        /**
         * The default shows nothing and never calls back, so a caller waiting on back gets no
         * answer unless the host implements this.
         */
        default void showParentCheck(int placementId, int adType, IDialogCallBack back) { }
        /** Whether the user turned on the parent check for downloads; asks the parent unless the host says otherwise. */
        default boolean userActivateParentCheck() { return true; }
        /**
         * The default neither opens the link nor calls onPause or onResume on back.
         */
        default void toAppBusiness(DeepLinkBean bean, IDeepLinkBack back) { }
        /**
         * The default calls neither onSuccess nor onFail on callBack.
         */
        default void toMarket(int platform, int provider, String appId, String downloadUrl, String extraStr, IToMarketCallBack callBack) { }
        /**
         * Two overloads exist: one takes an OwnCallbackInfo, the other takes platform, provider,
         * app type, id and path directly. Each default is empty and never answers back.
         */
        default void toApplet(OwnCallbackInfo info, IToAppletCallBack back) { }
        default void toApplet(int platform, int provider, int appType, String originalId, String appPath, IToAppletCallBack callBack) { }
        /**
         * The default shows no prompt and never answers back, as with showParentCheck.
         */
        default void showOwnOpenDownloadPrompt(int placementId, int adType, int webOrBrowser, String title, IDialogCallBack back) { }
        /**
         * toWebView and toCommonWebView each come as an OwnCallbackInfo form and a field-by-field
         * form, and all four defaults do nothing.
         */
        default void toWebView(OwnCallbackInfo info) { }
        default void toWebView(int platform, int provider, String title, String url, boolean isNative, boolean isShowTitle, String id) { }
        default void toCommonWebView(OwnCallbackInfo info) { }
        /**
         * This field form names the provider by AdProviderType and a String type, unlike
         * toWebView's int platform and provider.
         */
        default void toCommonWebView(String type, AdProviderType provider, String itemId, String title, String url, boolean isVertical, boolean isNative) { }
        /**
         * showDownloadDialog and closeDownloadDialog pair up by placement id, and both defaults do
         * nothing.
         */
        default void showDownloadDialog(int placementId) { }
        default void closeDownloadDialog(int placementId) { }
        /**
         * All three compliance switches read false unless the host overrides them.
         */
        default boolean isComplianceSwitch() { return false; }
        default boolean isOpenMarketComplianceSwitch() { return false; }
        default boolean isOpenOtherAppComplianceSwitch() { return false; }
    }

    /**
     * The answer to a host-shown prompt such as showParentCheck or showOwnOpenDownloadPrompt.
     * Implementers must supply onConfirm and onCancel, while onDismiss is optional.
     */
    public interface IDialogCallBack {
        void onConfirm(boolean isVideoContinue);

        void onCancel();

        /** The dialog went away without an answer. */
        default void onDismiss() { }
    }

    /**
     * The callback that toAppBusiness receives; unlike most callbacks here, neither of its methods
     * has a default.
     */
    public interface IDeepLinkBack {
        void onPause();

        void onResume();
    }

    /**
     * Same shape as IDialogCallBack without the confirm flag; both toApplet overloads take it.
     */
    public interface IToAppletCallBack {
        void onConfirm();

        void onCancel();

        /** The dialog went away without an answer. */
        default void onDismiss() { }
    }

    /**
     * Both methods default to empty, so an implementer may override only the outcome it cares
     * about.
     */
    public interface IToMarketCallBack {
        default void onSuccess() { }

        default void onFail() { }
    }

    /** Told when a user's click on an ad view counts as a valid click. */
    public interface IValidClickCallBack {
        /**
         * The placement id arrives as a String here, while the IApiClickCallBack methods take it
         * as an int.
         */
        void onValidClick(String placementId);
    }

    /**
     * A single-method interface, so a lambda can supply the OAID.
     */
    public interface IOaidCallBack {
        String getOaid();
    }

    public interface IUserVipDataListener {
        UserVipData getUserVipData();

        /**
         * Unlike getUserVipData, this method carries information to the host: whether third-party
         * ad data exists for the VIP case.
         */
        void existThirdAdDataForVip(boolean exist);
    }

    /** Encrypts and decrypts the ad server's bodies; without one they go as they are. */
    public interface INetCallBack {
        /**
         * Both methods work on whole byte arrays, not streams.
         */
        byte[] encrypt(byte[] data);

        byte[] decrypt(byte[] data);
    }

    /** The host side of the "we media" provider. */
    public interface WeMediaCallBack {
        /**
         * The host must implement every method here; none has a default.
         */
        void updateUiData(Map<String, Object> params);

        Activity getCurActivity();

        String getAdAge();

        String getAiolosSessionId();

        /**
         * Takes the same IToMarketCallBack as IApiClickCallBack.toMarket, but identifies the app
         * by package name and an int type instead of store ids and a download URL.
         */
        void toMarket(int type, String pkgName, IToMarketCallBack back);
    }

    /** Device ids for the ad requests. The defaults use none of them. */
    public static class DeviceCallBack {
        /**
         * A class rather than an interface: a host subclasses it and overrides only the ids it
         * shares. Getters left alone yield empty strings.
         */
        public String getMacAddress() { return ""; }

        public String getAndroidId() { return ""; }

        public String getOaid() { return ""; }

        public String getImei() { return ""; }

        /**
         * A two-element array of empty strings, so indexing slot 0 or 1 gives "" rather than an
         * index error.
         */
        public String[] getImeis() { return new String[]{"", ""}; }

        /**
         * All three canUse flags default to false.
         */
        public boolean canUsePhoneState() { return false; }

        public boolean canUseMacAddress() { return false; }

        public boolean canUseOaid() { return false; }
    }

    /** A house ad's in-app link, handed to IApiClickCallBack.toAppBusiness. */
    public static class DeepLinkBean {
        /**
         * Public mutable fields; the constructor fills all five, and getDeepLink reads the same
         * field.
         */
        public int placementId;
        public int adId;
        public String title;
        public String deepLink;
        public String dotTag;

        public DeepLinkBean(int placementId, int adId, String title, String deepLink, String dotTag) {
            this.placementId = placementId;
            this.adId = adId;
            this.title = title;
            this.deepLink = deepLink;
            this.dotTag = dotTag;
        }

        public String getDeepLink() { return deepLink; }

        @Override
        public String toString() {
            // title and dotTag are left out of this text.
            return "DeepLinkBean{placementId=" + placementId + ", adId=" + adId + ", deepLink=" + deepLink + "}";
        }
    }

    /**
     * Each boolean switch below starts false, and each string, list, map and callback starts null,
     * unless an initializer or the host sets it.
     */
    private boolean debug;
    private boolean logcat;
    private boolean serverDebug;
    private boolean demoMode;
    private String headInDemoMode;
    private boolean adult;
    private boolean useDemoIdForApp;
    private boolean limitThirdAd;
    private boolean disablePersonalData;
    /**
     * Volatile, so a change made on one thread is seen by the next read on any other thread
     * without locking.
     */
    private volatile boolean inBackground;
    /** This build carries only the overseas networks (AdMob, LevelPlay, DT), so it is on. */
    private boolean overseasProducts = true;
    private String channel;
    private int productId;
    private List<String> admobDeviceIdList;
    /**
     * Keys are placement ids as strings and values are readable names, read through
     * getPlacementDesc.
     */
    private Map<String, String> placementDescMap;
    private boolean enableOwnStat;
    private Map<Integer, String> ownStatMap;
    private boolean openThirdPartyAppPrompt;
    private boolean jumpToMarketPrompt;
    /**
     * Holds -1 until the host sets a margin.
     */
    private int ownSplashBottomClickAreaMarginBottom = -1;
    private ILogProxy logProxy;
    private IApiClickCallBack apiClickCallBack;
    private DeviceCallBack deviceCallBack;
    private IOaidCallBack oaidCallBack;
    private IValidClickCallBack validClickCallBack;
    private INetCallBack netCallBack;
    private IUserVipDataListener userVipDataListener;
    private IAnalyticsEventRecorder analyticsEventRecorder;
    private IThirdAnalyticsEventRecorder thirdAnalyticsEventRecorder;
    private String dtExchangeAppId;
    /**
     * These network ids have only getters and setters here; setSingleAppId fills just the AdMob
     * and TopOn ones.
     */
    private String baiduAppId, csjAppId, gdtAppId, ksAppId, toponAppId, toponAppKey, oppoAppId, vivoAppId;
    private String pddAppId, pddAppKey, pddApiAppId, pddApiAppKey, jdAppId, beiziAppId, tanxAppId, mangguoAppId;
    private String umengAppId, admobAppId, applovinAppId, vungleAppId, ironSourceAppId, inmobinAppId;

    public boolean isDebug() { return debug; }
    public void setDebug(boolean debug) { this.debug = debug; }
    public boolean isLogcat() { return logcat; }
    public void setLogcat(boolean logcat) { this.logcat = logcat; }
    public boolean isServerDebug() { return serverDebug; }
    public void setServerDebug(boolean serverDebug) { this.serverDebug = serverDebug; }
    public boolean isDemoMode() { return demoMode; }
    public void setDemoMode(boolean demoMode) { this.demoMode = demoMode; }
    public String getHeadInDemoMode() { return headInDemoMode; }
    public void setHeadInDemoMode(String headInDemoMode) { this.headInDemoMode = headInDemoMode; }
    public boolean isAdult() { return adult; }
    public void setAdult(boolean adult) { this.adult = adult; }
    public boolean isUseDemoIdForApp() { return useDemoIdForApp; }
    public void setUseDemoIdForApp(boolean useDemoIdForApp) { this.useDemoIdForApp = useDemoIdForApp; }
    public boolean isLimitThirdAd() { return limitThirdAd; }
    public void setLimitThirdAd(boolean limitThirdAd) { this.limitThirdAd = limitThirdAd; }
    public boolean isDisablePersonalData() { return disablePersonalData; }
    public void setDisablePersonalData(boolean disablePersonalData) { this.disablePersonalData = disablePersonalData; }
    public boolean isInBackground() { return inBackground; }
    public void setInBackground(boolean inBackground) { this.inBackground = inBackground; }
    public boolean isOverseasProducts() { return overseasProducts; }
    public void setOverseasProducts(boolean overseasProducts) { this.overseasProducts = overseasProducts; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public int getProductId() { return productId; }
    public void setProductId(int productId) { this.productId = productId; }
    public List<String> getAdmobDeviceIdList() { return admobDeviceIdList; }
    /**
     * Stores the caller's list itself, so later changes to that list show here.
     */
    public void setAdmobDeviceIdList(List<String> admobDeviceIdList) { this.admobDeviceIdList = admobDeviceIdList; }
    public Map<String, String> getPlacementDescMap() { return placementDescMap; }
    public void setPlacementDescMap(Map<String, String> placementDescMap) { this.placementDescMap = placementDescMap; }

    /** The placement's readable name for the log, or "" when none is known. */
    public String getPlacementDesc(String placementId) {
        // With the map {"12": "home banner"}, id "12" gives "home banner", while "13", a null id
        // or no map at all give "".
        if (placementDescMap == null || placementId == null) {
            return "";
        }
        String desc = placementDescMap.get(placementId);
        // A null value stored under the id is also turned into "".
        return desc == null ? "" : desc;
    }

    /** True while the network's test suite is switched on; this build has no test suite. */
    public boolean getCurrentTestSuiteStatus(AdProviderType adProviderType) { return false; }

    public boolean isEnableOwnStat() { return enableOwnStat; }
    public void setEnableOwnStat(boolean enableOwnStat) { this.enableOwnStat = enableOwnStat; }
    public Map<Integer, String> getOwnStatMap() { return ownStatMap; }
    public void setOwnStatMap(Map<Integer, String> ownStatMap) { this.ownStatMap = ownStatMap; }
    public boolean isOpenThirdPartyAppPrompt() { return openThirdPartyAppPrompt; }
    public void setOpenThirdPartyAppPrompt(boolean openThirdPartyAppPrompt) { this.openThirdPartyAppPrompt = openThirdPartyAppPrompt; }
    public boolean isJumpToMarketPrompt() { return jumpToMarketPrompt; }
    public void setJumpToMarketPrompt(boolean jumpToMarketPrompt) { this.jumpToMarketPrompt = jumpToMarketPrompt; }
    public int getOwnSplashBottomClickAreaMarginBottom() { return ownSplashBottomClickAreaMarginBottom; }
    public void setOwnSplashBottomClickAreaMarginBottom(int value) { this.ownSplashBottomClickAreaMarginBottom = value; }
    public ILogProxy getLogProxy() { return logProxy; }
    public void setLogProxy(ILogProxy logProxy) { this.logProxy = logProxy; }
    public IApiClickCallBack getApiClickCallBack() { return apiClickCallBack; }
    public void setApiClickCallBack(IApiClickCallBack apiClickCallBack) { this.apiClickCallBack = apiClickCallBack; }
    public DeviceCallBack getDeviceCallBack() { return deviceCallBack; }
    public void setDeviceCallBack(DeviceCallBack deviceCallBack) { this.deviceCallBack = deviceCallBack; }
    public IOaidCallBack getOaidCallBack() { return oaidCallBack; }
    public void setOaidCallBack(IOaidCallBack oaidCallBack) { this.oaidCallBack = oaidCallBack; }
    public IValidClickCallBack getValidClickCallBack() { return validClickCallBack; }
    public void setValidClickCallBack(IValidClickCallBack validClickCallBack) { this.validClickCallBack = validClickCallBack; }
    public INetCallBack getNetCallBack() { return netCallBack; }
    public void setNetCallBack(INetCallBack netCallBack) { this.netCallBack = netCallBack; }
    public IUserVipDataListener getUserVipDataListener() { return userVipDataListener; }
    public void setUserVipDataListener(IUserVipDataListener listener) { this.userVipDataListener = listener; }
    public IAnalyticsEventRecorder getAnalyticsEventRecorder() { return analyticsEventRecorder; }
    public void setAnalyticsEventRecorder(IAnalyticsEventRecorder recorder) { this.analyticsEventRecorder = recorder; }
    public IThirdAnalyticsEventRecorder getThirdAnalyticsEventRecorder() { return thirdAnalyticsEventRecorder; }
    public void setThirdAnalyticsEventRecorder(IThirdAnalyticsEventRecorder recorder) { this.thirdAnalyticsEventRecorder = recorder; }
    public String getDtExchangeAppId() { return dtExchangeAppId; }
    public void setDtExchangeAppId(String dtExchangeAppId) { this.dtExchangeAppId = dtExchangeAppId; }

    /** Sets the id (and key) of one network, as initAd does for a single provider. */
    public void setSingleAppId(AdProviderType type, String appId, String appKey) {
        // A null provider leaves every id unchanged.
        if (type == null) {
            return;
        }
        // Only ADMOB, TOPON and DT store anything, and any other provider is ignored. appKey is
        // kept only for TOPON.
        switch (type) {
            case ADMOB: admobAppId = appId; break;
            case TOPON: toponAppId = appId; toponAppKey = appKey; break;
            // DT writes the same field as setDtExchangeAppId, so whichever of the two calls comes
            // later wins.
            case DT: dtExchangeAppId = appId; break;
            default: break;
        }
    }

    /**
     * Plain accessors for the remaining per-network ids; nothing here checks or trims them.
     */
    public String getBaiduAppId() { return baiduAppId; }
    public void setBaiduAppId(String v) { baiduAppId = v; }
    public String getCsjAppId() { return csjAppId; }
    public void setCsjAppId(String v) { csjAppId = v; }
    public String getGdtAppId() { return gdtAppId; }
    public void setGdtAppId(String v) { gdtAppId = v; }
    public String getKsAppId() { return ksAppId; }
    public void setKsAppId(String v) { ksAppId = v; }
    public String getToponAppId() { return toponAppId; }
    public void setToponAppId(String v) { toponAppId = v; }
    public String getToponAppKey() { return toponAppKey; }
    public void setToponAppKey(String v) { toponAppKey = v; }
    public String getOppoAppId() { return oppoAppId; }
    public void setOppoAppId(String v) { oppoAppId = v; }
    public String getVivoAppId() { return vivoAppId; }
    public void setVivoAppId(String v) { vivoAppId = v; }
    public String getPddAppId() { return pddAppId; }
    public void setPddAppId(String v) { pddAppId = v; }
    public String getPddAppKey() { return pddAppKey; }
    public void setPddAppKey(String v) { pddAppKey = v; }
    public String getPddApiAppId() { return pddApiAppId; }
    public void setPddApiAppId(String v) { pddApiAppId = v; }
    public String getPddApiAppKey() { return pddApiAppKey; }
    public void setPddApiAppKey(String v) { pddApiAppKey = v; }
    public String getJdAppId() { return jdAppId; }
    public void setJdAppId(String v) { jdAppId = v; }
    public String getBeiziAppId() { return beiziAppId; }
    public void setBeiziAppId(String v) { beiziAppId = v; }
    public String getTanxAppId() { return tanxAppId; }
    public void setTanxAppId(String v) { tanxAppId = v; }
    public String getMangguoAppId() { return mangguoAppId; }
    public void setMangguoAppId(String v) { mangguoAppId = v; }
    public String getUmengAppId() { return umengAppId; }
    public void setUmengAppId(String v) { umengAppId = v; }
    public String getAdmobAppId() { return admobAppId; }
    public void setAdmobAppId(String v) { admobAppId = v; }
    public String getApplovinAppId() { return applovinAppId; }
    public void setApplovinAppId(String v) { applovinAppId = v; }
    public String getVungleAppId() { return vungleAppId; }
    public void setVungleAppId(String v) { vungleAppId = v; }
    public String getIronSourceAppId() { return ironSourceAppId; }
    public void setIronSourceAppId(String v) { ironSourceAppId = v; }
    public String getInmobinAppId() { return inmobinAppId; }
    public void setInmobinAppId(String v) { inmobinAppId = v; }
}
