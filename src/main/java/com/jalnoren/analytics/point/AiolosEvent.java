/*
 * Defines a fixed catalogue of analytics event points as enum constants, each pairing an event
 * code string with a readable label passed once to the constructor. getEventCode returns the code
 * and getEventName returns the label. Both fields are final and set only by the constructor, so
 * each constant keeps the same pair for the life of the program. The codes follow no single
 * format: some are upper-case identifiers joined by underscores, some are lower-case hyphenated
 * identifiers, some are plain words, and none is checked. toString reports the pair instead of the
 * constant's name.
 */
package com.jalnoren.analytics.point;

/**
 * @名称: Aiolos 事件点
 */
public enum AiolosEvent {

    /** 公共统计-启动-语言地区 */
    APP_LAUNCH_REGION("E9236BB2F_C592_4E2B_A749_888FE99B73DF", "公共统计-启动-语言地区"),

    /** 公共统计-页面数据-ip */
    COMMON_PAGE_IP_CLICK("EA3D21A20_73C7_4419_83EE_263838D46237", "公共统计-页面数据-ip"),

    /** 公共统计-子包下载-点击下载 */
    DOWNLOAD_CLICK("E6B692CE5_4A15_4F42_B0D9_9331B7B3779A", "公共统计-子包下载-点击下载"),

    /** 公共统计-子包下载-下载完成 */
    DOWNLOAD_COMPLETE("E8B29A529_4481_4AC4_970E_10601494C689", "公共统计-子包下载-下载完成"),

    /** 公共统计-子包下载-下载用时 */
    DOWNLOAD_TIME("EFF40A6A5_06AD_4561_89CC_75EC4AAAADF5", "公共统计-子包下载-下载用时"),

    /** 公共统计-子包下载-点击未开始下载 */
    DOWNLOAD_START_FAIL("E6A8E887C_B4F7_4869_AE30_302B65DD0247", "公共统计-子包下载-点击未开始下载"),

    /** 公共统计-子包下载-子包下载失败 */
    DOWNLOAD_FAIL("EF469F759_6C77_4C46_B2C3_E21DD0055D45", "公共统计-子包下载-子包下载失败"),

    /** 公共统计-子包下载-子包语言包下载 */
    DOWNLOAD_SOUND_RESULT("f6a0852a-f325-417d-a93b-c4c6d15cf757", "公共统计-子包下载-子包语言包下载"),

    /** 公共统计-子包下载-未下载完成子包清理 */
    DOWNLOAD_FAILED_CLEAR("d051ef3f-9c5a-4624-90f4-1d9fb45d74eb", "公共统计-子包下载-未下载完成子包清理"),

    /** 公共统计-静默下载-静默下载开始 */
    DOWNLOAD_SILENT_START("E459F9581_3D73_4A18_829C_B567ACCC9625", "公共统计-静默下载-静默下载开始"),

    /** 公共统计-静默下载-静默下载完成 */
    DOWNLOAD_SILENT_COMPLETE("E009A1145_F855_42CC_B9F2_FF35AC315687", "公共统计-静默下载-静默下载完成"),

    /** 公共统计-子包下载-FastFollow下载完成 */
    DOWNLOAD_FAST_FOLLOW_COMPLETE("EE87A669F_6D90_47BC_86C1_7FEF88E27F2D", "公共统计-子包下载-FastFollow下载完成"),

    /** 网络测试-DNS-请求结果 */
    NET_DNS_RESULT("E48318F88_9D96_49B4_89F7_E136A958C85D", "网络测试-DNS-请求结果"),

    /** 网络测试-首页域名切换-请求结果 */
    NET_HOST_TEST_RESULT("E48318F88_9D96_49B4_89F7_E136A958C85D", "网络测试-首页域名切换-请求结果"),

    /** 公共统计-Bundle下载-开始下载 */
    BUNDLE_DOWNLOAD_START("ED78B311C_AF88_4B63_BAF3_4CD5557E4001", "公共统计-Bundle下载-开始下载"),

