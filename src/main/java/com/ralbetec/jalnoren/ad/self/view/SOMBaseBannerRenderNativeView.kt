/*
 * Chooses one background color code per placement from the weighted banner background list in the
 * strategy config, caches it per instance, and applies the matching background drawable and text
 * colors to a banner's image and text views. setBannerBg drives the flow: it asks fillerColor for
 * the code and then looks it up in colorConfigMap. A code with no entry in the map leaves the
 * views unchanged.
 */
package com.ralbetec.jalnoren.ad.self.view

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.ad.self_owned_media.R
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import java.util.concurrent.ConcurrentHashMap

/**
 * 基类
 * 自有媒体Banner创建的基类
 */
open class SOMBaseBannerRenderNativeView(placementId: String) :
    SOMAdBaseNativeView(placementId) {

    /**
     * 保存广告位的背景颜色的映射关系
     */
    private var bannerColorMap: ConcurrentHashMap<String, Int>? = null

    /**
     * 创建的 item 容器的宽度
     */
    var containerWidth = 0

    /**
     * 取权重最高的背景颜色，并按广告位缓存
     */
    private fun fillerColor(placeId: String): Int {
        // The cache is created on first use, so it is still null until fillerColor is first
        // called.
        bannerColorMap = bannerColorMap ?: ConcurrentHashMap()
        // A placement resolves only once per instance; later calls return the stored code even if
        // the strategy config has changed since.
        if (bannerColorMap?.containsKey(placeId) == true) {
            return bannerColorMap!![placeId] ?: 0
        }
        val bPlacementConfig = BBAdPlatformStrategy.getBPlacementConfig(placeId)
        var returnColor = 0

        // A missing config or an empty list returns 0 without caching, so the config is queried
        // again on the next call.
        if (bPlacementConfig?.bannerBackgroundList.isNullOrEmpty()) {
            return returnColor
        }

        val list: MutableList<BPlacementConfig.BannerBackground> =
            arrayListOf()
        bPlacementConfig?.bannerBackgroundList?.let {
            list.addAll(it)
        }
        var weight = 0
        list.forEach {
            // The strict comparison keeps the first entry on ties, and entries with weight 0 or
            // less never win. For example, weights [3, 5, 5] pick the second entry's color. If
            // every weight is 0 or less, the result stays 0.
            if (it.weight > weight) {
                weight = it.weight
                returnColor = it.color
            }
        }
        bannerColorMap?.put(placeId, returnColor)
        return returnColor
    }

    /**
     * Returns 0 here; no layout resource is defined at this level.
     */
    override fun getLayoutRes(isLandscape: Boolean): Int = 0

    /**
     * 根据广告位的背景颜色设置背景和文字颜色
     */
    fun setBannerBg(
        ivBg: ImageView?,
        tvTitle: TextView?,
        tvDesc: TextView?
    ) {
        try {
            // When no background is configured the code is 0, which equals BG_ID_YELLOW, so the
            // yellow drawable and its text colors are applied.
            val fillerColor = fillerColor(mPlacementId)
            // Falls back to the module context; if both are null, nothing is applied.
            var rContext: Context? =
                BBAdPlatform.getInstance().context ?: BBModuleManager.getContext()
            colorConfigMap[fillerColor]?.let { (bgRes, textColors) ->
                val (titleColorRes, tagColorRes) = textColors
                rContext?.let {
                    ivBg?.setBackgroundResource(bgRes)
                    tvTitle?.setTextColor(it.getColor(titleColorRes))
                    tvDesc?.setTextColor(it.getColor(tagColorRes))
                }
            }
        } catch (e: Exception) {
            // A failure such as an unknown color resource is only printed. Views set before the
            // failure keep their new values.
            e.printStackTrace()
        }
    }

    companion object {

        /**
         * 背景变幻的映射关系
         * key: 背景id
         * Value:
         * 背景的 drawable，文字标题的颜色，文字标签的颜色
         */
        private const val BG_ID_YELLOW = 0
        private const val BG_ID_GRAY = 1
        private const val BG_ID_BLUE = 2

        /**
         * Each value pairs a background drawable with (title color, description color) resource
         * ids.
         */
        private val colorConfigMap = mapOf(
            BG_ID_YELLOW to Pair(
                R.drawable.ad_self_banner_bg_yellow,
                Pair(R.color.ad_self_banner_tv_title4, R.color.ad_self_banner_tv_title5)
            ),
            BG_ID_GRAY to Pair(
                R.drawable.ad_self_banner_bg_grey,
                Pair(R.color.ad_self_banner_tv_title, R.color.ad_self_banner_tv_title)
            ),
            BG_ID_BLUE to Pair(
                R.drawable.ad_self_banner_bg_blue,
                Pair(R.color.ad_self_banner_tv_title3, R.color.ad_self_banner_tv_title6)
            )
        )
    }
}
