/*
 * Handles the subscription and remove-ads purchase flow: it opens the subscribe activity, shows
 * remove-ad popups, and reacts to purchase results by recording analytics and showing success
 * popups. `init` registers event-bus handlers with this instance as the subscriber. A Google Pay
 * success event goes to `onSubscribeSuccessResult` when it carries a subscription bean, and to
 * `onInAppSuccessResult` when it carries only an in-app list; a RuPay success goes to
 * `onSubscribeSuccessResult(null)`. `SpKeyCache.SubscribePageEnter` is set false here in `init`
 * and read back by `isSubscribePageBack`, while the cached `SubscribeSource` is read after a
 * subscription succeeds.
 */
package com.jalnoren.plugin.subscribe

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalnoren.plugin.base.analytics.point.AiolosEvent
import com.jalnoren.plugin.base.analytics.point.AiolosPoint
import com.jalnoren.plugin.base.analytics.point.subscribe.AioSubscribePoint
import com.jalnoren.plugin.base.analytics.point.subscribe.SharjahRemoveAdPoint
import com.jalnoren.app.inithelper.config.ConfigInitHelper
import com.jalnoren.gamecore.bean.BaseGameInfo
import com.jalnoren.plugin.base.utils.CollectionUtil
import com.jalnoren.plugin.base.utils.KidsAppUtil
import com.jalnoren.plugin.base.utils.once.KidsOnce
import com.jalnoren.plugin.base.utils.sp.key.SpKeyCache
import com.jalnoren.plugin.sydetix.activity.SubscribeActivity
import com.jalnoren.plugin.subscribe.view.RemoveAdPopup
import com.jalnoren.plugin.subscribe.view.RemoveAdSuccessPopup
import com.jalnoren.plugin.subscribe.view.SubscribeSuccessGuidePopup
import com.jalnoren.plugin.subscribe.view.SubscribeSuccessPopup
import com.jalnoren.world.business.base.module.ad.event.AdEvent
import com.jalnoren.world.business.base.module.analysis.AiolosPao
import com.jalnoren.world.business.base.module.globalconfig.event.GlobalConfigEvent
import com.jalnoren.world.business.base.module.googlepay.GooglePayPao
import com.jalnoren.world.business.base.module.googlepay.bean.GooglePurchaseBean
import com.jalnoren.world.business.base.module.googlepay.event.GooglePayPurchaseResultEvent
import com.jalnoren.world.business.base.module.member.bean.PurchaseBean
import com.jalnoren.world.business.base.module.rupay.RuPayPao
import com.jalnoren.world.business.base.module.rupay.bean.RuPurchaseBean
import com.jalnoren.world.business.base.module.rupay.event.RuPayPurchaseSuccessEvent
import com.jalnoren.world.business.base.module.subscribe.ISubscribe
import com.jalnoren.world.business.base.module.subscribe.bean.SubscribeFrom
import com.jalnoren.world.business.base.module.subscribe.bean.SubscribeSource
import com.jalnoren.world.business.base.util.activity.IPage
import com.jalnoren.world.business.base.util.analysis.SharjahPoint
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.KidsGsonUtil
import com.jalnoren.world.component.util.base.event.KidsEventBus
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil

@Route(path = "/Plugin_Subscribe/Subscribe")
class PluginSubscribe : ISubscribe {