    /** 公共统计-Bundle下载-下载完成 */
    BUNDLE_DOWNLOAD_COMPLETE("EAD32A3A9_20E5_4657_8B5E_CDA9163E1633", "公共统计-Bundle下载-下载完成"),

    /** 公共统计-Bundle下载-下载失败 */
    BUNDLE_DOWNLOAD_FAIL("E7E12B69B_2088_4C9B_97C8_4E0CEE7FE750", "公共统计-Bundle下载-下载失败"),
    /** 公共统计-Bundle下载-下载用时 */
    BUNDLE_DOWNLOAD_TIME("ECCF452DD_B7E0_4A35_AAC7_FF696FF1C7DE", "公共统计-Bundle下载-下载用时"),
    /** 公共统计-活动插屏 */
    INSERT_PICTURE("0de96c7d-3c74-4a2a-9797-2835eb81ba29", "公共统计-活动插屏"),

    /** 开发配置-异常上报 */
    EXCEPTION("E6B179BCF_21E5_47D9_9D3B_7D9137F26330", "开发配置-异常上报"),

    /** 开发统计-谷歌补单结果 */
    ORDER_REPAIR_RESULT("E3E6579C6_B8C7_43C4_889C_EFEC831FFE10", "开发统计-谷歌补单结果"),


    /** 开发配置-游戏协议 */
    GAME_PROTOCOL("EE2E560B4_729F_4E98_8298_31A7B0EA8F5D", "开发配置-游戏协议"),

    /** 开发统计-游戏初始化任务错误 */
    GAME_INIT_TASK_ERROR("E346B61DF_A581_4D8C_839C_2FCD9CDFE7AD", "开发统计-游戏初始化任务错误"),

    /** 开发统计-游戏初始化任务超时 */
    GAME_INIT_TASK_TIMEOUT("E332C0DD6_C82F_4585_BA13_64640DAF8183", "开发统计-游戏初始化任务超时"),

    /** 开发配置-点击游戏前台服务 */
    GAME_CLICK_FOREGROUND_SERVICE("EB526C78B_2499_4B1B_9450_5581B1D419A7", "开发配置-点击游戏前台服务"),

    /** 开发配置-启动视频加载错误 */
    SPLASH_VIDEO_ERROR("E0AB0E6F5_2DF6_4DFD_A341_19AE53D323FA", "开发配置-启动视频加载错误"),

    /** 广告统计-广告功能使用情况 */
    AD_USES_HIDE("E885D62BD_4E65_4094_906B_7C9DDB9D76A7", "广告统计-广告功能使用情况"),

    /** 首页-点击 */
    HOME_PAGE_CLICK("homepage_click_202312", "首页-点击"),

    /** lobby_click——大厅-点击 */
    HOME_INDEX_CLICK("lobby_click", "大厅-点击"),

    /** homepage_theme_pv——首页-主题入口曝光 */
    HOME_THEME_ENTER_EXPOSED("homepage_theme_pv", "首页-主题入口曝光"),

    /** homepage_theme_click——首页-主题入口点击 */
    HOME_THEME_CLICK("homepage_theme_click", "首页-主题入口点击"),

    /** theme_pv——主题页面曝光 */
    THEME_EXPOSED("theme_pv", "主题页面曝光"),
    
    /** YouTube页面无网络上报 */
    THEME_YOUTUBE_NOT_NET("EA8634845_F3E1_4CDE_866C_C51D7F9C07A7", "YouTube页面无网络上报"),

    /** homepage_course_PV——首页-课程入口曝光次数 */
    COURSE_HOME_SHOW("homepage_course_PV", "首页-课程入口曝光次数"),

    /** homepage_course_click——首页-课程入口点击次数 */
    COURSE_HOME_CLICK("homepage_course_click", "首页-课程入口点击次数"),

    /** coursepage_PV——课程二级页曝光次数 */
    COURSE_PAGE_SHOW("coursepage_PV", "课程二级页曝光次数"),

    /** 激励解锁来源 */
    REWARD_SOURCE("ad_unlock", "激励解锁来源"),

    /** subscribe_pv——公共统计-订阅页面曝光 */
    SUBSCRIBE_SHOW("subscribe_pv", "公共统计-订阅页面曝光"),

