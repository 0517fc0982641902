/*
 * Holds one tracking event: its name, the slot, page and module codes that locate it, stay time,
 * custom parameters, timestamp and source path. The string getters turn null into an empty string.
 * setSourceData fills the three location codes from a JSON list of strings. The two is-checks let
 * a caller reject an event that has no name, or detect one that has no location.
 */
package com.jalnoren.plugin.gameroute.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class SharjahDataBean {

    // 事件名称
    private String eventName;

    // 资源位 code
    private String areaCode;

    // 页面 code
    private String pageCode;

    // 模块 code
    private String sectionCode;

    // 停留时间
    private long playTime;

    // 自定义参数
    private Map<String, String> customMap = new HashMap<>();

    // 埋点时间戳
    private long createTime;

    // 埋点路径
    private String[] source;

    /**
     * Null codes read back as "", so callers need no null checks, but the underlying fields
     * themselves stay null.
     */
    public String getAreaCode() {
        return areaCode == null ? "" : areaCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Map<String, String> getCustomMap() {
        return customMap;
    }

    public String getEventName() {
        return eventName == null ? "" : eventName;
    }

    public String getPageCode() {
        return pageCode == null ? "" : pageCode;
    }

    public long getPlayTime() {
        return playTime;
    }

    public String getSectionCode() {
        return sectionCode == null ? "" : sectionCode;
    }

    /**
     * 页面路径参数是否为空
     */
    public boolean isEmptyPagePathData() {
        // True only when all three location codes are null or empty; it reads the raw fields, not
        // the null-safe getters.
        return TextUtils.isEmpty(pageCode) &&
                TextUtils.isEmpty(areaCode) &&
                TextUtils.isEmpty(sectionCode);
    }

    /**
     * 传入的参数是否错误：
     * 1、没有事件名称
     */
    public boolean isErrorParam() {
        return TextUtils.isEmpty(eventName);
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCustomMap(Map<String, String> customMap) {
        this.customMap = customMap;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    /**
     * Parses props as a JSON list of strings in the order module, page, slot. ["s","p","a"] sets
     * sectionCode=s, pageCode=p and areaCode=a, while ["s"] sets only sectionCode and keeps the
     * earlier page and slot codes. An empty props, a null parse result or an empty list changes
     * nothing.
     */
    public void setSourceData(String props) {
        if (!TextUtils.isEmpty(props)) {
            List<String> list = JsonUtil.fromJson(props, new TypeToken<List<String>>() {
            }.getType());
            if (list != null && !list.isEmpty()) {
                if (list.size() >= 3) {
                    areaCode = list.get(2);
                }
                if (list.size() >= 2) {
                    pageCode = list.get(1);
                }
                sectionCode = list.get(0);
            }
        }
    }
}
