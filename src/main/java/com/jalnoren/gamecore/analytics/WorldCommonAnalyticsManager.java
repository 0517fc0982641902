/*
 * String keys for analytics events, plus one helper that records the game-start event through
 * AiolosSingleThread.recordEvent with a caller-supplied context string. Some constants are final;
 * the rest are plain static Strings, so any code that assigns one changes the key every later
 * reader sees.
 */
package com.jalnoren.gamecore.analytics;

import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;

public class WorldCommonAnalyticsManager {


    //影片相关数据
    public final static String GAMEPACKAGE_GAME_ENTER = "96B8D082-0017-CBB4-82B6-1ADB8DD76DD2"; //进入影片
    public final static String GAME_START_TYPE = "EC8EF70E2_F441_41E1_9755_EA9F8E39D16C"; //进入方式
    public final static String GAME_EXIT = "C2923E808_FA6B_7D89_4C1D_8E79E2F4BE0E"; //退出方式
    public final static String GAMEPACKAGE_GAME_COMPLETED = "0811169E-25DC-6237-0A49-C6F7BEB4DEBF";   //影片完成情况
    public final static String GAMEPACKAGE_GAME_EXIT = "E62ED602E_8160_408A_982D_B06F16C34062";
    public final static String GAMEPACKAGE_GAME_TIME_TOTAL = "2DC0AAC0-CAFF-A39A-B628-47F66BE922AF";


    //SDCard容量
    public final static String SDCARD_AVAILABLE_SIZE = "E9E123C5B_AD9E_45FA_97E0_91D437196E62";

    public final static String LAUNCH_INSTALLED_PACKAGE = "E5EE613CB_8475_444A_BE2B_DD4334DF8E5A";    //统计所有手机已安装影片
    public final static String LAUNCH_VISIT_PACKAGE = "E0501A05F_ECF3_4E0B_A9D0_06C79EDDD931";
    public final static String EXIT_POPUP_SHOW = "EACF57F9E_DEC2_49E0_8DF3_C759B3030AB5";
    public final static String EXIT_POPUP_CLICK = "EEA8E7A70_B931_4EA8_AC65_4E2CDF92FF8F";

    public final static String INTERSTITIAL_FROM = "E9859CD42_A6A1_4EF8_88C0_9359550CFEA3";


    /**
     * Unlike the constants above, these fields are not final and can be reassigned at runtime.
     */
    public static String MAIN_ACTIVITY_DIALOG_SHOW = "EF1F119AB_75F9_4F6D_BF30_A42E4BF8B02D";
    public static String MAIN_ACTIVITY_DIALOG_CLICK = "EC07C9E9A_1BDC_42C8_B466_B33BDB1BD01B";
    public static String WORLD_LANGUAGE_CHANGE = "E5C02014C_EEA2_4E19_BD76_7EF2BFBA9A85";    //  语言切换的统计
    public static String WORLD_AUTO_CLEAN = "E78819F02_A7ED_4549_9999_195C5DCDE992";
    public static String WORLD_AUTO_CLEAN_SUCCESS = "EB27FAC41_5C7E_4D7E_AB4E_F64C29CB6937";



    public static String REQUEST_SERVICE_TIME_ANALYTICS_AIOLOS = "E976F00FF_6902_4772_AEBF_54FB14E38D95";  //服务器请求时长统计点
    public static String REQUEST_SERVICE_FAILE_ANALYTICS_AIOLOS = "EF80DCD38_A891_42C2_B6A4_600679F0BB6A";  //服务器请求失败统计点

    /**
     * Sends the caller's text as the context of the GAME_START_TYPE event. The key is fixed, so
     * only the context changes between calls.
     */
    public static void recordGameStart(String recordGameStartContext) {
        AiolosSingleThread.recordEvent(WorldCommonAnalyticsManager.GAME_START_TYPE, recordGameStartContext);
    }
}
