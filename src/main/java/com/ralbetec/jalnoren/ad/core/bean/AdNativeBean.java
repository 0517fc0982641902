/*
 * Describes one loaded native ad: the ad id and source it came from, a mode number, the content to
 * render, the views that react to clicks and closes, and an optional reward-skip hook. Callers set
 * the mode first and then build the content through a setContentBean overload, since every
 * overload ends up in the twelve-argument version. equals and hashCode compare every field except
 * rewardSkip.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import android.view.View;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IRewardSkip;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 功能描述：自渲染广告对象(多种类型混合型素材)
 */
public class AdNativeBean {
    /**
     * 广告源ID
     */
    private String adId;
    /**
     * 广告源
     */
    private AdProviderType adProviderType;

    /**
     * 模板
     */
    private int mode;
    /**
     * 内容对象
     */
    private AdNativeContentBean content;
    /**
     * 奖励跳过接口
     */
    private IRewardSkip rewardSkip;
    /**
     * 响应点击的view
     */
    private List<View> clickViewList;

    /**
     * 响应关闭的view
     */
    private List<View> closeViewList;

    /**
     * Takes part in equality and hashing, and is changed only through setShakeIconForceProvided.
     */
    private boolean isShakeIconForceProvided = false;

    public AdNativeBean() {
        super();
    }

    /**
     * Mutable fields take part in equality and hashing. An instance stored in a HashSet, or used
     * as a HashMap key, can no longer be found after any of them, such as mode or content, is
     * changed.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AdNativeBean that = (AdNativeBean) o;
        return mode == that.mode &&
                isShakeIconForceProvided == that.isShakeIconForceProvided &&
                Objects.equals(adId, that.adId) &&
                adProviderType == that.adProviderType &&
                Objects.equals(content, that.content) &&
                Objects.equals(clickViewList, that.clickViewList) &&
                Objects.equals(closeViewList, that.closeViewList);
    }

    public String getAdId() {
        return adId;
    }

    public AdProviderType getAdProviderType() {
        return adProviderType;
    }

    public List<View> getClickViewList() {
        return clickViewList;
    }

    public List<View> getCloseViewList() {
        return closeViewList;
    }

    public AdNativeContentBean getContent() {
        return content;
    }

    public int getMode() {
        return mode;
    }

    public IRewardSkip getRewardSkip() {
        return rewardSkip;
    }

    @Override
    public int hashCode() {
        return Objects.hash(adId, adProviderType, mode, content, clickViewList, closeViewList, isShakeIconForceProvided);
    }

    /**
     * Returns false when there is no content, whatever the mode. Otherwise modes 4 and 7 always
     * count as audio. Mode 1 counts only when the content reports an audio duration above zero, so
     * 30 gives true and 0 gives false.
     */
    public boolean isAudioMedia() {
        if (content == null) return false;
        return mode == 4 ||
                mode == 7 ||
                (mode == 1 && content.getAudioDuration() > 0);
    }


    /**
     * Hands off to the content, and gives false when no content has been set.
     */
    public boolean isDownloadApp() {
        if (content == null) return false;
        return content.isDownloadApp();
    }

    public boolean isShakeIconForceProvided() {
        return isShakeIconForceProvided;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdProviderType(AdProviderType adProviderType) {
        this.adProviderType = adProviderType;
    }

    public void setClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList;
    }

    public void setCloseViewList(List<View> closeViewList) {
        this.closeViewList = closeViewList;
    }

    public void setContent(AdNativeContentBean content) {
        this.content = content;
    }

    /**
     * Fills staticIcon with an empty string and passes the call on to the eleven-argument
     * overload.
     */
    public void setContentBean(String title, String desc, String actionType, String adLogo, String icon, List<String> imgList, String btnText, int width, int height, Object object) {
        setContentBean(title, desc, actionType, adLogo, icon, "", imgList, btnText, width, height, object);
    }

    public void setContentBean(String title, String desc, String actionType, String adLogo, String icon, String staticIcon, List<String> imgList, String btnText, int width, int height, Object object) {
        setContentBean(title, desc, actionType, adLogo, icon, staticIcon, "", imgList, btnText, width, height, object);
    }

    /**
     * This overload has no adLogo parameter. It fills adLogo with an empty string and passes the
     * call on to the ten-argument overload.
     */
    public void setContentBean(String title, String desc, String actionType, String icon, List<String> imgList, String btnText, int width, int height, Object object) {
        setContentBean(title, desc, actionType, "", icon, imgList, btnText, width, height, object);
    }

    /**
     * Builds a new content object and replaces any previous one. actionType is stored as the
     * content's source, and a null imgList becomes an empty list.
     */
    public void setContentBean(String title, String desc, String actionType, String adLogo, String icon, String staticIcon, String entryIcon, List<String> imgList, String btnText, int width, int height, Object object) {
        AdNativeContentBean adNativeContentBean = new AdNativeContentBean();
        adNativeContentBean.setTitle(title);
        adNativeContentBean.setDescription(desc);
        adNativeContentBean.setSource(actionType);
        adNativeContentBean.setAdLogo(adLogo);
        adNativeContentBean.setIcon(icon);
        adNativeContentBean.setStaticIcon(staticIcon);
        adNativeContentBean.setEntryIcon(entryIcon);
        adNativeContentBean.setImgList(imgList == null ? new ArrayList<String>() : imgList);
        adNativeContentBean.setBtnText(btnText);
        adNativeContentBean.setWidth(width);
        adNativeContentBean.setHeight(height);
        // The aspect ratio is set only when both sides are positive, which avoids dividing by
        // zero. For example, 1280 by 720 gives about 1.78, while 0 by 720 leaves the ratio unset.
        if (width > 0 && height > 0) {
            adNativeContentBean.setVideoAspectRatio((float) width / height);
        }

        // Reads the current mode, so setMode must be called before this. With the default mode of
        // 0, the content is marked as having no video, and a later setMode does not update it.
        adNativeContentBean.setHasVideo(getMode() == 4 || getMode() == 5);
        adNativeContentBean.setObject(object);
        this.content = adNativeContentBean;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRewardSkip(IRewardSkip rewardSkip) {
        this.rewardSkip = rewardSkip;
    }

    public void setShakeIconForceProvided(boolean shakeIconForceProvided) {
        isShakeIconForceProvided = shakeIconForceProvided;
    }

    @Override
    public String toString() {
        return "AdNativeBean{" +
                "adId='" + adId + '\'' +
                ", adProviderType=" + adProviderType +
                ", mode=" + mode +
                ", content=" + content +
                ", rewardSkip=" + rewardSkip +
                ", clickViewList=" + StringUtil.objectToString(clickViewList) +
                ", closeViewList=" + StringUtil.objectToString(closeViewList) +
                '}';
    }
}
