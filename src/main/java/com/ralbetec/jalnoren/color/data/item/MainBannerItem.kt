/*
 * Carries the main-page banner as a BANNER_TYPE entry of the main list. It holds a rotation
 * interval, 4000 by default, and the banner configs to show.
 */
package com.ralbetec.jalnoren.color.data.item

import com.jalnoren.color.app.inithelper.config.DiyIndexBannerConfigBean

/**
 * 主页Banner数据
 */
class MainBannerItem(
    /**
     * 轮播间隔
     */
    val loopTime: Long = 4000,

    /**
     * banner数据
     */
    val bannerList: List<DiyIndexBannerConfigBean.BannerConfig>
) : MainItem(BANNER_TYPE) {
    override fun getUniqueId(): String {
        // The id is fixed, so all banner items share one id and differ only through equals.
        return "banner"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MainBannerItem) return false
        // super.equals compares only itemType, which is always BANNER_TYPE here, so the real
        // comparison is loopTime and bannerList.
        if (!super.equals(other)) return false

        if (loopTime != other.loopTime) return false
        if (bannerList != other.bannerList) return false

        return true
    }

    override fun hashCode(): Int {
        // This mirrors equals, so equal banners hash alike.
        var result = super.hashCode()
        result = 31 * result + loopTime.hashCode()
        result = 31 * result + bannerList.hashCode()
        return result
    }
}
