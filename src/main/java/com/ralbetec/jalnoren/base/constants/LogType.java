package com.ralbetec.jalnoren.base.constants;

/**统计类型*/
public class LogType {

    /**
     * AD统计类型
     */
    public static final String AD = "AD";

    /**
     * AD Banner统计类型
     */
    public static final String AD_BANNER = "AD_BANNER";

    /**
     * AD 激励视频 统计类型
     */
    public static final String AD_REWARDDVIDEO = "AD_REWARDVIDEO";

    /**
     * AD 开屏 统计类型
     */
    public static final String AD_SPLASH = "AD_SPLASH";

    /**
     * AD_INTERSTITIAL统计类型
     */
    public static final String AD_INTERSTITIAL= "AD_INTERSTITIAL";

    /**
     * 统计
     */
    public static final String ANALYSIS = "ANALYSIS";

    /**
     * Umeng
     */
    public static final String UMENG = "ANALYSIS_UMENG";

    /**
     * Aiolos
     */
    public static final String AIOLOS = "ANALYSIS_AIOLOS";

    /**
     * 数据输入输出统计类型
     */
    public static final String DATA = "DATA";

    /**
     * GAME统计类型
     */
    public static final String GAME = "GAME";

    /**
     * 初始化统计类型
     */
    public static final String INITIALIZE = "INITIALIZE";

    /**
     * 初始化本module统计类型
     */
    public static final String MODULE = "INITIALIZE_MODULE";

    /**
     * 初始化sdk统计类型,只有本module需要用的第三方sdk才会使用
     */
    public static final String SDK = "INITIALIZE_SDK";

    /**
     * 初始化第三方sdk统计类型，被依赖的module所需要的sdk会使用这个。和sdkType的效果一样
     */
    public static final String SDK_THIRD = "INITIALIZE_SDK_THIRD";
}
