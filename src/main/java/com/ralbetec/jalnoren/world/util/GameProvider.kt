/*
 * Implements IGameProvider for the game module: it names the two game activity classes, reports
 * from the develop config whether preloading is enabled, supplies start callbacks, and shows or
 * closes loading UI. The loading popup is the only state, created by showGameLoadingPopup and
 * released by closeGameLoadingPopup.
 */
package com.ralbetec.jalnoren.world.util

import android.app.Activity
import com.jalnoren.analytics.point.sharjah.SharjahGamePoint
import com.jalnoren.plugin.base.app.AppGlobal
import com.jalnoren.app.inithelper.config.ConfigInitHelper
import com.jalnoren.plugin.base.utils.event.ItemRefreshStateEvent
import com.jalnoren.world.business.base.module.game.GamePao
import com.jalnoren.world.business.base.module.game.IGameProvider
import com.jalnoren.world.business.base.module.game.IGameStartCallBack
import com.jalnoren.world.business.base.util.activity.IPage
import com.jalnoren.world.business.base.util.activity.IPageJava
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.event.KidsEventBus
import com.jalnoren.world.component.util.base.ktx.isAvailable
import com.jalnoren.world.component.util.base.log.KidsLog
import com.ralbetec.jalnoren.world.activity.GameTwoActivity
import com.ralbetec.jalnoren.world.activity.GameZeroActivity
import com.ralbetec.jalnoren.world.view.popup.WorldGameLoadingPopup

/**
 * 描述：游戏模块，应用对外开放的接口
 */
class GameProvider : IGameProvider {

    /**
     * 加载弹窗
     */
    private var loadingPopup: WorldGameLoadingPopup? = null

    override fun closeGameLoadingPopup() {
        loadingPopup?.dismiss()
        // Clearing the reference makes a second close a no-op apart from the log line.
        loadingPopup = null
        KidsLog.logRelease("【游戏进程】加载弹窗关闭")
    }

    override fun getGameActivityArray(): Array<Class<*>> {
        return arrayOf(GameZeroActivity::class.java,
            GameTwoActivity::class.java)
    }

    override fun getGameStartCallBack(): IGameStartCallBack {
        return object : IGameStartCallBack {
            override fun onServiceStarting(ident: String) {
                // AppGlobal.enabled is false while the game service starts and is set back to true
                // once the game activity starts, after an item refresh event is posted for the
                // ident.
                AppGlobal.enabled = false
            }

            override fun onActivityStarting(ident: String) {
                KidsEventBus.post(ItemRefreshStateEvent(ident))
                // 设置启动状态
                AppGlobal.enabled = true
                SharjahGamePoint.packageStart(ident, "开始加载")
            }
        }
    }

    override fun isPreloadGameEnable(): Boolean {
        return ConfigInitHelper.getInstance().developConfigBean.advanceGameApplicationConfig.isEnable
    }

    override fun showGameLoadingPopup(serviceIsStarted: Boolean) {
        val topActivity = ActivityManager.getTopActivity()
        // With no usable top activity nothing is shown.
        if (topActivity != null && topActivity.isAvailable()) {
            if (serviceIsStarted) {
                // When the service already runs, the top activity shows its own loading only if it
                // implements FunLoading; no popup is created.
                val funLoading = ActivityManager.getTopActivity() as? IPageJava.FunLoading
                //服务已启动
                if (funLoading != null) {
                    funLoading.showLoading("")
                }
            } else {
                //没有启动服务
                IPage.dismissLoading()
                loadingPopup = WorldGameLoadingPopup(topActivity, GamePao.getGameConfig()?.logoUrl ?: "")
                loadingPopup?.show()
            }
        }
    }
}
