package com.jalnoren.plugin.base.config;

import android.text.TextUtils;

import androidx.annotation.Keep;

import org.json.JSONObject;

/**
 * ad-activity-insert-picture 广告 的 底层 bean
 */
@Keep
public class ActivityInsertPictureConfigBean extends BaseConfigBean {
    /**
     * 弹窗位置
     */
    public static final int TYPE_PARENT = 1;
    public static final int TYPE_SUBSCRIBE_PAGE = 2;
    public static final int TYPE_SUBSCRIBE_FLOAT = 3;
    public static final int TYPE_HOME = 4;
    public static final int TYPE_HOME_SUBSCRIBE = 5;
    public static final int TYPE_SUBSCRIBE_SUCCESS = 6;
    public static final int TYPE_HOME_BACK = 7;
    public static final int TYPE_SUBSCRIBE_RETAIN = 8;
    public static final int TYPE_HOME_ACTIVITY = 9;

    /**
     * These config fields have no setters here, so this class only reads them; parentCheck and url
     * are the only ones isNeedVerify uses.
     */
    private String id;
    private String name;
    private String imgUrl;
    private String webpUrl;
    private String vipPackageID;
    private String url;               // 链接 或者 jalnoren:// 协议地址
    private int type;                 // 弹窗位置
    private int parentCheck;          // 是否需要 先过 家长门 再进行广告点击
    private int packageNum;           // 套餐
    private int isDiscountShow;       // 是否显示折扣图层

    //运行时属性
    private String audioUrl;               //语音合成地址
    /**
     * showNum and configVerID are public with no setters, so other code writes them directly.
     */
    public int showNum;                     // 已显示次数
    public int configVerID;                 // 当前资源 配置版本id

    /**
     * 活动弹窗 的 语音合成地址
     */
    public String getAudioUrl() {
        return this.audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getConfigVerID() {
        return configVerID;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getWebpUrl() {
        return webpUrl;
    }

    public String getVipPackageID() {
        return vipPackageID;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public int getParentCheck() {
        return parentCheck;
    }

    public int getPackageNum() {
        return packageNum;
    }

    public int getIsDiscountShow() {
        return isDiscountShow;
    }

    public int getShowNum() {
        return showNum;
    }

    /**
     * 此活动 是否要求要过 家长 验证
     */
    public boolean isNeedVerify() {
        // A value of exactly 1 forces verification whatever the url holds; any other value falls
        // through to the url check.
        if (parentCheck == 1) {
            return true;
        }

        // A null or empty url adds no requirement.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Urls without this prefix, such as plain web links, always give false.
        if (url.startsWith("jalnoren://")) {
            String[] split = url.split("[?]");
            // A url with no '?' splits into one part and is skipped.
            if(split.length >= 2){
                // The part up to and including the first '?' is removed and the rest is parsed as a JSON
                // object; any parse error is swallowed, giving false.
                String parmsStr = url.substring(split[0].length() + 1);
                try {
                    JSONObject jsonObject = new JSONObject(parmsStr);
                    JSONObject parentCheckObj = jsonObject.optJSONObject("parentCheck");
                    if(parentCheckObj != null){
                        String typeStr = parentCheckObj.optString("type");
                        // optString yields an empty string for a missing key, so only a present,
                        // non-empty type counts.
                        if (!TextUtils.isEmpty(typeStr)) {
                           return true;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        return false;
    }
}
