/*
 * Holds one cached ad result: its native ad objects, loading helper, request parameters, timing
 * and a price. isLoaded decides whether the entry is still usable. Expiry is checked first, using
 * updateTime plus cacheTime against the current time. After that, an OWN entry may count as loaded
 * outright, and any other entry depends on its helper.
 */
package com.ralbetec.jalnoren.ad.strategy.bean;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告缓存相关信息
 */
public class AdCacheBean {
    /**
     * 广告
     */
    private List<AdNativeBean> adObjectList = new ArrayList<>();
    /**
     * Serves two roles: isLoaded asks it for load state, and OwnAnalysisManager reads tracking
     * info from it.
     */
    private BaseHelper baseHelper;
    /**
     * 缓存时间。单位：毫秒。
     */
    private long cacheTime;
    /**
     * 更新时间
     */
    private long updateTime;
    /**
     * 参数
     */
    private AdParam.Base param;
    private float secondPrice;


    public List<AdNativeBean> getAdObjectList() {
        return adObjectList;
    }

    public void setAdObjectList(List<AdNativeBean> adObjectList) {
        this.adObjectList = adObjectList;
    }

    public BaseHelper getBaseHelper() {
        return baseHelper;
    }

    public void setBaseHelper(BaseHelper baseHelper) {
        this.baseHelper = baseHelper;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public AdParam.Base getParam() {
        return param;
    }

    public void setParam(AdParam.Base param) {
        this.param = param;
    }

    public float getSecondPrice() {
        return secondPrice;
    }

    public void setSecondPrice(float secondPrice) {
        this.secondPrice = secondPrice;
    }

    /**
     * Passes ownLoaded as false, so OWN entries also need a loaded helper here.
     */
    public boolean isLoaded(String autoTag) {
        return isLoaded(autoTag, false);
    }

    public static String getOverTimeMessage(AdCacheBean adCacheBean) {
        return "AdCacheBean isLoaded overTime is true, updateTime:" + adCacheBean.updateTime + ",cacheTime:" + adCacheBean.cacheTime;
    }

    public static String getOwnLoadedMessage() {
        return "AdCacheBean isLoaded own is true";
    }

    public static String getNotLoadedMessage(AdCacheBean adCacheBean) {
        String result = "AdCacheBean isLoaded overTime is false:";
        if (adCacheBean.baseHelper == null) {
            result = result + "baseHelper == null";
        } else {
            result = result + "baseHelper.isLoaded() is false, baseHelper:" + adCacheBean.baseHelper.getClass().getSimpleName();
        }
        return result;
    }

    public boolean isLoaded(String autoTag, boolean ownLoaded) {
        // Example: updateTime 1000 and cacheTime 500 give an expiry at 1500. The entry is still
        // fresh at exactly 1500 and expired from 1501.
        boolean overTime = (this.updateTime + this.cacheTime) < System.currentTimeMillis();
        if (overTime) {
            LogUtil.iP(autoTag, "SDK", () -> getOverTimeMessage(this));
            return false;
        }

        // With ownLoaded true, a fresh entry whose parameters name the OWN provider counts as
        // loaded without asking the helper.
        if (ownLoaded && param.getAdProviderType() == AdProviderType.OWN) {
            LogUtil.iP(autoTag, "SDK", () -> getOwnLoadedMessage());
            return true;
        }

        // A missing helper means not loaded. The log message says whether the helper was null or
        // reported not loaded.
        boolean loaded = baseHelper != null && baseHelper.isLoaded();
        if (!loaded) {
            LogUtil.iP(autoTag, "SDK", () -> getNotLoadedMessage(this));
        }
        return loaded;
    }

    @Override
    public String toString() {
        return "AdCacheBean{" +
                ", baseHelper=" + baseHelper +
                ", cacheTime=" + cacheTime +
                ", updateTime=" + updateTime +
                ", adObjectList=" + adObjectList +
                '}';
    }
}
