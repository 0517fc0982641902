/*
 * Routed implementation of ITelraRix that drives the new-product popup. init reads the new-popup
 * config entries and, in a coroutine on appScope, stores the package identifiers of entries within
 * their valid period into SpKeyOldWorld.NewPopList. showTelraRix checks the global switch again
 * and asks NewPopManager for the new games. It shows NewGamePopup only when at least one game has
 * type 1, and clears NewPopManager.gameUpdate whenever nothing is shown.
 */
package com.jalnoren.plugin.telrarix

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalnoren.plugin.base.config.ConfigInitHelper
import com.jalnoren.plugin.base.plugins.interfaces.ITelraRix
import com.jalnoren.plugin.base.utils.sp.key.SpKeyOldWorld
import com.jalnoren.plugin.telrarix.core.NewPopManager
import com.jalnoren.plugin.telrarix.ui.NewGamePopup
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfig
import com.jalnoren.world.business.base.module.globalconfig.bean.OverseasCommonConfig
import com.jalnoren.world.component.util.base.ktx.appScope
import com.jalnoren.world.component.util.base.log.ILog
import com.jalnoren.world.component.util.base.log.KidsLog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import kotlinx.coroutines.launch

/**
 * 新品弹窗
 */
@Route(path = "/Plugin_TelraRix/TelraRix")
class PluginTelraRix : ITelraRix, ILog {

    override fun getLogTag(): KidsLogTag = KidsLogTag.Home

    override fun getLogSubTag(): String = "新品弹窗"

    override fun init(context: Context) {
        if (ConfigInitHelper.getInstance().newPopConfigBeanList.isEmpty()) {
            log("初始化 - 全局配置为空")
            return
        }
        // Only a switch value of exactly 1 enables the feature, here and again in
        // showTelraRixResult.
        if ((GlobalConfig.getOverseasCommonConfig() as OverseasCommonConfig).newPopSwitch.toInt() == 1) {
            appScope.launch {
                log("初始化 - 开始")
                val newPopConfigBeanList = ConfigInitHelper.getInstance().newPopConfigBeanList
                // The list is read again inside the coroutine, so it is checked a second time.
                if (newPopConfigBeanList.isEmpty()) {
                    NewPopManager.logD("全局配置为空")
                } else {
                    val idents = mutableListOf<String>()
                    newPopConfigBeanList.forEach {
                        if (!it.packageIdents.isNullOrEmpty()) {
                            if (it.isValidPeriod()) {
                                // Identifiers are split on commas without trimming or
                                // de-duplication. For example, entries "a,b" and "b" produce [a,
                                // b, b].
                                it.packageIdents.split(",").forEach { ident ->
                                    idents.add(ident)
                                }
                            }
                        }
                    }
                    NewPopManager.logD("保存新品配置 - ${idents.size}个")
                    //保存配置
                    if (idents.isEmpty()) {
                        // Deleting the key instead of storing an empty list removes identifiers
                        // saved by an earlier run.
                        SpKeyOldWorld.NewPopList.delete()
                    } else {
                        SpKeyOldWorld.NewPopList.set(idents)
                    }
                }
            }
        } else {
            log("初始化 - 开关未开启")
        }
    }

    override fun showTelraRix(context: Context, from: String): Boolean {
        val result = showTelraRixResult(context, from)
        // Callers get the same Boolean back, so true means NewGamePopup.show() was called.
        if (!result) {
            //不弹窗则清空数据
            NewPopManager.gameUpdate = null
        }
        return result
    }

    override fun isShow(): Boolean {
        return NewGamePopup.isShowing()
    }

    override fun log(msg: String, vararg args: Any) {
        logD(msg, *args)
    }

    private fun showTelraRixResult(context: Context, from: String): Boolean {
        if ((GlobalConfig.getOverseasCommonConfig() as OverseasCommonConfig).newPopSwitch.toInt() != 1) {
            log("开关未开启 - 不显示")
            return false
        }
        val newGameList = NewPopManager.getNewPopGames()
        if (newGameList.isNullOrEmpty()) {
            return false
        }
        var isExist = false
        // Only type 1 counts. Types [2, 1] give true and the popup is shown; types [2, 3] give
        // false.
        for (g in newGameList) {
            if (g.type == 1) {
                isExist = true
                break
            }
        }
        if (!isExist) {
            KidsLog.d(KidsLogTag.Home, "【新品弹窗】未找到可显示子包 - 不显示")
        }
        if (isExist) {
            KidsLog.d(KidsLogTag.Home, "【新品弹窗】显示新品弹窗")
            // The from value is passed through unchanged to the popup.
            NewGamePopup(context, from).show()
        }
        return isExist
    }

}
