/*
 * Report bean for a configured ad. build fills the show count, click count and config ID,
 * getEventCode tags the event System_Config, and convert turns the fields into a string map.
 */
package com.ralbetec.android.config.library.bean.report.event;

import java.util.HashMap;
import java.util.Map;

/**
 * description：配置广告事件上报Bean
 * <br/>
 */
public class SystemConfigReport implements ISystemReport {
    /**
     * 点击次数
     */
    private int clickCount;
    /**
     * 展示次数
     */
    private int showCount;
    /**
     * 配置广告ID
     */
    private String configId;

    private SystemConfigReport() {
    }

    /**
     * Arguments come as show count, then click count. For example, build(5, 2, "c1") gives
     * showCount 5 and clickCount 2.
     */
    public static SystemConfigReport build(int showCount, int clickCount, String configId) {
        SystemConfigReport report = new SystemConfigReport();
        report.clickCount = clickCount;
        report.showCount = showCount;
        report.configId = configId;
        return report;
    }

    @Override
    public String getEventCode() {
        return "System_Config";
    }

    @Override
    public Map<String, String> convert() {
        // A new map on each call, so callers may change it. For the example above it holds
        // ShowCount "5", ClickCount "2" and ConfigID "c1".
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("ShowCount", String.valueOf(showCount));
        resultMap.put("ClickCount", String.valueOf(clickCount));
        // String.valueOf turns a null configId into the text "null" rather than leaving the key
        // out.
        resultMap.put("ConfigID", String.valueOf(configId));
        return resultMap;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }
}
