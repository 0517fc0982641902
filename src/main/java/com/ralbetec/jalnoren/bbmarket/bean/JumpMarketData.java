/*
 * Holds the parameters for jumping to an app market and works out how that market should download.
 * The two-argument constructor stores the market tag and the target package, then calls
 * checkAutoDownType. That method asks DownTypeUtil for a download type and, for the Huawei market,
 * fills appID from Constants.HuaweiSilentData. The remaining fields are set through setters.
 * getSourceAppJumpMarketPackageName falls back to the current app's package and caches it, and
 * toShowInfo builds a log string from the raw fields.
 */
package com.ralbetec.jalnoren.bbmarket.bean;

import android.text.TextUtils;

import com.ralbetec.jalnoren.bbmarket.common.Constants;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.DownTypeUtil;
import com.ralbetec.jalnoren.bbmarket.util.LogUtil;
import com.ralbetec.jalnoren.bbmarket.util.WarnUtil;

import java.util.Map;

public class JumpMarketData {

    public JumpMarketData(){}

    public JumpMarketData(String marketTag, String jumpMarketPackageName) {
        this.marketTag = marketTag;
        this.jumpMarketPackageName = jumpMarketPackageName;
        checkAutoDownType();
    }

    /**
     * These deprecated overloads only log a warning; they assign no fields and do not call
     * checkAutoDownType.
     */
    @Deprecated
    public JumpMarketData(String marketTag, String jumpMarketPackageName,boolean silent) {
        WarnUtil.warn("api已经废弃，需调整参数");
    }

    @Deprecated
    public JumpMarketData(String marketTag, String jumpMarketPackageName, int autoDownType) {
        WarnUtil.warn("api已经废弃，需调整参数");
    }

    /**
     * 获取渠道下载类型
     */
    public void checkAutoDownType() {
        // Outside the domestic environment, autoDownType keeps its current value, which is 0
        // (DEFAULT) for a new object.
        if (!BBMCoreUtil.isDomestic()) {
            LogUtil.log("i", "BBM_CORE", "非国内环境不执行checkAutoDownType代码");
            return;
        }
        // Reads marketTag, jumpMarketPackageName and marketSilentData as they are at call time.
        // When called from the constructor, marketSilentData has not been set yet, so a value set
        // later only counts after another call.
        this.autoDownType = DownTypeUtil.getDownType(marketTag, jumpMarketPackageName, marketSilentData);
        if ("com.huawei.appmarket".equals(marketTag)) {
            // 华为需要回填对应的appID
            try {
                // The lookup runs only for a DIRECT result when no appID is set yet. For example,
                // package com.ralbetec.jalnoren.cat gives appID 272, while a nonzero appID set
                // earlier is kept.
                if (autoDownType == Constants.AutoDownloadType.DIRECT && appID == 0) {
                    // A package missing from the map returns null, and unboxing that into the int
                    // throws a NullPointerException, which the catch below handles.
                    appID = Constants.HuaweiSilentData.get(jumpMarketPackageName);
                    LogUtil.log("i","BBM_CORE","appID："+appID);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // When the lookup fails, the type is downgraded to DEFAULT, so this path never
                // leaves a Huawei jump marked DIRECT with appID 0.
                autoDownType = Constants.AutoDownloadType.DEFAULT;
            }
        }
    }

    /**
     * tag标签
     */
    private String marketTag;
    /**
     * 跳转的市场包名
     */
    private String jumpMarketPackageName;
    /**
     * 广告媒体的参数
     */
    private Map<String,String> utmMap;
    /**
     * 来源应用包名(可不传)
     */
    private String sourceAppJumpMarketPackageName;
    /**
     * 华为市场的appID
     */
    private int appID;
    /**
     * 市场的定向参数
     */
    private String marketDirectData;
    /**
     * 市场的静默更新参数
     */
    private String marketSilentData;
    /**
     * 市场的更新类型
     */
    private int autoDownType;

    public int getAppID() {
        return appID;
    }

    public int getAutoDownType() {
        return autoDownType;
    }


    public String getJumpMarketPackageName() {
        return jumpMarketPackageName;
    }

    public String getMarketDirectData() {
        return marketDirectData;
    }

    public String getMarketSilentData() {
        return marketSilentData;
    }

    public String getMarketTag() {
        return marketTag;
    }

    /**
     * 来源应用包名
     * 可不用传递，默认使用当前应用包名
     */
    public String getSourceAppJumpMarketPackageName() {
        // A null or empty value is replaced by the current app's package and stored, so later
        // calls return that value without looking it up again.
        if (TextUtils.isEmpty(sourceAppJumpMarketPackageName)) {
            sourceAppJumpMarketPackageName = BBMCoreUtil.getPackageName();
            LogUtil.log("i","BBM_CORE","使用当前应用包名:"+sourceAppJumpMarketPackageName);
        }
        return sourceAppJumpMarketPackageName;
    }

    public Map<String, String> getUtmMap() {
        return utmMap;
    }

    public void setAppID(int appID) {
        this.appID = appID;
    }

    public void setAutoDownType(int autoDownType) {
        this.autoDownType = autoDownType;
    }

    public void setJumpMarketPackageName(String jumpMarketPackageName) {
        this.jumpMarketPackageName = jumpMarketPackageName;
    }
    public void setMarketDirectData(String marketDirectData) {
        this.marketDirectData = marketDirectData;
    }

    public void setMarketSilentData(String marketSilentData) {
        this.marketSilentData = marketSilentData;
    }

    public void setMarketTag(String marketTag) {
        this.marketTag = marketTag;
    }

    public void setSourceAppJumpMarketPackageName(String sourceAppJumpMarketPackageName) {
        this.sourceAppJumpMarketPackageName = sourceAppJumpMarketPackageName;
    }

    public void setUtmMap(Map<String, String> utmMap) {
        this.utmMap = utmMap;
    }


    /**
     * Prints the raw fields, so sourceAppJumpMarketPackageName shows null until its getter has
     * filled it in.
     */
    public String toShowInfo() {
        return "marketTag=" + marketTag +
                ", jumpMarketPackageName='" + jumpMarketPackageName +
                ", sourceAppJumpMarketPackageName=" + sourceAppJumpMarketPackageName +
                ", appID=" + appID +
                ", marketDirectData=" + marketDirectData +
                ", marketSilentData=" + marketSilentData +
                ", autoDownType=" + autoDownType;
    }
}
