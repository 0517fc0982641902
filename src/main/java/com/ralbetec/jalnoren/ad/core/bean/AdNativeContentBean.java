/*
 * Holds the content of one native ad as mutable state, filled through setters and read back
 * through getters: text, image URL lists, button and icon pictures, app info, video and audio
 * details, and rest-mode flags. Most accessors store or return the value unchanged. The exceptions
 * are setVideoTime, which zeroes short durations; getWebView, which reads through a soft
 * reference; isMuted, which asks an optional callback; and isRestRecommendModeType, which tests
 * for one mode value. Lists, maps and callbacks are kept by reference, so the caller and the bean
 * share them. toString builds a debug string from many of the fields.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import android.webkit.WebView;

import com.ralbetec.jalnoren.ad.core.IMutedCallback;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdNativeContentBean {
    // 内容的标题，描述，来源，广告标识的图片
    private String title, description, source, adLogo;
    // 资讯的图片内容（多张）
    private List<String> imgList;
    // 准备好的图片列表
    private final List<String> readyImgList = new ArrayList<>();
    /**
     * Typed as Object and only stored, returned and printed here, so a caller must know the real
     * type before casting it.
     */
    private Object object;
    private Object ownBean;
    private int materialId;//素材id
    private String invokeTypeCode;

    public void setInvokeTypeCode(String invokeTypeCode) {
        this.invokeTypeCode = invokeTypeCode;
    }

    public String getInvokeTypeCode() {
        return invokeTypeCode;
    }

    /**
     * Callback interface stored on the bean. actionState receives an int state, a map of string
     * log parameters and two Runnables supplied by the caller. filterCallback returns a boolean
     * that the implementer decides.
     */
    public interface IWeMediaClickCallback {
        void actionState(int actionState, Map<String, String> logParams, Runnable clickActionSuccess, Runnable clickActionFailure);

        boolean filterCallback();
    }

    private IWeMediaClickCallback weMediaClickCallback;
    /**
     * The WebView is held softly, so this bean alone does not keep it alive. The garbage collector
     * may clear it under memory pressure, and getWebView then returns null even though setWebView
     * was called.
     */
    private SoftReference<WebView> webViewRef;

    /**
     * Raw Map that starts as an empty HashMap, so getWeMediaMap returns a non-null map until
     * setWeMediaMap replaces it, possibly with null.
     */
    private Map weMediaMap = new HashMap();

    public void setWeMediaMap(Map weMediaMap) {
        this.weMediaMap = weMediaMap;
    }

    public Map getWeMediaMap() {
        return weMediaMap;
    }

    private String btnText;//按钮文字
    private String btnPic;//按钮图片
    private String closeBtnPic;//关闭按钮图片
    private boolean isDownloadApp;//是否为下载类型
    private int width;//图片宽度
    private int height;//图片长度
    //应用信息
    private AdNativeAppInfo appInfo;
    // 是否有视频素材
    private boolean hasVideo;
    private int audioDuration;
    private String audioLink;
    private int audioTime;
    private int videoTime;// 视屏时长，毫秒的时间形式
    private int videoWidth;
    private int videoHeigth;
    private boolean irregularImage;//是否为不规则图片

    public void setIrregularImage(boolean irregularImage) {
        this.irregularImage = irregularImage;
    }

    public boolean isIrregularImage() {
        return irregularImage;
    }

    private int inAppH5ShowTime;//应用内h5的展示时间
    private int interval;//轮循的时间
    private String materialUrl, webLink, icon, entryIcon, brand;
    //休息模式类型
    private int restModeType;
    private String staticIcon;
    /**
     * Defaults to 0 when setVideoAspectRatio is never called.
     */
    private float videoAspectRatio;
    /**
     * A boxed Boolean that stays null until setAudioLinkIndependent is called.
     */
    private Boolean audioLinkIndependent;
    //素材标签图片的类型
    private int ownPicType;
    private boolean closeBannerInRest;

    /**
     * Optional. When it is null, isMuted reports false.
     */
    private IMutedCallback mutedCallback;

    /**
     * Returns null until setImgList is called. After that it returns the caller's own list, not a
     * copy.
     */
    public List<String> getImgList() {
        return imgList;
    }

    /**
     * Returns the final list created with the bean, so it is never null. There is no setter, so
     * callers fill it by adding to the returned list directly, and every later call sees those
     * additions.
     */
    public List<String> getReadyImgList() {
        return readyImgList;
    }

    public Object getObject() {
        return object;
    }

    public Object getOwnBean() {
        return ownBean;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSource() {
        return source;
    }

    public String getAdLogo() {
        return adLogo;
    }

    public int getMaterialId() {
        return materialId;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getBtnPic() {
        return btnPic;
    }

    public String getCloseBtnPic() {
        return closeBtnPic;
    }

    public boolean isDownloadApp() {
        return isDownloadApp;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeigth() {
        return videoHeigth;
    }

    public IWeMediaClickCallback getWeMediaClickCallback() {
        return weMediaClickCallback;
    }

    /**
     * Returns null in three cases: no WebView was set, null was passed to setWebView, or the soft
     * reference has been cleared.
     */
    public WebView getWebView() {
        if (webViewRef != null && webViewRef.get() != null) {
            return webViewRef.get();
        }
        return null;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setOwnBean(Object ownBean) {
        this.ownBean = ownBean;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public void setWeMediaClickCallback(IWeMediaClickCallback weMediaClickCallback) {
        this.weMediaClickCallback = weMediaClickCallback;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setBtnPic(String btnPic) {
        this.btnPic = btnPic;
    }

    public void setCloseBtnPic(String closeBtnPic) {
        this.closeBtnPic = closeBtnPic;
    }

    public void setDownloadApp(boolean downloadApp) {
        isDownloadApp = downloadApp;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Keeps only durations of at least 1000 and stores anything smaller, including negatives, as
     * 0. For example, 999 becomes 0 and 1500 stays 1500, so a 0 from getVideoTime can mean the
     * source value was below 1000.
     */
    public void setVideoTime(int videoTime) {
        // 小于1000的时长不保存
        if (videoTime >= 1000) {
            this.videoTime = videoTime;
        } else {
            this.videoTime = 0;
        }
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeigth(int videoHeigth) {
        this.videoHeigth = videoHeigth;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    /**
     * A non-null view is wrapped in a new SoftReference, replacing any earlier one. Null drops the
     * reference entirely, so getWebView returns null afterwards.
     */
    public void setWebView(WebView webView) {
        if (webView != null) {
            webViewRef = new SoftReference<WebView>(webView);
        } else {
            webViewRef = null;
        }

    }

    /**
     * The WebView is read through getWebView, so a cleared reference prints as null. The image
     * list is formatted by StringUtil.objectToString rather than its own toString. Some fields,
     * such as entryIcon, staticIcon, appInfo and readyImgList, are left out.
     */
    @Override
    public String toString() {
        return "AdNativeContentBean{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", source='" + source + '\'' +
                ", adLogo='" + adLogo + '\'' +
                ", icon='" + icon + '\'' +
                ", imgList=" + StringUtil.objectToString(imgList) +
                ", btnText='" + btnText + '\'' +
                ", btnPic='" + btnPic + '\'' +
                ", closeBtnPic='" + closeBtnPic + '\'' +
                ", isDownloadApp=" + isDownloadApp +
                ", object=" + object +
                ", ownBean=" + ownBean +
                ", materialId=" + materialId +
                ", brand='" + brand + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", hasVideo=" + hasVideo +
                ", videoTime=" + videoTime +
                ", videoWidth=" + videoWidth +
                ", videoHeigth=" + videoHeigth +
                ", irregularImage=" + irregularImage +
                ", closeBannerInRest=" + closeBannerInRest +
                ", invokeTypeCode='" + invokeTypeCode + '\'' +
                ", weMediaMap=" + weMediaMap +
                ", mutedCallback=" + mutedCallback +
                ", weMediaClickCallback=" + weMediaClickCallback +
                ", ownPicType=" + ownPicType +
                ", inAppH5ShowTime=" + inAppH5ShowTime +
                ", webView=" + getWebView() +
                ", webLink=" + webLink +
                ", audioLink='" + audioLink + '\'' +
                ", materialUrl='" + materialUrl + '\'' +
                ", restModeType='" + restModeType + '\'' +
                '}';
    }


    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setEntryIcon(String entryIcon) {
        this.entryIcon = entryIcon;
    }

    public String getIcon() {
        return icon;
    }

    public String getEntryIcon() {
        return entryIcon;
    }

    public void setAppInfo(AdNativeAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public AdNativeAppInfo getAppInfo() {
        return appInfo;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public void setAudioTime(int audioTime) {
        this.audioTime = audioTime;
    }

    public void setAudioLink(String audioLink) {
        this.audioLink = audioLink;
    }

    public String getAudioLink() {
        return audioLink;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public int getAudioTime() {
        return audioTime;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrand() {
        return brand;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public int getInAppH5ShowTime() {
        return inAppH5ShowTime;
    }

    public void setInAppH5ShowTime(int inAppH5ShowTime) {
        this.inAppH5ShowTime = inAppH5ShowTime;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getRestModeType() {
        return restModeType;
    }

    /**
     * True only when restModeType equals 2. The default of 0 and every other value give false.
     */
    public boolean isRestRecommendModeType() {
        return restModeType == 2;
    }

    public void setRestModeType(int restModeType) {
        this.restModeType = restModeType;
    }

    public void setStaticIcon(String staticIcon) {
        this.staticIcon = staticIcon;
    }

    public String getStaticIcon() {
        return staticIcon;
    }

    public void setVideoAspectRatio(float ratio) {
        videoAspectRatio = ratio;
    }

    public float getVideoAspectRatio() {
        return videoAspectRatio;
    }

    /**
     * The boolean is autoboxed into the Boolean field, so after this call the getter no longer
     * sees null.
     */
    public void setAudioLinkIndependent(boolean independent) {
        audioLinkIndependent = independent;
    }

    /**
     * Unboxes the Boolean field, so if setAudioLinkIndependent was never called the null value
     * makes this throw a NullPointerException. Callers must set it first.
     */
    public boolean getAudioLinkIndependent() {
        return audioLinkIndependent;
    }

    public int getOwnPicType() {
        return ownPicType;
    }

    public void setOwnPicType(int ownPicType) {
        this.ownPicType = ownPicType;
    }

    public void setMutedCallback(IMutedCallback mutedCallback) {
        this.mutedCallback = mutedCallback;
    }

    /**
     * Asks the callback each time, so the answer follows the callback's current state rather than
     * a value stored on the bean. It is false when no callback has been set.
     */
    public boolean isMuted() {
        if (mutedCallback != null) {
            return mutedCallback.isMuted();
        } else {
            return false;
        }

    }

    public boolean isCloseBannerInRest() {
        return closeBannerInRest;
    }

    public void setCloseBannerInRest(boolean closeBannerInRest) {
        this.closeBannerInRest = closeBannerInRest;
    }
}