    /** subscribe_Loadsuccessful——公共统计-订阅页面加载成功 */
    SUBSCRIBE_LOAD_SUCCESS("subscribe_Loadsuccessful", "公共统计-订阅页面加载成功"),

    /** subscribe_staytime——公共统计-订阅页面停留时长 */
    SUBSCRIBE_STAY_TIME("subscribe_staytime", "公共统计-订阅页面停留时长"),

    /** subscribe_click——公共统计-订阅页面点击 */
    SUBSCRIBE_CLICK("subscribe_click", "公共统计-订阅页面点击"),

    /** subscribe_startpay——公共统计-发起支付 */
    SUBSCRIBE_PAY_START("subscribe_startpay", "公共统计-发起支付"),

    /** subscribe_Payment_succeeded——公共统计-支付成功 */
    SUBSCRIBE_PAY_SUCCESS_NEW("subscribe_Payment_succeeded", "公共统计-支付成功"),

    /** subscribe_AD_pv——公共统计-激励按钮展示 */
    SUBSCRIBE_AD_SHOW("subscribe_AD_pv", "公共统计-激励按钮展示"),

    /** subscribe_AD_click——公共统计-激励按钮点击 */
    SUBSCRIBE_AD_CLICK("subscribe_AD_click", "公共统计-激励按钮点击"),

    /** 公共统计-激励广告-奖励返回成功 */
    SUBSCRIBE_REWARD_SUCCESS("cc40643d-9142-4ca6-83db-b329abe8cd08", "公共统计-激励广告-奖励返回成功"),

    /** 公共统计-激励广告-奖励返回失败 */
    SUBSCRIBE_REWARD_FAIL("8b083bb0-9898-4593-b9c3-d497eed83add", "公共统计-激励广告-奖励返回失败"),

    /** 公共统计-订阅流程-支付成功-套餐与优惠 */
    SUBSCRIBE_PAY_SUCCESS("EF2EF3C5F_B230_40A1_8D54_5F071A893C82", "公共统计-订阅流程-支付成功-套餐与优惠"),

    /** Payment_succeeded_new_or_old——公共统计-订阅流程-支付成功-新老用户 */
    SUBSCRIBE_PAY_SUCCESS_USER("Payment_succeeded_new_or_old", "公共统计-订阅流程-支付成功-新老用户"),

    /** 付费统计-付费成功来源 */
    SUBSCRIBE_PURCHASE_SUCCESS("deba8935-d3b6-4282-bbc5-26e6fbf6e1b5", "付费统计-付费成功来源"),

    /** subscribe_no_sku——订阅页面-访问地区未配置套餐 */
    SUBSCRIBE_PRODUCT_EMPTY("subscribe_no_sku", "订阅页面-访问地区未配置套餐"),

    /** subscribe_product_error——订阅页面-套餐错误 */
    SUBSCRIBE_PRODUCT_ERROR("subscribe_product_error", "订阅页面-套餐错误"),

    /** subscribe_connect_fail——订阅页面连接失败 */
    SUBSCRIBE_CONNECT_ERROR("subscribe_connect_fail", "订阅页面连接失败"),

    /** subscribe_pay_error——付费统计-订阅支付错误 */
    SUBSCRIBE_PAY_ERROR("subscribe_pay_error", "付费统计-订阅支付错误"),

    /** Payment_result——付费统计-订阅支付结果 */
    SUBSCRIBE_PAY_RESULT("Payment_result", "付费统计-订阅支付结果"),

    /** pay_track——付费统计-支付流程路径 */
    SUBSCRIBE_PAY_TRACK("pay_track", "付费统计-支付流程路径"),

    /** RB2FD5097_A40C_DC2A_9A20_D453D05C84EB——首页-首页右上角会员入口点击 */
    SUBSCRIBE_HOME_MENU_CLICK("RB2FD5097_A40C_DC2A_9A20_D453D05C84EB", "首页-首页右上角会员入口点击"),

    /** homepage_vip_subscribed_pv——首页会员点击-已订阅弹窗展示 */
    SUBSCRIBE_HOME_POPUP_SHOW("homepage_vip_subscribed_pv", "首页会员点击-已订阅弹窗展示"),

