/*
 * Analytics event record: callers set the event ID, name, source path, play time and custom
 * extras, then recordEvent hands the bean to AnalysisManager. getAllExtras flattens all of this
 * into one string map, adding source codes and, for timed events, the creation time and whole
 * seconds on top of the custom extras.
 */
package com.ralbetec.jalnoren.base.analytics;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import java.util.HashMap;
import java.util.Map;

/*
 * 埋点封装类
 */

public class AnalyticsDataBean {
    public long        createTime;
    public String eventID;
    public String      eventName;
    /**
     * Ordered as section, page, area; getAllExtras reads indexes 0, 1 and 2 under those keys and
     * ignores anything beyond index 2.
     */
    public String[]    source;
    public boolean       immediate;      //true:立即上报  false:非立即上报
    public long        playTime;      //播放时长，单位为毫秒
    public Map<String,String> customExtras             = new HashMap<>();

    /**
     * 获取全部参数
     */
    public Map<String,String> getAllExtras(){
        // Recreated here because setCustomExtras may have stored null.
        if (customExtras==null){
            customExtras = new HashMap<>();
        }
        // Works on a copy so added keys never touch customExtras; derived keys overwrite custom
        // entries with the same name.
        Map<String, String> result = new HashMap<>(customExtras);
        if (source!=null&&source.length>0){
            if (source.length>2){
                result.put("areaCode",source[2]);
            }
            if (source.length>1){
                result.put("pageCode",source[1]);
            }
            result.put("sectionCode",source[0]);
        }
        if (playTime > 0){
            result.put("createTime",createTime+"");
            // Milliseconds are truncated to whole seconds, e.g. playTime 2500 gives "2";
            // createTime is reported only when playTime is positive.
            result.put("ReadSecond",(int)(playTime/1000)+"");
        }
        return result;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Map<String, String> getCustomExtras() {
        return customExtras;
    }

    public String getEventID() {
        return eventID;
    }

    public String getEventName() {
        return eventName;
    }

    public long getPlayTime() {
        return playTime;
    }

    public String[] getSource() {
        return source;
    }

    public boolean isImmediate() {
        return immediate;
    }

    public void recordEvent() {
        AnalysisManager.recordEvent(this);
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCustomExtra(String key, String value) {
        if (customExtras == null){
            customExtras = new HashMap<>();
        }
        customExtras.put(key, value);
    }

    public void setCustomExtras(Map<String, String> customExtras) {
        this.customExtras = customExtras;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setSource(String... source) {
        this.source = source;
    }
}
