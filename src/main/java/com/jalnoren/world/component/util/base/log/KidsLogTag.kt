/*
 * Each channel's v, d, i, w and e methods pass the channel itself, the message and its format
 * arguments to KidsLog at verbose, debug, info, warn or error level. Several channels share one
 * logcat tag: DownloadFile and DownloadGame both use KidsDownload, and the three game channels use
 * KidsGame, so the module prefix is what tells them apart in a tag-filtered log.
 */
package com.jalnoren.world.component.util.base.log

/**
 * Log channels of the business modules: [tag] is the logcat tag, [module] the bracketed prefix
 * written before each message.
 */
enum class KidsLogTag(val tag: String, val module: String) {
    Release("KidsInfo", "【App信息】"),
    AD("KidsAd", "【广告】"),
    Account("KidsAccount", "【账号】"),
    Analysis("KidsAnalysis", "【统计】"),
    AppSpaceClean("KidsSpace", "【空间清理】"),
    AppState("KidsAppState", "【APP状态】"),
    Aspect("KidsAspect", "【切面】"),
    Audio("KidsAudio", "【音频】"),
    Config("KidsConfig", "【配置】"),
    Debug("KidsDebug", "【调试】"),
    DownloadFile("KidsDownload", "【文件下载】"),
    DownloadGame("KidsDownload", "【子包下载】"),
    Exception("KidsException", "【异常】"),
    GameBridge("KidsGame", "【游戏桥接】"),
    GameCall("KidsGame", "【游戏调用】"),
    GamePackage("KidsGame", "【子包】"),
    Home("KidsHome", "【首页】"),
    ImageLoad("KidsImage", "【图片加载】"),
    Network("KidsNetwork", "【网络】"),
    Parent("KidsParent", "【家长中心】"),
    Pay("KidsPay", "【支付】"),
    Rate("KidsRate", "【评分】"),
    RuPay("KidsRuPay", "【RuPay】"),
    Subscribe("KidsSubscribe", "【订阅】"),
    Thread("KidsThread", "【线程】"),
    UserTimer("KidsUserTimer", "【使用时长】"),
    Video("KidsVideo", "【视频】");

    /**
     * Verbose and warn go through logAtLevel with the android.util.Log level constant, because no
     * dedicated KidsLog method is called for them.
     */
    fun v(msg: String?, vararg args: Any?) = KidsLog.logAtLevel(android.util.Log.VERBOSE, this, msg, *args)

    fun d(msg: String?, vararg args: Any?) = KidsLog.logDebug(this, msg, *args)

    fun i(msg: String?, vararg args: Any?) = KidsLog.logInfo(this, msg, *args)

    fun w(msg: String?, vararg args: Any?) = KidsLog.logAtLevel(android.util.Log.WARN, this, msg, *args)

    fun e(msg: String?, vararg args: Any?) = KidsLog.logError(this, msg, *args)
}
