/*
 * Mutable settings for the analytics module, written through setters that return this so calls can
 * be chained, and read back through plain getters. Defaults are lifecycle handling on, Android ID
 * and Google ad ID collection allowed, init enabled, an event argument length of 512, and debug
 * taken from BBHelper.isDebug() when the object is built. AiolosConfig.initAiolos copies only
 * appKey, channel, platform, platform2, projectId, productId and debug from it.
 */
package com.ralbetec.jalnoren.analysis.aiolos;

import com.ralbetec.jalnoren.base.BBHelper;

public final class AiolosCustomConfig {
    /**
     * Has no initializer, so it starts false. Fields are package-private, so code in the same
     * package can set them without going through the setters.
     */
    boolean disableAntiDebug;
    boolean disableLifeCycle = false;
    //是否允许获取androidid
    boolean allowToCollectAndroidId = true;
    //是否允许获取googleid
    boolean allowToCollectGoogleAdId = true;
    //是否初始化
    boolean enableToInit = true;
    //打印日志
    boolean debug = BBHelper.isDebug();

    /**
     * Stays 0 until set.
     */
    int clearEventDataSize;
    int eventArgLength = 512;

    String projectId;

    String channel;
    String deviceType;
    String platform;
    String productId;
    String platform2;

    String appKey;

    public boolean getAllowToCollectAndroidId() {
        return allowToCollectAndroidId;
    }

    public boolean getAllowToCollectGoogleAdId() {
        return allowToCollectGoogleAdId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public int getClearEventDataSize() {
        return clearEventDataSize;
    }

    public String getDeviceType() {
        // Turns null into an empty string; the other String getters return null when their value
        // was never set.
        return deviceType == null ? "" : deviceType;
    }

    public int getEventArgLength() {
        return eventArgLength;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatform2() {
        return platform2;
    }

    public String getProductId() {
        return productId;
    }

    public String getProjectId() {
        return projectId;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isDisableAntiDebug() {
        return disableAntiDebug;
    }

    public boolean isDisableLifeCycle() {
        return disableLifeCycle;
    }

    public boolean isEnableToInit() {
        return enableToInit;
    }

    //设置是否允许获取androidid
    public AiolosCustomConfig setAllowToCollectAndroidId(boolean allowToCollectAndroidId) {
        this.allowToCollectAndroidId = allowToCollectAndroidId;
        return this;
    }

    //设置是否允许获取googleid
    public AiolosCustomConfig setAllowToCollectGoogleAdId(boolean allowToCollectGoogleAdId) {
        this.allowToCollectGoogleAdId = allowToCollectGoogleAdId;
        return this;
    }

    public AiolosCustomConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public AiolosCustomConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public AiolosCustomConfig setClearEventDataSize(int clearEventDataSize) {
        this.clearEventDataSize = clearEventDataSize;
        return this;
    }

    public AiolosCustomConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public AiolosCustomConfig setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public AiolosCustomConfig setDisableAntiDebug(boolean disableAntiDebug) {
        this.disableAntiDebug = disableAntiDebug;
        return this;
    }

    public AiolosCustomConfig setDisableLifeCycle(boolean disableLifeCycle) {
        this.disableLifeCycle = disableLifeCycle;
        return this;
    }

    /**
     * Only stores the flag; AiolosConfig.initAiolos takes its enable flag from its own parameter,
     * not from this field.
     */
    public AiolosCustomConfig setEnableToInit(boolean enableToInit) {
        this.enableToInit = enableToInit;
        return this;
    }

    public AiolosCustomConfig setEventArgLength(int eventArgLength) {
        this.eventArgLength = eventArgLength;
        return this;
    }

    public AiolosCustomConfig setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public AiolosCustomConfig setPlatform2(String platform2) {
        this.platform2 = platform2;
        return this;
    }

    public AiolosCustomConfig setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public AiolosCustomConfig setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }
}
