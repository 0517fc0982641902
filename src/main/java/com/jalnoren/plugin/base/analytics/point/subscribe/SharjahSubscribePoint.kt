/*
 * Reports subscribe page analytics. createBasePoint builds an event with the entry resource, login
 * state and payment channel, plus album, video or app identifiers, depending on where the page was
 * opened from. trackOperation and trackPurchaseClick add an Operation to this event and send it.
 * trackPurchaseClick also stores the page, the tag, the product name and whether a Google Play
 * purchase exists in the public fields. These values stay until the next purchase click or a
 * direct write.
 */
package com.jalnoren.plugin.base.analytics.point.subscribe

import com.jalnoren.gamecore.manager.WorldDataManager
import com.jalnoren.plugin.base.utils.sp.key.SpKeyCache
import com.jalnoren.world.business.base.module.account.AccountPao
import com.jalnoren.world.business.base.module.googlepay.GooglePayPao
import com.jalnoren.world.business.base.module.rupay.RuPayPao
import com.jalnoren.world.business.base.module.subscribe.bean.Product
import com.jalnoren.world.business.base.module.subscribe.bean.SubscribeFrom
import com.jalnoren.world.business.base.module.subscribe.bean.SubscribeSource
import com.jalnoren.world.business.base.util.analysis.SharjahPoint

/**
 * ================================================
 * 订阅页面相关的数据上报
 * ================================================
 */
object SharjahSubscribePoint {

    var sourcePage: String? = null

    var productTag: String? = null

    var productName: String? = null

    /**
     * True when GooglePayPao.getPurchase(false) returned non-null at the last purchase click.
     */
    var payAvailable = false

    /**
     * The source the subscribe page was opened from, as the page stores it.
     */
    private val subscribeSource: SubscribeSource?
        get() = SpKeyCache.SubscribeSource.get(SubscribeSource::class.java) as SubscribeSource?

    /**
     * 页面个操作相关的信息上报
     * @param operation 具体操作
     * @param message 额外信息
     */
    fun trackOperation(operation: String, message: String?) {
        createBasePoint().apply {
            putParam(operation, "Operation")
            message?.let {
                putParam(it, "ErrorInfo")
            }
            reportAsync()
        }
    }

    /**
     * subscribeSource is a getter, so each mention in this builder reads SpKeyCache again. A null
     * source leaves Resource null and adds no album, video or app fields.
     */
    fun createBasePoint(): SharjahPoint {
        return SharjahPoint("订阅页面").apply {
            //资源位置
            putParam(subscribeSource?.from?.from, "Resource")
            //登录状态
            putParam(
                if (AccountPao.isLogin()) {
                    "已登录"
                } else {
                    "未登录"
                },
                "LoginState"
            )
            //支付方式
            putParam(
                if (RuPayPao.isAvailable()) {
                    "RuPay支付"
                } else {
                    "谷歌支付"
                },
                "PayType"
            )
            //如果是视频内容弹出的,则透传专辑ID和视频ID
            if (subscribeSource?.from == SubscribeFrom.ContentVideo) {
                // For video content, AlbumID is added as it is, and VideoID is added only when
                // present, converted with toInt.
                putParam(subscribeSource?.albumID, "AlbumID")
                subscribeSource?.videoID?.let {
                    putParam(it.toInt(), "VideoID")
                }
            }
            //如果是游戏相关的来源过来的,透传appid
            if (subscribeSource?.from == SubscribeFrom.ContentGame ||
                subscribeSource?.from == SubscribeFrom.EntryDailyWeek ||
                subscribeSource?.from == SubscribeFrom.PopNewGame ||
                subscribeSource?.from == SubscribeFrom.ContentGamePay
            ) {
                // For the four game-related sources, WorldDataManager maps the stored package
                // ident to a saved package id, which is sent as APPID.
                val kbAppId = WorldDataManager.getSavedPackageId(subscribeSource?.packageIdent)
                putParam(kbAppId, "APPID")
            }
        }
    }

    /**
     * 点击某个订阅行为
     */
    fun trackPurchaseClick(product: Product?, payTag: String, page: String) {
        sourcePage = page
        productTag = payTag
        // A null product is reported under the fallback name 兜底套餐, and that name is also used in
        // the Operation text below.
        productName = product?.name ?: "兜底套餐"
        payAvailable = GooglePayPao.getPurchase(false) != null
        createBasePoint().apply {
            // The key is Operation here. For example, page 首页, product 年卡 and tag X give
            // 首页-年卡-X-点击购买.
            putParam("$page-$productName-$productTag-点击购买", "Operation")
            reportAsync()
        }
    }
}
