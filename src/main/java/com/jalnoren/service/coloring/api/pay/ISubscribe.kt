/*
 * Defines the routed subscription provider's operations, which SubscribePao calls. They show a
 * subscribe popup or screen, restore a purchase through a callback, give the year product text,
 * and show an interstitial popup whose suspending call returns a Boolean.
 */
package com.jalnoren.service.coloring.api.pay

import android.app.Activity
import androidx.annotation.AnyThread
import androidx.core.util.Consumer
import com.jalnoren.learnenglish.component.service.aroter.interfaces.IARouteBaseProvider
import com.jalnoren.service.coloring.api.pay.bean.SubscribeParam
import com.jalnoren.service.coloring.api.pay.bean.SubscribePopupExtra

interface ISubscribe:IARouteBaseProvider {

    fun showSubscribePopup(activity: Activity, extra: SubscribePopupExtra)

    fun toSubscribeActivity(param: SubscribeParam)

    /**
     * May be called from any thread; the outcome comes back through finish instead of a return
     * value.
     */
    @AnyThread
    fun restorePurchase(
        activity: Activity,
        productId: String,
        finish: Consumer<Boolean>
    )

    /**
     * 获取年产品的介绍文字
     */
    fun getYearProductTryString(): String?
    suspend fun showSubscribeInterstitialPopup(activity: Activity,type: SubscribePopupExtra.Type): Boolean
}
