/*
 * Decides whether paid content is unlocked by combining three sources: one-off in-app purchases
 * stored per product, the subscription state from GooglePayPao, and time-limited reward-ad unlocks
 * stored per component. onAdUnlock writes the reward time, and isUnlock and getReviewUnlockSeconds
 * later compare it against the module's unlock window from AppGlobal. isPayment ignores reward
 * unlocks, and when GraftColoringPao reports a non-princess app it uses the graft manager's VIP
 * flag instead.
 */
package com.ralbetec.jalnoren.color.util.helper

import android.util.Log
import com.jalnoren.color.app.AppGlobal
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.sp.SpCacheUtils
import com.jalnoren.color.utils.sp.key.SpKey
import com.jalnoren.service.coloring.api.graft.coloring.GraftColoringPao
import com.jalnoren.service.coloring.api.pay.GooglePayPao
import com.ralbetec.jalnoren.graft.BBGraftManager
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object UnlockHelper {
    /** The palette mask's offer title (the price follows it). */
    const val UNLOCK_BRUSH_AND_EFFECT_TITLE = "Unlock all brushes and effects"

    /**
     * 是否购买过
     */
    @JvmStatic
    fun isUnlockSubs(): Boolean {
        return GooglePayPao.isPaid()
    }

    /**
     * 是否是当前的使用的product
     */
    @JvmStatic
    fun isUseProduct(product: String): Boolean =
        AppGlobal.getValue(AppGlobal.Keys.defaultText) == product


    /**
     * 是否是当前解锁的组件
     */
    @JvmStatic
    fun isInUnlockComp(compId: String): Boolean =
        AppGlobal.getValue(AppGlobal.Keys.defaultString) as String == compId

    /**
     * 收到激励广告解锁回调时，记录该组件的解锁时间
     */
    fun onAdUnlock(compId: String) {
        KidsLogUtil.log(
            Log.DEBUG,
            KidsLogTag.KIS_AD_LOG,
            "收到激励解锁，设置当前解锁的组件 %s",
            compId
        )

        // Stored with compId as the key suffix, so each component keeps its own last reward time
        // and a new reward overwrites the old one.
        SpCacheUtils.saveWithSuffix(
            SpKey.CommonRewardUnlockItem,
            compId,
            System.currentTimeMillis()
        )
    }

    /**
     * 判断是否正在解锁中
     * [product] 需要解锁的product
     * [compId] 需要解锁的组件id
     */
    @JvmStatic
    fun inUnlockProcess(product: String, compId: String): Boolean {
        // Both must hold: product equals the global defaultText value and compId equals the
        // defaultString value.
        return isUseProduct(product) && isInUnlockComp(compId)
    }


    /**
     * 是否已付费解锁（不含激励广告解锁）
     */
    @JvmStatic
    fun isPayment(product: String): Boolean {
        //Graft模块使用BB的VIP状态
        return if (GraftColoringPao.isNotPrincessApp()) {
            // In this branch the in-app flag and the subscription are not consulted.
            BBGraftManager.getInstance().isVip
        } else {
            (SpCacheUtils.getCachedWithSuffix(SpKey.InAppUnlock, product) as Boolean) || GooglePayPao.isPaid()
        }
    }

    /**
     * 是否解锁：内购解锁、订阅，或激励解锁仍在有效时长内
     */
    @JvmStatic
    @JvmOverloads
    fun isUnlock(
        product: String,
        compId: String?,
        moduleType: String? = null,
        isReward: Boolean = true
    ): Boolean {
        // Checks run in order: the in-app flag for the product, then the subscription, then the
        // reward window; the first two need no compId.
        val inAppUnlocked = SpCacheUtils.getCachedWithSuffix(SpKey.InAppUnlock, product) as Boolean
        if (inAppUnlocked) {
            return true
        }

        if (GooglePayPao.isPaid()) {
            return true
        }

        // A null or empty compId cannot carry a reward unlock, so only purchases count.
        if (compId.isNullOrEmpty()) {
            return false
        }

        //判断激励是否解锁
        if (isReward) {
            val lastRewardTime =
                SpCacheUtils.getCachedWithSuffix(
                    SpKey.CommonRewardUnlockItem,
                    compId
                ) as Long
            val time = AppGlobal.getUnlockMinutes(moduleType)
            val timeStamp = System.currentTimeMillis() - lastRewardTime

            // The window is inclusive: with a window of 1,800,000 and a reward 1,800,000 ms ago
            // this still returns true. A false isReward skips this check and returns false.
            return timeStamp <= time
        }

        return false
    }

    /**
     * 获取激励解锁剩余的秒数，未解锁或已过期返回0
     */
    @JvmStatic
    @JvmOverloads
    fun getReviewUnlockSeconds(compId: String, moduleType: String? = null): Long {

        val lastRewardTime = SpCacheUtils.getCachedWithSuffix(
            SpKey.CommonRewardUnlockItem,
            compId
        ) as Long?

        if (lastRewardTime == 0L) {
            // A stored reward time of 0 returns 0 at once.
            return 0
        }

        val now = System.currentTimeMillis()
        //距离激励解锁已过去的时间
        val timeStamp = now - lastRewardTime!!
        if (timeStamp <= 0) {
            // A reward time at or after now, for example after a clock change, yields 0.
            return 0
        }

        //激励解锁的有效时长
        val time = AppGlobal.getUnlockMinutes(moduleType)
        if (timeStamp in 0..<time) {
            // Example: a window of 1,800,000 with 600,000 ms elapsed gives (1,800,000 - 600,000) /
            // 1000 = 1200 seconds. Integer division turns the last 999 ms into 0, and at elapsed
            // equal to the window this returns 0 while isUnlock still returns true.
            return (time - timeStamp) / 1000
        }

        return 0
    }


    /**
     * 是否已解锁画笔
     */
    @JvmStatic
    fun isUnlockBrush(): Boolean {
        // Product and component share one id, and reward unlocks are timed by the window for
        // module type "7".
        return isUnlock("princess_decoshop", "princess_decoshop", "7", true)
    }
}
