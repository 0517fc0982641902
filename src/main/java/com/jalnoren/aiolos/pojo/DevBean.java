/*
 * Plain holder for one device's description, filled field by field in DevInfoProvider.buildDevBean
 * and read back through its getters; it does no checking or conversion of its own.
 */
package com.jalnoren.aiolos.pojo;

/** The device a report comes from (see DevInfoProvider). */
public class DevBean {
    /**
     * Filled from DeviceIds.getStoredMacAddress.
     */
    private String mac;
    private String androidid;
    /**
     * Filled with AiolosConfig.globalId in buildDevBean.
     */
    private String bitmapid;
    private String oaid;
    private String devid;
    /**
     * Filled from DeviceIds.getBrandModel, while brand below holds the platform's Build.BRAND.
     */
    private String bid;
    /**
     * Device type, language and system version are copied from AiolosConfig as they stand at build
     * time.
     */
    private String devType;
    private String brand;
    private String language;
    /**
     * Width and height joined by "*", e.g. "1080*2340".
     */
    private String resolution;
    private String systemVersion;
    /**
     * Set to "android" in buildDevBean.
     */
    private String systemType;

    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getAndroidid() { return androidid; }
    public void setAndroidid(String androidid) { this.androidid = androidid; }
    public String getBitmapid() { return bitmapid; }
    public void setBitmapid(String bitmapid) { this.bitmapid = bitmapid; }
    public String getOaid() { return oaid; }
    public void setOaid(String oaid) { this.oaid = oaid; }
    public String getDevid() { return devid; }
    public void setDevid(String devid) { this.devid = devid; }
    public String getBid() { return bid; }
    public void setBid(String bid) { this.bid = bid; }
    public String getDevType() { return devType; }
    public void setDevType(String devType) { this.devType = devType; }
    public String getBrand() { return brand; }
    public void setBrand(String brand) { this.brand = brand; }
    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
    public String getResolution() { return resolution; }
    public void setResolution(String resolution) { this.resolution = resolution; }
    public String getSystemVersion() { return systemVersion; }
    public void setSystemVersion(String systemVersion) { this.systemVersion = systemVersion; }
    public String getSystemType() { return systemType; }
    public void setSystemType(String systemType) { this.systemType = systemType; }
}
