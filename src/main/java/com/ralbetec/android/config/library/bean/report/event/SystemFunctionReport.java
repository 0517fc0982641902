/*
 * Report bean for a function item. build fills the show count, click count and function data ID,
 * getEventCode tags the event System_Function, and convert returns the three values as strings
 * under fixed keys.
 */
package com.ralbetec.android.config.library.bean.report.event;

import java.util.HashMap;
import java.util.Map;

/**
 * description：功能事件上报bean
 * <br/>
 */
public class SystemFunctionReport implements ISystemReport {
    /**
     * 点击次数
     */
    private int clickCount;
    /**
     * 展示次数
     */
    private int showCount;
    /**
     * 功能数据ID
     */
    private String functionDataId;

    private SystemFunctionReport() {
    }

    /**
     * Show count comes before click count. For example, build(3, 1, "f9") yields ShowCount "3" and
     * ClickCount "1" in convert.
     */
    public static SystemFunctionReport build(int showCount, int clickCount, String functionDataId) {
        SystemFunctionReport report = new SystemFunctionReport();
        report.clickCount = clickCount;
        report.showCount = showCount;
        report.functionDataId = functionDataId;
        return report;
    }

    @Override
    public String getEventCode() {
        return "System_Function";
    }

    @Override
    public Map<String, String> convert() {
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("ShowCount", String.valueOf(showCount));
        resultMap.put("ClickCount", String.valueOf(clickCount));
        // A null functionDataId is stored as the text "null", because String.valueOf is used, so
        // the map always has three entries.
        resultMap.put("FunctionDataID", String.valueOf(functionDataId));
        return resultMap;
    }

    public String getFunctionDataId() {
        return functionDataId;
    }

    public void setFunctionDataId(String functionDataId) {
        this.functionDataId = functionDataId;
    }
}