    /** homepage_vip_subscribed_click——首页会员点击-已订阅弹窗点击 */
    SUBSCRIBE_HOME_POPUP_CLICK("homepage_vip_subscribed_click", "首页会员点击-已订阅弹窗点击"),

    // --------------------------------------------------- 账号模块 ----------------------------------------------------

    /** startapp_babyIDstatus——公共统计-启动-登录状态 */
    ACCOUNT_LOGIN_STATE("startapp_babyIDstatus", "公共统计-启动-登录状态"),

    /** babyID_loginpop_pv——公共统计-帐号模块-登录弹窗展示 */
    ACCOUNT_LOGIN_POPUP_SHOW("babyID_loginpop_pv", "公共统计-帐号模块-登录弹窗展示"),

    /** babyID_loginpop_click——公共统计-帐号模块-登录弹窗点击 */
    ACCOUNT_LOGIN_POPUP_CLICK("babyID_loginpop_click", "公共统计-帐号模块-登录弹窗点击"),

    /** babyID_LoginResults——公共统计-帐号模块-登录结果 */
    ACCOUNT_LOGIN_RESULT("babyID_LoginResults", "公共统计-帐号模块-登录结果"),

    /** babyID_register_pv——公共统计-账号模块-注册界面展示 */
    ACCOUNT_REGISTER_POPUP_SHOW("babyID_register_pv", "公共统计-账号模块-注册界面展示"),

    /** babyID_register_click——公共统计-账号模块-注册界面点击 */
    ACCOUNT_REGISTER_POPUP_CLICK("babyID_register_click", "公共统计-账号模块-注册界面点击"),

    /** babyID_registerResult——公共统计-账号模块-注册提交结果 */
    ACCOUNT_REGISTER_RESULT("babyID_registerResult", "公共统计-账号模块-注册提交结果"),

    /**
     * babyID_sendcode—— 公共统计-账号模块-发送验证码
     */
    ACCOUNT_VERIFY_CODE_SEND("babyID_sendcode", "公共统计-账号模块-发送验证码"),

    /** babyID_Sync—— 公共统计-账号模块-获取同步信息 */
    ACCOUNT_BIND_GET_RESULT("babyID_Sync", "公共统计-账号模块-获取同步信息"),

    /**
     * babyID_Sync_click—— 公共统计-账号模块-用户同意同步状态
     */
    ACCOUNT_BIND_AGREE("babyID_Sync_click", "公共统计-账号模块-用户同意同步状态"),

    /**
     * babyID_SyncResults—— 公共统计-账号模块-同步结果
     */
    ACCOUNT_BIND_RESULT("babyID_SyncResults", "公共统计-账号模块-同步结果"),

    /** babyID_logout_success——公共统计-账号模块-成功登出 */
    ACCOUNT_LOGOUT_SUCCESS("babyID_logout_success", "公共统计-账号模块-成功登出"),

    /** babyID_register_syncPV——公共统计-账号模块-注册后同步弹窗展示 */
    ACCOUNT_REGISTER_BIND_SHOW("babyID_register_syncPV", "公共统计-账号模块-注册后同步弹窗展示"),

    /** babyID_register_syncClick——公共统计-账号模块-注册后同步弹窗点击 */
    ACCOUNT_REGISTER_BIND_CLICK("babyID_register_syncClick", "公共统计-账号模块-注册后同步弹窗点击"),

    /** babyID_ChangePassword——公共统计-账号模块-修改密码界面展示 */
    ACCOUNT_PASSWORD_FORGOT_SHOW("babyID_ChangePassword", "公共统计-账号模块-修改密码界面展示"),

    /** babyID_ChangePasswordClick—— 公共统计-账号模块-修改密码界面点击 */
    ACCOUNT_PASSWORD_FORGOT_CLICK("babyID_ChangePasswordClick", "公共统计-账号模块-修改密码界面点击"),

