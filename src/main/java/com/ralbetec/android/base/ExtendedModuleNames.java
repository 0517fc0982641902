/*
 * Registry names for the extended modules, added to the basic names inherited from ModuleNames.
 * Callers pass these strings to BBModuleManager.getModule and addModule.
 */
package com.ralbetec.android.base;

/**
 * Librarys name.
 */
public class ExtendedModuleNames extends ModuleNames {


    /**
     * The implicit super() call reaches the ModuleNames constructor, which throws first, so
     * construction always fails and the class only holds constants.
     */
    private ExtendedModuleNames(){
        throw new UnsupportedOperationException("can't instantiate ...");
    }

    public static final String PRIVACY = "privacy";

    /**
     * BASE_MODULE and NETWORK_MODULE hold the same strings as ModuleNames.BASE and NETWORK, so
     * they name the same registry entries and are likewise exempt from BBModuleManager's
     * dependency check.
     */
    public static final String BASE_MODULE = "base";
    public static final String NETWORK_MODULE = "network";
    public static final String ACCOUNT_BASE = "account_base";
    public static final String ACCOUNT_SONG = "account_song";
    public static final String ACCOUNT_STORY = "account_story";
    public static final String PAY_BASE = "pay_base";
    public static final String PAY_ALI = "pay_ali";
    public static final String PAY_WX = "pay_wx";
    public static final String PAY_HUAWEI = "pay_huawei";
    public static final String PAY_MI = "pay_mi";
    public static final String DOWNLOAD = "download";
    public static final String MVP = "mvp";
    public static final String CONFIG = "config";
    public static final String VIDEO = "video";

    /**
     * domain 模块
     */
    public static final String DOMAIN = "domain";

    /**
     * browser 模块
     */
    public static final String BROWSER = "browser";

    /**
     * 导航模块
     */
    public static final String NAVIGATION = "navigation";

    /**
     * share 模块
     */

    public static final String SHARE = "share";

    /**
     * Each value must stay distinct from names already registered, since addModule rejects a name
     * in use.
     */
    public static final String APP_DETAIL = "app_detail";

    /**
     * 分析模块
     */
    public static final String ANALYSIS_UMENG = "analysis_umeng";

    public static final String ANALYSIS_SHARJAH = "analysis_sharjah";

    public static final String ANALYSIS_GROWINGIO = "analysis_growingio";

    public static final String ANALYSIS_AIOLOS = "analysis_aiolos";

    public static final String DEVICE = "device";

    public static final String APP_MANAGER = "app_manager";

    public static final String BUGLY = "bugly";

    public static final String DEVICE_AAR = "deviceaar";

    public static final String NETWORK_CHANGE = "network_change";


    public static final String ACCOUNT_SHANYAN = "account_shanyan";
}
