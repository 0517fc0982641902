/*
 * Decides whether the user is a VIP and keeps that answer in memory, in shared preferences and on
 * the event bus. isVip returns a cached value when it can; otherwise it reads the stored flag and
 * falls back to the global config. refreshVipStatus recomputes the real state from config, account
 * membership and store purchases. When that state changes, it saves it, sets or clears the expiry
 * tip and posts AccountVipEvent. The object registers for purchase and account events on first
 * use, and each of them triggers a refresh.
 */
package com.jalnoren.plugin.member.core

import com.jalnoren.world.business.base.module.account.AccountPao
import com.jalnoren.world.business.base.module.account.event.AccountLoginEvent
import com.jalnoren.world.business.base.module.account.event.AccountLogoutEvent
import com.jalnoren.world.business.base.module.account.event.AccountRefreshEvent
import com.jalnoren.world.business.base.module.account.event.AccountVipEvent
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfig
import com.jalnoren.world.business.base.module.globalconfig.bean.WorldVipConfig
import com.jalnoren.world.business.base.module.googlepay.GooglePayPao
import com.jalnoren.world.business.base.module.googlepay.event.GooglePayPurchaseListEvent
import com.jalnoren.world.business.base.module.member.MemberPao
import com.jalnoren.world.business.base.util.activity.IPage
import com.jalnoren.world.business.base.util.sp.BusinessSpKeyWorld
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.event.KidsEventBus
import com.jalnoren.world.component.util.base.log.ILog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.overseas.account.base.manager.AccountImplManager

/**
 * @Desc VIP 状态管理
 */
object VipManager : ILog {

    /** VIP状态缓存 */
    private var cachedVip: Boolean? = null
    /** 上次检查时间 */
    private var lastVipCheckTime = 0L
    /** VIP激活时间 */
    private var vipActivatedTime = 0L
    /** App启动时间 */
    private var launchTime = 0L

    /**
     * 是否是VIP
     */
    fun isVip(): Boolean {
        // 主进程或1秒内优先使用缓存
        if (cachedVip != null) {
            // In the main process the cache never expires once it is set; in other processes it is
            // reused for at most 1000 ms before the stored flag is read again.
            if (BBHelper.isAppMaiProcess() || System.currentTimeMillis() - lastVipCheckTime <= 1000) {
                return cachedVip!!
            }
        }

        // 读取当前 VIP 状态
        var vip: Boolean = BusinessSpKeyWorld.VIP.get()
        // A false stored flag is overridden by the global config's answer, and a missing config
        // counts as non-VIP.
        if (!vip) {
            vip = GlobalConfig.getConfig(WorldVipConfig::class.java)?.isVip() ?: false
        }
        cachedVip = vip
        lastVipCheckTime = System.currentTimeMillis()
        return vip
    }

    /**
     * 刷新VIP
     */
    fun refreshVipStatus(reason: String) {
        logD("刷新VIP状态：$reason")
        // The cached or stored state is compared with the recomputed one below; nothing is saved
        // or posted when the two agree.
        val isVip = isVip()
        // The sources are checked in order: global config, then account membership, then the store
        // purchase only when the order is valid. The first true result wins.
        val realVip = if (GlobalConfig.getConfig(WorldVipConfig::class.java)?.isVip() == true) {
            true
        } else if (AccountImplManager.data.isMembers) {
            // VIP订阅
            logD("已登录且是VIP")
            true
        } else if (AccountPao.isOrderValid()) {
            // 如果订单未绑定账号或者绑定账号和当前一样
            val isPurchased = GooglePayPao.isPurchased()
            logD("取商店权益（订单未绑定或绑定账号相同），${if (isPurchased) "是VIP" else "非VIP"}")
            isPurchased
        } else {
            logD("无订单或订单无效（被其他账号绑定），非VIP")
            false
        }
        if (isVip != realVip) {
            cachedVip = realVip
            BusinessSpKeyWorld.VIP.set(realVip)
            when (realVip) {
                true -> {
                    vipActivatedTime = System.currentTimeMillis()
                    logD("【过期】清除过期标记")
                    BusinessSpKeyWorld.VIP_EXPIRED_TIP.set(false) // 不过期了
                }

                else -> {
                    // Losing VIP within 10 s of launchTime or within 8 s of an activation sets no
                    // expiry tip; e.g. an activation at t followed by a loss at t+5000 ms skips
                    // it.
                    val isNewApp = System.currentTimeMillis() - launchTime <= 10000

                    val isNewVip = System.currentTimeMillis() - vipActivatedTime <= 8000
                    if (!isNewApp && !isNewVip) {
                        BusinessSpKeyWorld.VIP_EXPIRED_TIP.set(true)
                        logD("【过期】设置过期标识")
                        // 如果当前页面是 Main 页，调用检查过期提示
                        val currentActivity = ActivityManager.getTopActivity()
                        // The popup is offered only when the top activity is the main page; on any
                        // other page, the stored VIP_EXPIRED_TIP flag simply stays set.
                        if (currentActivity is IPage.Main) {
                            MemberPao.checkAndShowExpired(currentActivity)
                        }
                    }
                }
            }
            KidsEventBus.post(AccountVipEvent())
        }
    }

    override val logTag: KidsLogTag
        get() = KidsLogTag.Account
    override val logSubTag: String
        get() = "VIP"

    /**
     * This runs once, when the object is first accessed, and each listed event leads to a full
     * refresh that uses the event name as its reason.
     */
    init {
        KidsEventBus.register(this, GooglePayPurchaseListEvent::class.java) {
            refreshVipStatus("GooglePayPurchaseListEvent")
        }
        KidsEventBus.register(this, AccountLoginEvent::class.java) {
            refreshVipStatus("AccountLoginEvent")
        }
        KidsEventBus.register(this, AccountLogoutEvent::class.java) {
            refreshVipStatus("AccountLogoutEvent")
        }
        KidsEventBus.register(this, AccountRefreshEvent::class.java) {
            refreshVipStatus("AccountRefreshEvent")
        }
    }
}