    /** babyID_ChangePasswordResult——公共统计-账号模块-修改密码提交结果 */
    ACCOUNT_PASSWORD_FORGOT_RESULT("babyID_ChangePasswordResult", "公共统计-账号模块-修改密码提交结果"),

    /** babyID_switchpop_Pv——公共统计-帐号模块-选择登录or注册弹窗展示 */
    ACCOUNT_LOGIN_CHOOSE_SHOW("babyID_switchpop_Pv", "公共统计-帐号模块-选择登录or注册弹窗展示"),

    /** babyID_switchpop_Click——公共统计-帐号模块-选择登录or注册弹窗点击 */
    ACCOUNT_LOGIN_CHOOSE_CLICK("babyID_switchpop_Click", "公共统计-帐号模块-选择登录or注册弹窗点击"),

    /** account_frozen_poppv——公共统计-帐号模块-账号冻结弹窗展示 */
    ACCOUNT_FROZEN_SHOW("account_frozen_poppv", "公共统计-帐号模块-账号冻结弹窗展示"),

    /** account_frozen_popclick——公共统计-帐号模块-账号冻结弹窗点击 */
    ACCOUNT_FROZEN_CLICK("account_frozen_popclick", "公共统计-帐号模块-账号冻结弹窗点击"),

    // -------------------------------------------------- 家长中心 -----------------------------------------------------

    /** parents_my_pv */
    PARENT_ACCOUNT_SHOW("parents_my_pv", "家长中心-我的my-展示"),

    /** parents_my_pv_click */
    PARENT_ACCOUNT_CLICK("parents_my_pv_click", "家长中心-我的my-点击"),

    /** setting_languages——家长中心-设置页-语言 */
    PARENT_LANGUAGE_CLICK("setting_languages", "家长中心-设置页-语言"),

    /** setting_noads——家长中心-设置-去广告点击 */
    PARENT_SETTING_REMOVE_AD_CLICK("setting_noads", "家长中心-设置-去广告点击"),

    /** setting_deleteaccount */
    SETTING_DELETE_ACCOUNT_CLICK("setting_deleteaccount", "设置页-注销删除账号点击"),

    // -------------------------------------------------- 订阅之外 -----------------------------------------------------

    /** push_appreceived——推送-应用收到消息 */
    PUSH_RECEIVE("push_appreceived", "推送-应用收到消息"),

    /** push_click——推送-点击通知栏 */
    PUSH_CLICK("push_click", "推送-点击通知栏"),

    /** push_launch——推送-进入子包 */
    PUSH_LAUNCH("push_launch", "推送-进入子包"),

    /** E66B9E914_E559_3AE3_F0EF_5C20231025A1	[广告组]新家长验证弹窗-展示次数 */
    CMP_VERIFY_DIALOG_SHOW("E66B9E914_E559_3AE3_F0EF_5C20231025A1", "[广告组]新家长验证弹窗-展示次数"),
    /** E66B9E914_E559_3AE3_F0EF_5C20231025A2	[广告组]新家长验证弹窗-验证结果 */
    CMP_VERIFY_DIALOG_RESULT("E66B9E914_E559_3AE3_F0EF_5C20231025A2", "[广告组]新家长验证弹窗-验证结果"),
    /** E66B9E914_E559_3AE3_F0EF_5C20231025A3	[广告组]CMP弹窗-展示次数 */
    CMP_DIALOG_SHOW("E66B9E914_E559_3AE3_F0EF_5C20231025A3", "[广告组]CMP弹窗-展示次数"),
    /** E66B9E914_E559_3AE3_F0EF_5C20231025A4	[广告组]同意撤销按钮-展示次数 */
    CONSENT_BTN_SHOW("E66B9E914_E559_3AE3_F0EF_5C20231025A4", "[广告组]同意撤销按钮-展示次数"),
    /** E66B9E914_E559_3AE3_F0EF_5C20231025A5	[广告组]同意撤销按钮-点击次数 */
    CONSENT_BTN_CLICK("E66B9E914_E559_3AE3_F0EF_5C20231025A5", "[广告组]同意撤销按钮-点击次数"),

