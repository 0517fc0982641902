package com.jalnoren.color.utils.log;

/**
 * The colouring part's log tags: the app's set plus its own (painting, community, DIY, …).
 * Each constant pairs a logcat tag with a bracketed prefix that goes before every message. Several
 * constants can share one tag, as KIDS_HTTP and KIDS_HTTP_RESULT do.
 */
public enum KidsLogTag {

    RELEASE_TAG("KidsInfo", "【App信息】",true),
    AsmProxy("AsmProxy", "【AsmProxy】",true),
    /**
     * showLog false silences these two in KidsLogUtil in every build mode. Since the two share a
     * tag, only the prefix tells them apart in logcat.
     */
    KIDS_HTTP("KidsHttp", "【网络请求】",false),
    KIDS_HTTP_RESULT("KidsHttp", "【请求结果】",false),
    Bundle("KidsBundle", "【Bundle处理】",true),
    ANALYTICS("KidsReport", "【行为统计】",true),
    PACKAGE_DOWN("PackageDown", "【子包下载】",true),
    FILE_DOWN("FileDown", "【文件下载】",true),
    GAME_DOWNLOAD_COMPLETE_DEAL("GameDownloadCompleteDeal", "【子包下载完成】",true),
    Google_Billing("GoogleBilling", "【谷歌订阅】",true),
    App_State("AppState", "【APP状态】",true),
    Home("Home", "【首页】",true),
    KIS_AD_LOG("KIS_AD_LOG", "【广告】",true),
    GLOBAL_CONFIG("GlobalConfig", "【全局配置】",true),
    Event("Event", "【事件】",true),
    GAME_LOG("GameLog", "【子包日志】",true),
    Network("Network", "【网络】",true),
    Video("WorldVideo", "【视频】",true),
    Account("Account", "【帐号】",true),
    Game_Call("GameCall", "【游戏调用】",true),
    Exception("Exception", "【异常】",true),
    ImageLoad("ImageLoad", "【图片加载】",true),
    Push("Push", "【推送】",true),
    Ump("UmpVerify", "【Ump】",true),
    ParentVerify("ParentVerify", "【家长验证】",true),
    ParentCenter("ParentCenter", "【家长中心】",true),
    User_Timer("WorldRestUserTimer", "【使用时长】",true),
    Rest("WorldRest", "【休息页】",true),
    PUBLISH_DNS("PublishDNS", "【PublishDns】",true),

    DEBUG("ColorDebug", "【调试】",true),
    AD_MANAGER("ColorAdManager", "【广告管理】",true),
    DrawColor("DrawColor", "【涂色】",true),
    Community("Community", "【社区】",true),
    Work("ColorWork", "【定时任务】",true),
    Scheme("Scheme", "【Scheme】",true),
    Model("Model", "【模型】",true),
    ModelConfigLog("ModelConfig", "【模型配置】",true),
    Graft("Graft", "【嫁接】",true),
    Sticker("Sticker", "【贴纸】",true),
    Diy("Diy", "【DIY】",true),

    ;

    private KidsLogTag(String moduleLogTag, String moduleLogName,boolean showLog) {
        this.moduleLogTag = moduleLogTag;
        this.moduleLogName = moduleLogName;
        this.showLog = showLog;
    }

    private final String moduleLogTag;
    private final String moduleLogName;
    private final boolean showLog;

    public String getModuleLogName() {
        return moduleLogName;
    }

    public String getModuleLogTag() {
        return moduleLogTag;
    }

    public boolean isShowLog(){
        return showLog;
    }
}