    override fun init(context: Context) {
        super.init(context)
        KidsEventBus.register(
            this@PluginSubscribe,
            GooglePayPurchaseResultEvent::class.java
        ) { event ->
            event as GooglePayPurchaseResultEvent
            // Only the Success action is handled. `onSubscribeSuccessResult` returns Unit, which
            // is never null, so the in-app branch runs only when `googlePurchaseBean` is null.
            if (event.action == GooglePayPurchaseResultEvent.Action.Success) {
                event.googlePurchaseBean?.let {
                    onSubscribeSuccessResult(it)
                } ?: event.inAppList?.let {
                    onInAppSuccessResult(it)
                }
            }
        }
        // Passing null makes `productID` empty and skips the guide popup, so RuPay purchases
        // always end in the plain `SubscribeSuccessPopup` branch.
        KidsEventBus.register(
            this@PluginSubscribe,
            RuPayPurchaseSuccessEvent::class.java
        ) { event -> onSubscribeSuccessResult(null) }
        // Sets the page-enter flag to false on every `init`, so `isSubscribePageBack` reads false
        // until something else sets it.
        SpKeyCache.SubscribePageEnter.setAsync(false)
        KidsEventBus.register(this@PluginSubscribe, GlobalConfigEvent::class.java) { event ->
            event as GlobalConfigEvent
            if (event.enabled) {
                // In-app products are queried only when the global config event reports enabled;
                // `permissionAgreedInit` runs the same query unconditionally.
                GooglePayPao.queryInAppProducts()
            }
        }
        // `registerOnMain` delivers this handler on the main thread. After an interstitial closes,
        // `showCount` is incremented before the popup call, with showType "2" and manual true; the
        // activity may be null and is passed on unchanged.
        KidsEventBus.registerOnMain(this@PluginSubscribe, AdEvent::class.java) { event ->
            event as AdEvent
            if (event.type == AdEvent.Type.Interstitial
                && event.action == AdEvent.Action.Close) {
                val activity = ActivityManager.getCurrentActivity()
                RemoveAdPopup.showCount++
                RemoveAdPopup.showRemoveAd(
                    activity,
                    "2",
                    "插屏广告后",
                    true
                )
            }
        }
    }

    override fun permissionAgreedInit() {
        super.permissionAgreedInit()
        GooglePayPao.queryInAppProducts()
    }

    /**
     * 跳转到会员支付页
     * @param source 点击入口
     */
    override fun open(source: SubscribeSource) {
        // With no current activity the call silently does nothing.
        val activity = ActivityManager.getCurrentActivity() ?: return
        val intent = Intent()
        intent.setClass(activity, SubscribeActivity::class.java)
        // The source travels as JSON under the "source" extra; `openReward` uses the same key and
        // the same request code 21001.
        intent.putExtra("source", KidsGsonUtil.toJson(source))
        activity.startActivityForResult(
            intent,
            21001
        )
    }

    override fun openReward(
        gameInfo: Any?, source: SubscribeSource,
    ): Boolean {
        // Returns true only after launching: it needs a current activity, a `BaseGameInfo` with a
        // non-null `gameAndVideoBean`, and `isVip` false. For example, passing any other type
        // makes `gameBaseInfo` null, so it returns false.
        val activity = ActivityManager.getCurrentActivity() ?: return false
        gameInfo ?: return false
        val gameBaseInfo = if (gameInfo is BaseGameInfo) gameInfo else null
        gameBaseInfo?.gameAndVideoBean ?: return false
        if (gameBaseInfo.isVip) {
            return false
        }
        val intent = Intent()
        intent.setClass(activity, SubscribeActivity::class.java)
        intent.putExtra("source", KidsGsonUtil.toJson(source))
        // This extra is the only difference from the intent that `open` builds.
        intent.putExtra("rewardEnable", true)
        activity.startActivityForResult(
            intent,
            21001
        )
        return true
    }

    override fun showRemoveAd(showType: String?, source: String): Boolean {
        val context = ActivityManager.getCurrentActivity() ?: return false
        // Only these three fixed sources count as manual; any other source string, including one
        // from `showType` callers, is shown as non-manual.
        val isManual = when(source) {
            "家长中心去广告", "插屏广告后", "首页入口" -> {
                true
            }

            else -> {
                false
            }
        }
        return RemoveAdPopup.showRemoveAd(context, showType, source, isManual)
    }

    override fun openManage() {
        // RuPay takes priority when available. If the chosen instance is null, nothing opens.
        if (RuPayPao.IS_AVAILABLE) {
            RuPayPao.instance.value?.toSubscribeManage()
        } else {
            GooglePayPao.get()?.toSubscribeManage()
        }
    }

    override fun isSubscribePageBack(reset: Boolean): Boolean {
        // The value is read before the optional reset, so a call with reset true still returns the
        // flag as it was.
        val enter = SpKeyCache.SubscribePageEnter.get() as Boolean
        if (reset) {
            SpKeyCache.SubscribePageEnter.setAsync(false)
        }
        return enter
    }

