/*
 * Decides whether a reward ad should be loaded for a sub package. Members without ads never load
 * one. A package already rewarded in memory or marked through KidsOnce is skipped. Only packages
 * listed in an AdUnlockPackageConfig load, and for those the result is whether a reward ad is
 * already cached.
 */
package com.jalnoren.plugin.base.utils

import com.jalnoren.plugin.base.globalconfig.AdUnlockPackageConfig
import com.jalnoren.plugin.base.utils.once.KidsOnce
import com.jalnoren.world.business.base.module.ad.AdPao
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfig
import com.jalnoren.world.business.base.module.member.MemberPao
import com.jalnoren.world.component.util.base.log.ILog
import com.jalnoren.world.component.util.base.log.KidsLogTag

/**
 * Description: 纯激励子包权益使用类
 */
object GameRewardEntryUtil: ILog {

    // 内存缓存已经激励过的子包
    val rewardedPackages = ArrayList<String>()

    /**
     * 是否是纯激励子包
     */
    private fun isUnlockPackage(ident: String?): Boolean {
        // A null ident is never an unlock package.
        ident?.let { pk ->
            GlobalConfig.getConfigList(AdUnlockPackageConfig::class.java).forEach {
                // The first config entry that contains the ident ends the search with true.
                if ((it as AdUnlockPackageConfig).contain(pk)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 是否需要加载激励广告
     * 付费、激励无任何广告-不需要加载激励广告
     * 已激励过的子包-不需要加载激励广告
     */
    fun shouldLoadRewardAd(ident: String?, onlyCheckCache: Boolean = false, ignorePay: Boolean = false): Boolean {
        // 付费、激励无任何广告
        if (ignorePay || MemberPao.isAdRemoved()) {
            // ignorePay returns false outright, the same as a member with ads removed.
            return false
        }
        // 仅仅检测缓存
        if (onlyCheckCache) return AdPao.isRewardLoadedCache()
        // Without an ident, none of the package checks run and the result is false.
        ident?.let {
            // 内存缓存判断该子包是否激励过，防止同一个子包激励多次
            if (rewardedPackages.contains(it)) {
                logD("${it} 激励过了不需要再解锁")
                return false
            }
            // 已标记判断该子包是否激励过，防止同一个子包激励多次
            if (KidsOnce.isMarked("GameReward_${it}")){
                logD("${it} 激励已获得不需要再解锁")
                return false
            }
            // 纯激励子包的激励
            if (isUnlockPackage(it)){
                val cache = AdPao.isRewardLoadedCache()
                logD("$it 纯激励子包，广告加载=$cache")
                return cache
            }
        }

        return false
    }

    override val logTag = KidsLogTag.AD

    override val logSubTag = "纯激励入口"
}
