package com.jalnoren.aiolos;

import java.util.Map;

/**
 * Aiolos settings. The instance is the one handed to Aiolos.startup (the analysis module's
 * AiolosAnalysisConfigBean); the static fields are what AiolosCore works out at startup from it
 * and from the device, read by the headers and the events.
 */
public class AiolosConfig {
    private static AiolosConfig instance = new AiolosConfig();

    public static String sdkName = "Aiolos";
    public static String sdkVersion = "11.0.3.35";
    public static String appKey;
    public static String chCode;
    public static String platform;
    public static String platform2;
    public static String projectId;
    public static String productId;
    public static boolean isDebug;
    public static String packageName;
    public static String verCode;
    public static String verId;
    public static String appVersion;
    public static String version;
    public static String osVer;
    public static String osSdkVer;
    public static String deviceModel;
    public static String deviceType;
    public static String deviceLang;
    public static int screenWidth;
    public static int screenHeight;
    public static String maxScreenSize;
    public static String minScreenSize;
    public static boolean logMemoryInfo;
    public static String globalId;
    public static Map<String, String> extraHeaders;
    /** Events are written to the log (debug builds). */
    public static boolean debugEnabled;

    /**
     * The device safety report's values, in the order of SafeBean's constructor (EventLogic.reportSafeInfo). Its
     * detectors (the safe library's internal checks) are not in the tree, so collectSafeInfo leaves the defaults;
     * the report is made only outside the child flow, which this app does not leave (DeviceUtils.isChildFlow).
     */
    public static boolean rootInfo, emulatorInfo, hookInfo, debugInfo, proxyInfo;
    public static int vpnInfo, signInfo;
    public static long multiOpenInfo, installerInfo, locationInfo;
    public static boolean accessibilityInfo;
    public static com.ralbetec.jalnoren.safe.SafeBean.Cell abiInfo;
    public static boolean buildTagsInfo, fingerprintInfo;

    public static void collectSafeInfo() {
    }

    private boolean enableToInit = true;
    private boolean debug;
    private boolean preInit;
    private boolean disableAntiDebug;
    private boolean lifeCycleFromApp;
    private String appKeyValue;
    private String channel;
    private String platformValue;
    private String platform2Value;
    private String projectID;
    private String productID;
    private String xxteaKey;
    private long accountId;
    private int clearEventDataSize = 10;
    private int connectTimeout = 15;
    private int writeTimeout = 15;
    private int readTimeout = 15;
    private boolean allowToCollectAndroidId = true;
    private boolean allowToCollectMac;
    private boolean allowToCollectSerial;
    private String oaid;
    private String vaid;
    private String aaid;

    public static AiolosConfig getInstance() {
        return instance;
    }

    /** Same object as getInstance: the settings startup was given. */
    public static AiolosConfig getConfig() {
        return instance;
    }

    static void setInstance(AiolosConfig config) {
        if (config != null) {
            instance = config;
        }
    }

    /** Request bodies, answers and the client header are XXTEA-encoded when a key is set. */
    public boolean isEnCodeRequestData() {
        return xxteaKey != null && !xxteaKey.isEmpty();
    }

    public boolean isEnableToInit() { return enableToInit; }
    public void setEnableToInit(boolean enableToInit) { this.enableToInit = enableToInit; }
    public boolean isDebug() { return debug; }
    public void setDebug(boolean debug) { this.debug = debug; }
    public boolean isPreInit() { return preInit; }
    public void setPreInit(boolean preInit) { this.preInit = preInit; }
    public boolean isDisableAntiDebug() { return disableAntiDebug; }
    public void setDisableAntiDebug(boolean disableAntiDebug) { this.disableAntiDebug = disableAntiDebug; }
    public boolean isLifeCycleFromApp() { return lifeCycleFromApp; }
    public void setLifeCycleFromApp(boolean lifeCycleFromApp) { this.lifeCycleFromApp = lifeCycleFromApp; }
    public String getAppKey() { return appKeyValue; }
    public void setAppKey(String appKey) { this.appKeyValue = appKey; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public String getPlatform() { return platformValue; }
    public void setPlatform(String platform) { this.platformValue = platform; }
    public String getPlatform2() { return platform2Value; }
    public void setPlatform2(String platform2) { this.platform2Value = platform2; }
    public String getProjectID() { return projectID; }
    public void setProjectID(String projectID) { this.projectID = projectID; }
    public String getProductID() { return productID; }
    public void setProductID(String productID) { this.productID = productID; }
    public String getXxteaKey() { return xxteaKey; }
    public void setXxteaKey(String xxteaKey) { this.xxteaKey = xxteaKey; }
    public long getAccountId() { return accountId; }
    public void setAccountId(long accountId) { this.accountId = accountId; }
    public int getClearEventDataSize() { return clearEventDataSize; }
    public int getConnectTimeout() { return connectTimeout; }
    public int getWriteTimeout() { return writeTimeout; }
    public int getReadTimeout() { return readTimeout; }
    public boolean isAllowToCollectAndroidId() { return allowToCollectAndroidId; }
    public boolean isAllowToCollectMac() { return allowToCollectMac; }
    public boolean isAllowToCollectSerial() { return allowToCollectSerial; }
    public String getOaid() { return oaid; }
    public void setOaid(String oaid) { this.oaid = oaid; }
    public String getVaid() { return vaid; }
    public String getAaid() { return aaid; }
}