    /**
     * 购买内购商品成功回调
     */
    private fun onInAppSuccessResult(inAppList: List<GooglePurchaseBean>) {

        val activity = ActivityManager.getCurrentActivity()
        // Purchases finishing while the current activity is absent, finishing or destroyed produce
        // neither analytics nor a popup.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        // Only the product ID "remove_ads" is acted on; any other in-app purchase in the list is
        // ignored.
        val purchaseBean = inAppList.firstOrNull { inApp ->
            inApp.getProductID() == "remove_ads"
        } ?: return

        SharjahPoint("海外支付成功来源").also { point ->
            point.putParam(purchaseBean.getProductID(), "SkuOversea")
            point.putParam(purchaseBean.orderId, "OrderID")
            // The source comes from the shared `SharjahRemoveAdPoint.type`, which holds whatever
            // was last stored there.
            point.putParam(SharjahRemoveAdPoint.type, "Source")
            point.reportAsync()
        }

        // When no activity is counted, the popup is posted to the main thread.
        Runnable { RemoveAdSuccessPopup(activity).showWithActivity() }.let {
            // Both branches show the popup on the activity captured above, even if another
            // activity has come to the front since.
            if (KidsAppUtil.activityCount > 0) {
                it.run()
            } else {
                KidsThreadUtil.runOnMainThread(it)
            }
        }
    }

    /**
     * 购买会员回调
     */
    private fun onSubscribeSuccessResult(purchaseBean: PurchaseBean?) {
        // `productID` is empty for a null bean or any other `PurchaseBean` type, and it then goes
        // into both the once-key and the analytics label.
        val productID = when (purchaseBean) {
            is GooglePurchaseBean -> {
                purchaseBean.getProductID()
            }

            is RuPurchaseBean -> {
                purchaseBean.getProductID()
            }

            else -> {
                ""
            }
        }
        // Without a cached source no analytics are recorded, but the popup logic below still runs.
        val source = SpKeyCache.SubscribeSource.get(SubscribeSource::class.java) as SubscribeSource?
        if (source != null) {
            // Example: a `ContentVideo` source with videoID 42 gives "视频_42". Game and daily-week
            // sources use `packageIdent`, and everything else uses `from.from`.
            val sourceCode = if (source.from == SubscribeFrom.ContentVideo) {
                "视频_${source.videoID}"
            } else if (source.from == SubscribeFrom.ContentGame
                || source.from == SubscribeFrom.EntryDailyWeek
            ) {
                source.packageIdent
            } else {
                source.from.from
            }
            // Recording happens only when `markIfAbsent` returns false for the key made from
            // productID and sourceCode; for example, "purchase_success" followed by "remove_ads"
            // and "视频_42".
            if (KidsOnce.markIfAbsent("purchase_success${productID}${sourceCode}").not()) {
                // A null or empty source code becomes "未知来源", so the value passed to analytics is
                // never empty.
                val code = sourceCode.takeIf { it.isNullOrEmpty().not() }
                    ?: "未知来源"
                val event = AiolosEvent.SUBSCRIBE_PURCHASE_SUCCESS
                val point: AiolosPoint = AioSubscribePoint()
                point.label = productID
                point.value = code
                if (TextUtils.isEmpty(code)) {
                    AiolosPao.instance.getT()?.recordEvent(event.eventCode, point.label)
                } else {
                    AiolosPao.recordEvent(event.eventCode, point.label, point.value)
                }
            }
        }

        // This liveness check runs after analytics, so analytics are recorded even when no popup
        // can be shown.
        val activity = ActivityManager.getCurrentActivity()
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        if (activity is IPage.Subscribe) {
            // The guide popup is considered only when a purchase bean exists and the activity
            // config list is non-empty; otherwise the plain success popup is shown.
            val subscribePopup = if (purchaseBean == null) {
                null
            } else {
                val productIds = listOf(productID)
                val listData = ConfigInitHelper.getInstance().activityInsertPictureConfigBeanList
                if (CollectionUtil.isEmpty(listData)) {
                    null
                } else {
                    // type 6: guide popup shown after a successful VIP purchase
                    listData.firstOrNull {
                        // An entry matches when `vipPackageID` is empty or equals `productID`, and
                        // the first match wins. For example, entries (6, "gold") then (6, "") with
                        // productID "silver" select the second entry.
                        it.type == 6
                                && (it.vipPackageID.isNullOrEmpty() || productIds.contains(it.vipPackageID))
                    }
                }
            }?.let { bean ->
                SubscribeSuccessGuidePopup(activity, bean)
            }
            (subscribePopup ?: SubscribeSuccessPopup(activity)).show()
        } else {
            // Outside the subscribe page the popup is shown with its login tip turned off.
            SubscribeSuccessPopup(activity).apply {
                showLoginTip = false
            }.show()
        }
    }
}
