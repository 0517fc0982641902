package com.jalnoren.plugin.crash.catcher

/**
 * 默认的异常配置
 * */
object DefaultExceptionConfig {
    /**
     * 需要忽略的异常堆栈配置
     * */
    val ignoredStackTraces = listOf(
        "offsetRectBetweenParentAndChild",
        "com.inmobi.media.o.onTouchEvent",
        "com.jalnoren.aiolos.encryption.CodeKey",
        "com.ralbetec.jalnoren.network.util.ProjectHelper.getChID",
        "org.chromium.android_webview.AwDataDirLock",
        "com.ironsource.sdk.controller.ControllerActivity",
        "GLThread.guardedRun",
    )
}
