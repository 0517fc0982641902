/*
 * Declares the contract the app's business layer implements, including the Google Pay members it
 * inherits. It covers configuration lookup, startup state, navigation, routers, reporting, screen
 * adaptation modes and parent verification. LiteBusiness holds a single implementation in its
 * instance field and forwards some of these calls to it.
 */
package com.jalnoren.world.business.base

import com.jalnoren.world.business.base.module.analysis.IReport
import com.jalnoren.world.business.base.module.game.IGameProvider
import com.jalnoren.world.business.base.module.gameroute.bean.GameProductInfoBean
import com.jalnoren.world.business.base.module.gameroute.route.IGameRouter
import com.jalnoren.world.business.base.module.verify.IVerifyProcessor
import com.jalnoren.world.business.base.module.webview.route.IWebViewRouter

/**
 * Implementations must also supply the subscription product ID list and the PlayPass switch. The
 * nullable return of getConfigMap and the nullable flags parameter of openParentCenter leave the
 * empty case to callers.
 */
interface IBusiness : IBusinessGooglePay {

    /**
     * 根据产品信息获取相应配置
     * @param data GameProductInfoBean
     */
    fun fetchConfig(data: GameProductInfoBean)

    /**
     * 是否已启动
     */
    fun isMainStarted(): Boolean

    /**
     * 业务初始化
     */
    fun initApp()

    /**
     * 打开家长中心页面
     */
    fun openParentCenter(flags: Int?)

    /**
     * 获取Channel字符串
     */
    fun getChannel(): String

    /**
     * 是否海外地区
     */
    fun isInternationApp(): Boolean

    /**
     * 获取业务路由
     */
    fun getGameRouter(): IGameRouter

    /**
     * 游戏模块函数调用接口
     */
    fun getGameProvider(): IGameProvider

    /**
     * 打点
     */
    fun getReport(): IReport

    /**
     * 获取WebView路由
     */
    fun getWebViewRouter(): IWebViewRouter

    /**
     * 获取配置
     */
    fun getConfigMap(): Map<*, *>?

    /**
     * 游戏屏幕适配方式
     */
    fun getScreenAdaptationMode(): Int

    /**
     *游戏屏幕适配方式,cocos
     */
    fun getCocosScreenAdaptationMode(): Int

    /**
     *游戏屏幕适配方式,unity
     */
    fun getUnityScreenAdaptationMode(): Int

    /**
     * 是否限制内存使用
     */
    fun needLimitMemoryUsage(): Boolean

    /**
     * 家长验证
     */
    fun getVerifyProcessor(): IVerifyProcessor

}
