/*
 * Holds the route path strings as constant fields of an annotation type, which Java makes
 * implicitly public, static and final, so callers refer to each route by its constant name. @Keep
 * tells the Android shrinker to keep the type. Every value starts with a slash and has exactly two
 * segments. No two constants share a value.
 */
package com.jalnoren.aroter;

import androidx.annotation.Keep;

@Keep
public @interface ARoutePathConstant {

    /**
     * This path has no Plugin_ prefix and is separate from PLUGIN_GOOGLE_VERIFY below, which uses
     * a different path.
     */
    String VERIFY_IMPL = "/verify/VerifyImpl"; // 验证模块Service
    String PLUGIN_MOCK = "/Plugin_Mock/Mock"; // Mock模块路由地址
    String PLUGIN_FIREBASE = "/Plugin_Firebase/Firebase";
    String PLUGIN_FIREBASE_DEVELOPER_CONFIG = "/Plugin_Firebase_Developer_Config/Config";  //远端配置数据
    String PLUGIN_FIREBASE_ANALYSIS = "/Plugin_FirebaseAnalytis/FirebaseAnalytis";    //Firebase事件上传
    String PLUGIN_GAMEFIX = "/Plugin_GameFix/GameFix";
    String PLUGIN_TIMER = "/Plugin_Timer/Timer";  //定时器
    String PLUGIN_THEME = "/Plugin_Theme/Theme";  //世界页主题化接口
    String PLUGIN_COURSE = "/Plugin_Course/Course";
    String PLUGIN_WORLD = "/Plugin_World/World";   //世界页
    String PLUGIN_WORLD_PARENT_CENTER = "/Plugin_WorldParentCenter/WorldParentCenter";   //家长中心
    String PLUGIN_REST = "/Plugin_Rest/Rest";   //休息管理
    String PLUGIN_WEB_VIEW = "/Plugin_WebView/WebView";   //显示web页面
    String PLUGIN_GOOGLE_PAY = "/Plugin_GooglePay/GooglePay";
    String PLUGIN_GOOGLE_VERIFY = "/Plugin_GoogleVerify/Verify";
    String PLUGIN_VIDEO_ONLINE = "/Plugin_VideoOl/VideoOl";   //视频在线播放
    /**
     * The path segments differ from the constant's name, so a path cannot be rebuilt from the
     * name; always use the constant.
     */
    String PLUGIN_NEW_GAME_POP = "/Plugin_TelraRix/TelraRix";   //新游戏弹窗页面
    String PLUGIN_DEVELOP_KIT = "/Plugin_Develop_Kit/DevelopKit";   //开发包处理
    String PLUGIN_REC_BOX = "/Plugin_RecBox/RecBox";
    String PLUGIN_BUGLY = "/Plugin_Bugly/Bugly";   //上传bugly
    String PLUGIN_SHARJAH = "/Plugin_Sharjah/Sharjah";
    String PLUGIN_GOOGLE_UPDATE = "/Plugin_GoogleUpdate/GoogleUpdate";
    /**
     * Unlike most entries, the first segment here has no Plugin_ prefix.
     */
    String PLUGIN_BASE_SERVICE = "/BaseService/Base";   //基础服务
    String PLUGIN_GAM_ASSETS = "/Plugin_GameAssets/GameAssets";
    String PLUGIN_ACCOUNT = "/Plugin_Account/Account";
    String PLUGIN_YOUTUBE_VIDEO = "/Plugin_YoutubeVideo/YoutubeVideo";   //YoutubeVideo模块
    String PLUGIN_GOOGLE_RATE = "/Plugin_ObdeTro/ObdeTro";   //GoogleRate模块
    String PLUGIN_GOOGLE_SUBSCRIBE = "/Plugin_SydeTix/Subscribe";
    String PLUGIN_AD_UMP = "/Plugin_Ad_Ump/Ump";
    String PLUGIN_AD_BASE = "/Plugin_Ad_Base/AdBaseManager";   //广告接口实现类
    String PLUGIN_AIOLOS = "/Plugin_Aiolos/Aiolos";   //Aiolos插件业务类接口
}