    /** E66B9E914_E559_3AE3_F0EF_5C20231130A6 	[广告组]首页展示次数仅冷启动 */
    MAIN_PAGE_SHOW("E66B9E914_E559_3AE3_F0EF_5C20231130A6", "[广告组]首页展示次数仅冷启动"),

    /** E66B9E914_E559_3AE3_F0EF_5C20240223A7	[广告组]CMP弹窗-CMP请求更新用户意见响应耗时 */
    AD_CMP_CONSENT_TIME("E66B9E914_E559_3AE3_F0EF_5C20240223A7", "[广告组]CMP弹窗-CMP请求更新用户意见响应耗时"),

    /** E66B9E914_E559_3AE3_F0EF_5C20240223A8	[广告组]CMP弹窗-UMPConsentStatus结果 */
    AD_CMP_CONSENT_STATUS("E66B9E914_E559_3AE3_F0EF_5C20240223A8", "[广告组]CMP弹窗-UMPConsentStatus结果"),

    /** E66B9E914_E559_3AE3_F0EF_5C20240223A9	[广告组]CMP弹窗-CMP请求更新用户意见失败 */
    AD_CMP_CONSENT_FAIL("E66B9E914_E559_3AE3_F0EF_5C20240223A9", "[广告组]CMP弹窗-CMP请求更新用户意见失败"),

    /** getBillingConfigAsync谷歌地区上报 */
    GOOGLE_BILLING_CONFIG("googleplay_dau", "getBillingConfigAsync谷歌地区上报"),

    /**
     * Exposure half of a pair with DAILY_WEEKLY_CLICK. The two codes share the prefix
     * "dailyweekly_" and differ only in the "_PV" or "_click" suffix, the same show/click
     * convention used by the home, course and subscribe constants above.
     */
    DAILY_WEEKLY_SHOW("dailyweekly_PV", "每日/每周卡片曝光"),

    /**
     * Click half of the DAILY_WEEKLY pair. Its label names the same daily/weekly card as
     * DAILY_WEEKLY_SHOW, so the two can be read side by side even though their codes are separate
     * strings.
     */
    DAILY_WEEKLY_CLICK("dailyweekly_click", "每日/每周卡片点击"),

    /**
     * Code and label are independent strings. Renaming this constant changes only name() and
     * valueOf lookups, not what getEventCode returns.
     */
    NEW_USER_IN_2_MINS("newuser_in2mins", "新用户2分钟内点击行为"),

    /**
     * The code "homepage_recent_click" is a plain lower-case word string like HOME_THEME_CLICK.
     * Whoever reads getEventCode receives exactly this text, so editing it changes the reported
     * event while the Java identifier stays the same.
     */
    HOME_RECENT_CLICK("homepage_recent_click", "首页-点击最近入口点击"),

    /**
     * Exposure member of the built-in package pair. DEFAULT_PACKAGE_CLICK and DEFAULT_PACKAGE_TIME
     * share the "newuser_defaultpackage_" prefix and differ only in their suffix.
     */
    DEFAULT_PACKAGE_SHOW("newuser_defaultpackage_PV", "新用户-内置子包曝光"),

    /**
     * Click member of the built-in package pair. Its label names the same built-in package as the
     * show event above.
     */
    DEFAULT_PACKAGE_CLICK("newuser_defaultpackage_click", "新用户-内置子包点击"),

    /**
     * The code uses the underscore-joined upper-case form instead of a word string, while the
     * label reads as a launch-duration interval. Both are kept as given, and nothing here converts
     * or checks the format.
     */
    APP_LAUNCH_TIME("E68F81CDB_AB5E_4C3E_810E_A74E7EC0A2FB", "公共统计-启动-启动耗时-区间"),

    /**
     * UI-side success point. HOME_API_SUCCESS on the next constant covers the request side, so the
     * two codes differ only by the "_ui" segment.
     */
    HOME_PAGE_SUCCESS("homepage_ui_success", "首页加载成功- UI加载成功"),

    /**
     * Request-side counterpart of HOME_PAGE_SUCCESS. Keeping them as separate constants lets
     * callers report the two stages of home page loading independently.
     */
    HOME_API_SUCCESS("homepage_success", "首页加载成功-接口请求成功"),

