/*
 * Tracks per-package reward counts for sub packages that are unlocked by watching ads inside a
 * game. canReward, callable over IPC, finds the first rule across all
 * OverseasUnlockPackageTimesConfigBean configs that contains the ident and compares its stored
 * count with the rule's limit. consumeRewardRights clears the package's reward flag and, if the
 * flag was set, bumps the count under every matching limited rule. Counts live in KidsSpUtil under
 * configID_ident_refreshVerID, so a new refreshVerID starts from zero. notifyGameReward polls a
 * shared flag and tells the game that the member center closed.
 */
package com.jalnoren.plugin.base.utils

import com.jalnoren.plugin.base.globalconfig.OverseasUnlockPackageTimesConfigBean
import com.jalnoren.plugin.base.utils.sp.key.SpKeyGame
import com.jalnoren.plugin.game.core.GameCallbackManager
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfig
import com.jalnoren.world.component.util.base.annotation.GameProcess
import com.jalnoren.world.component.util.base.ktx.appScope
import com.jalnoren.world.component.util.base.log.ILog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.sp.KidsSpUtil
import com.ralbetec.android.ipc.annotation.IPCAnnotation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 描述：游戏激励内购工具类，用于在游戏内通过激励观看广告解锁某个子包权益
 */
object GameRewardRightsUtil: ILog {


    /**
     * 是否有激励权益
     * @param ident 子包标识
     * @return true 可激励 false 不可激励
     */
    @IPCAnnotation
    @JvmStatic
    fun canReward(ident: String?): Boolean {
        if (ident.isNullOrEmpty()) {
            logE("子包标识错误")
            return false
        }

        // 获取全部的多次解锁多个子包配置
        (GlobalConfig.getConfigList(OverseasUnlockPackageTimesConfigBean::class.java) as List<OverseasUnlockPackageTimesConfigBean>).forEach { config ->
            // 获取规则集合
            val rules = config.ruleList
            // An empty rule list only logs, and the loop goes on to the next config.
            if (rules.isNullOrEmpty()) {
                logE("配置规则列表为空")
            } else {
                // 遍历规则集合
                rules.forEach eachRule@{ rule ->
                    // 检测子包是否在当前规则内
                    if (!rule.containIdent(ident)) {
                        // Only the first rule that contains the ident decides; the returns below
                        // leave canReward itself, not just the lambda.
                        return@eachRule
                    }
                    // times等于0不限制次数
                    if (rule.times == 0) {
                        return true
                    }
                    // 获取该规则下子包的激励次数
                    val todayTimes = KidsSpUtil.get(SpKeyGame.GameRewardRightsGameTimes, "${config.configID}_${ident}_${rule.refreshVerID}") as Int
                    // For example, with times 3, stored counts 0 to 2 allow a reward, while 3 logs
                    // the error and refuses it.
                    if (todayTimes >= rule.times) {
                        logE("子包激励次数达到上限")
                    }
                    // 当前提示次数小于总次数才提示激励
                    return todayTimes < rule.times
                }
            }
        }

        // 没有配置的不可以激励
        return false
    }

    /**
     * 通知游戏权益变化刷新
     */
    @GameProcess
    @JvmStatic
    fun notifyGameReward() {
        // 异步协程，延迟后读取SP
        appScope.launch {
            // The flag is checked twice, 50 ms apart, so a write landing shortly after this call
            // is still seen. Each hit resets the flag to false before sending the game callback.
            logD("检查权益变化")
            var count = 0
            while (count < 2) {
                delay(50)
                if (KidsSpUtil.get(SpKeyGame.GameRewardRightsNotify, "") as Boolean) {
                    logD("通知游戏权益变化")
                    KidsSpUtil.putValueWithSuffix(SpKeyGame.GameRewardRightsNotify, "", false)
                    GameCallbackManager.sendGameCallback("MEMBER_CENTER_CALLBACK", "MEMBER_CENTER_CALLBACK", "close")
                }
                count++
            }
        }
    }

    /**
     * 消费激励权益
     * 1：修改权益状态为未激励
     * 2：激励次数+1
     * @param ident 子包标识
     */
    fun consumeRewardRights(ident: String?) {
        // The reward flag is cleared at the end even when nothing was counted, so each reward is
        // consumed once.
        logD("消费激励权益 $ident")
        if (ident.isNullOrEmpty()) {
            return
        }
        // 当前有激励权益时才累加激励次数
        if (KidsSpUtil.get(SpKeyGame.GameRewardRights, ident) as Boolean) {
            // 获取全部的多次解锁多个子包配置
            (GlobalConfig.getConfigList(OverseasUnlockPackageTimesConfigBean::class.java) as List<OverseasUnlockPackageTimesConfigBean>).forEach { config ->
                // 获取规则集合
                val rules = config.ruleList
                if (rules.isNullOrEmpty()) {
                    return@forEach
                }
                // 遍历规则集合
                rules.forEach eachRule@{ rule ->
                    // 检测子包是否在当前规则内
                    if (!rule.containIdent(ident)) {
                        return@eachRule
                    }
                    // times等于0不限制次数
                    if (rule.times == 0) {
                        // Unlimited rules keep no count.
                        return@eachRule
                    }
                    // 刷新时间当前规则下子包在游戏内的激励次数key
                    val dailyRewardKey = "${config.configID}_${ident}_${rule.refreshVerID}"
                    // 获取当前规则下子包在游戏内激励次数
                    val times = KidsSpUtil.get(SpKeyGame.GameRewardRightsGameTimes, dailyRewardKey) as Int
                    // 如果子包第次数小于规则总次数，则次数加一
                    if (times < rule.times) {
                        // The count stops at rule.times, so repeated consumes cannot push it past
                        // the limit that canReward checks.
                        KidsSpUtil.putValueWithSuffix(SpKeyGame.GameRewardRightsGameTimes, dailyRewardKey, times + 1)
                    }
                }
            }
        }
        // 修改权益状态改为false
        KidsSpUtil.putValueWithSuffix(SpKeyGame.GameRewardRights, ident, false)
    }

    override val logTag: KidsLogTag = KidsLogTag.AD

    override val logSubTag: String = "激励内购"
}
