/*
 * Report bean for a page area. build fills the counts and three area identifiers, getEventCode
 * tags the event System_Page, and convert returns all five values as strings under fixed keys.
 */
package com.ralbetec.android.config.library.bean.report.event;

import java.util.HashMap;
import java.util.Map;

/**
 * description：页面事件记录
 * <br/>
 */
public class SystemPageReport implements ISystemReport {
    /**
     * 点击次数
     */
    private int clickCount;
    /**
     * 展示次数
     */
    private int showCount;
    /**
     * 区域数据ID
     */
    private String areaDataID;

    /**
     * areaId and areaTabId travel in convert as AreaID and AreaTabID, alongside areaDataID.
     */
    private String areaId;
    private String areaTabId;

    private SystemPageReport() {
    }

    @Override
    public String getEventCode() {
        return "System_Page";
    }

    /**
     * Parameter order matters because there are two ints and three Strings. For example, build(4,
     * 0, "d", "a", "t") gives showCount 4, clickCount 0, AreaDataID "d", AreaID "a" and AreaTabID
     * "t".
     */
    public static SystemPageReport build(int showCount, int clickCount, String areaDataID, String areaId, String areaTabId) {
        SystemPageReport report = new SystemPageReport();
        report.clickCount = clickCount;
        report.showCount = showCount;
        report.areaDataID = areaDataID;
        report.areaId = areaId;
        report.areaTabId = areaTabId;
        return report;
    }

    @Override
    public Map<String, String> convert() {
        // Every call returns five entries. Any null ID becomes the text "null" through
        // String.valueOf instead of being dropped.
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("ShowCount", String.valueOf(showCount));
        resultMap.put("ClickCount", String.valueOf(clickCount));
        resultMap.put("AreaDataID", String.valueOf(areaDataID));
        resultMap.put("AreaID", String.valueOf(areaId));
        resultMap.put("AreaTabID", String.valueOf(areaTabId));
        return resultMap;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaTabId() {
        return areaTabId;
    }

    public void setAreaTabId(String areaTabId) {
        this.areaTabId = areaTabId;
    }

    public String getAreaDataID() {
        return areaDataID;
    }

    public void setAreaDataID(String areaDataID) {
        this.areaDataID = areaDataID;
    }
}