    /**
     * Label marks this launch event as limited to new users. Any such filtering must happen in the
     * caller, because the enum only stores the strings.
     */
    APP_LAUNCH_NEW_USER("E942CBA40_1771_4EE9_A650_54EF0E99310E", "app启动（仅新用户）"),

    /**
     * Another identifier-style code. Code form and label language are unrelated here, so neither
     * can be derived from the other.
     */
    RECENT_PAGE_CLICK("EC09D1A22_B49F_41F0_BB34_EA19506E275A", "最近玩页面点击"),

    /**
     * The label describes the source of a sub-package launch. The constant carries no field for
     * that source, so any detail has to travel alongside the code at the call site.
     */
    GAME_LAUNCH_FROM("E661A10D5_D21A_4A10_ADB9_DA2A6BC4B8DD", "公共统计-子包启动-子包来源"),

    /**
     * Network test point, separate from NET_DNS_RESULT and NET_HOST_TEST_RESULT near the top. It
     * has its own code string.
     */
    NET_MAIN_HOST_TEST("E276BB5E1_C434_4BCF_94DC_76120703C55B", "域名速度abc测试"),

    /**
     * Start half of a splash video pair with SPLASH_MV_END_PLAY. Both codes use the "startapp_mv_"
     * prefix and differ only in "startplay" versus "endplay".
     */
    SPLASH_MV_START_PLAY("startapp_mv_startplay", "启动app-欢迎视频开始播放"),

    /**
     * End half of the splash video pair. Reading the start and end events together is left to the
     * caller.
     */
    SPLASH_MV_END_PLAY("startapp_mv_endplay", "启动app-欢迎视频播放结束"),

    /**
     * Duration point for the built-in package. It reuses the "newuser_defaultpackage_" prefix of
     * the show and click events with a "_time" suffix.
     */
    DEFAULT_PACKAGE_TIME("newuser_defaultpackage_time", "内置子包使用时长（仅限新安装）"),

    /**
     * Exposure half of the recommendation box pair. Its code "box_pv" uses a lower-case "pv",
     * unlike the "_PV" suffix of DAILY_WEEKLY_SHOW, so codes must be matched exactly as written.
     */
    REC_BOC_SHOW("box_pv","推荐盒子曝光"),
    /**
     * The semicolon ends the constant list, and Java requires it before the fields and
     * constructor. Adding or reordering constants shifts ordinal(), compareTo and the order of
     * values(), but it does not change any code string.
     */
    REC_BOC_CLICK("box_click","推荐盒子点击");


    /**
     * Event code as passed to the constructor. It is the string getEventCode returns, and it
     * cannot be reassigned after construction.
     */
    private final String eventCode;
    /**
     * Readable label for the event, kept apart from the code. It is returned only through
     * getEventName and toString.
     */
    private final String eventName;

    /**
     * Enum constructors are implicitly private, so only the constant list above can call this. It
     * stores both arguments as given, with no null, empty or format check.
     */
    AiolosEvent(String eventCode, String eventName) {
        this.eventCode = eventCode;
        this.eventName = eventName;
    }

    /**
     * Returns the stored code unchanged. For example, HOME_INDEX_CLICK yields "lobby_click".
     */
    public String getEventCode() {
        return eventCode;
    }

    /**
     * Returns the stored label unchanged. For example, HOME_INDEX_CLICK yields its own label
     * rather than the constant name or the code.
     */
    public String getEventName() {
        return eventName;
    }

    /**
     * Overrides Enum.toString, which would otherwise return name(). String concatenation and
     * logging of a constant therefore show its code and label, while name() and valueOf still use
     * the Java identifier.
     */
    @Override
    public String toString() {
        // Builds the text from the two fields with literal quotes. For example, REC_BOC_CLICK
        // gives AiolosEvent{eventCode='box_click', eventName='推荐盒子点击'}. No escaping is applied, so
        // quotes inside a field would appear as is.
        return "AiolosEvent{" +
                "eventCode='" + eventCode + '\'' +
                ", eventName='" + eventName + '\'' +
                '}';
    }
}
