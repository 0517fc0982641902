/*
 * Holds plain settings with no checks: each getter returns what its setter stored, or the field's
 * default.
 */
package com.ralbetec.android.analysis.sharjah.bean;

/** Settings PluginSharjah hands to the Sharjah module through AnalysisModuleInfo. */
public class SharjahAnalysisModuleConfigBuildBean {
    /**
     * Fields left unset keep Java defaults: zero, null and false.
     */
    private long schedulerTime;
    private String channel;
    private boolean debug;
    private boolean openDevelopmentHistoryAnalytics;
    private boolean pageViewsMonitor;
    private boolean abroad;
    private String baseHttpUrl;
    /** Entries posted in one request; the presenter splits larger sets. */
    private int analyticeOnceUploadMaxNum = 50;

    /**
     * schedulerTime is stored as given; this class fixes no unit or range for it.
     */
    public long getSchedulerTime() { return schedulerTime; }
    public void setSchedulerTime(long schedulerTime) { this.schedulerTime = schedulerTime; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    /**
     * The getter for the debug field is named isDebugMode, not isDebug.
     */
    public boolean isDebugMode() { return debug; }
    public void setDebug(boolean debug) { this.debug = debug; }
    public boolean isOpenDevelopmentHistoryAnalytics() { return openDevelopmentHistoryAnalytics; }
    public void setOpenDevelopmentHistoryAnalytics(boolean open) { this.openDevelopmentHistoryAnalytics = open; }
    public boolean isPageViewsMonitor() { return pageViewsMonitor; }
    public void setPageViewsMonitor(boolean pageViewsMonitor) { this.pageViewsMonitor = pageViewsMonitor; }
    public boolean isAbroad() { return abroad; }
    public void setAbroad(boolean abroad) { this.abroad = abroad; }
    /**
     * Null until set; nothing here checks its form.
     */
    public String getBaseHttpUrl() { return baseHttpUrl; }
    public void setBaseHttpUrl(String baseHttpUrl) { this.baseHttpUrl = baseHttpUrl; }
    public int getAnalyticeOnceUploadMaxNum() { return analyticeOnceUploadMaxNum; }
    /**
     * Stores any int unchanged, including zero or negative values; only the default of 50 comes
     * from this class.
     */
    public void setAnalyticeOnceUploadMaxNum(int max) { this.analyticeOnceUploadMaxNum = max; }
}
