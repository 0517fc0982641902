/*
 * Receives the cached ad config started by loadAdConfig and writes only the placement-config map
 * into AdManager2. Unlike the remote listener it leaves adPlacementMap and configLoaded untouched,
 * and on failure it clears the map, so canShowAd returns false.
 */
package com.jalnoren.plugin.adbase

import com.jalnoren.utils.log.KidsLogTag
import com.jalnoren.utils.log.KidsLogUtil
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.strategy.api.BAdConfigsListener
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig

/**
 * 类描述：本地广告配置监听
 */
class LocalConfigListener : BAdConfigsListener {
    override fun onFail(adError: AdError?) {
        KidsLogUtil.e(KidsLogTag.KIS_AD_LOG, "【配置获取】获取本地广告配置失败")
        AdManager2.setPlacementConfigMap(null)
    }

    override fun success(
        placementConfigMap: Map<Int, BPlacementConfig>?,
        adPlacementMap: Map<Int, AdPlacement>?
    ) {
        KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "【配置获取】获取本地广告配置成功")
        AdManager2.setPlacementConfigMap(placementConfigMap)
    }
}
