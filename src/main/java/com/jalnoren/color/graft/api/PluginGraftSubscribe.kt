/*
 * Implements the subscription service as a routed provider that passes ad and subscription
 * requests to the graft manager. A popup request first stores the analytics entrances and the ad
 * label, then goes through the same member-center navigation as a direct call, which also posts a
 * popup-state event. Interstitial requests return a JSON string, and its status flag becomes the
 * method's result.
 */
package com.jalnoren.color.graft.api

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.core.util.Consumer
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalnoren.color.analytics.point.ad.AioAdPoint
import com.jalnoren.color.app.AppGlobal
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.GooglePayPurchaseResultEvent
import com.jalnoren.learnenglish.component.service.aroter.interfaces.IARouteBaseProvider
import com.jalnoren.service.coloring.api.pay.ISubscribe
import com.jalnoren.service.coloring.api.pay.bean.SubscribeParam
import com.jalnoren.service.coloring.api.pay.bean.SubscribePopupExtra
import com.ralbetec.jalnoren.graft.BBGraftManagerImpl
import org.json.JSONObject

@Route(path = "/Color_Graft/Subscribe")
class PluginGraftSubscribe : ISubscribe, IARouteBaseProvider {

    override fun getYearProductTryString(): String? {
        return null
    }

    override fun init(context: Context?) {
        // Purchase results are received but not handled here
        KidsRxBus.subscribeClass(this, GooglePayPurchaseResultEvent::class.java) { _: GooglePayPurchaseResultEvent -> }
    }
    override fun restorePurchase(activity: Activity, productId: String, consumer: Consumer<Boolean>) {
    }

    override suspend fun showSubscribeInterstitialPopup(activity: Activity, type: SubscribePopupExtra.Type): Boolean {
        val result =  BBGraftManagerImpl.getInstance().dispatchProtocol("jalnoren://ad/showInterstitial")
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.Graft, "展示插屏，调用结果 = %s", result)
        var status = false
        // Any parse failure, including a null or non-JSON result, is caught and leaves status
        // false; a missing "status" key also gives false through optBoolean.
        runCatching {
            val resultObj  = JSONObject(result)
            status = resultObj.optBoolean("status")
        }
        return status
    }

    override fun showSubscribePopup(activity: Activity, extra: SubscribePopupExtra) {
        // The entrance values and the ad point's label are written into the global slots before
        // the navigation call below.
        AppGlobal.setValue(AppGlobal.Keys.defaultText, extra.baseAnalyticsEntrance)
        val type = extra.type
        AioAdPoint.adLabel = type.name
        AppGlobal.setValue(AppGlobal.Keys.defaultString, extra.intoAnalyticsEntrance)
        toSubscribeActivity(SubscribeParam("", type.name))
    }

    override fun toSubscribeActivity(param: SubscribeParam) {
        val data = HashMap<String, String>()
        data["from"] = param.from
        // The direct-to-member-center flag is added only when extra is neither null nor empty, so
        // otherwise the map holds just "from".
        if(!param.extra.isNullOrEmpty()){
            data["isToMemberCenterDirectly"] = param.extra!!
        }
        // The popup state is posted as true before the graft manager is asked to open the member
        // center with the built map.
        KidsRxBus.post(KidsEvent.POPUP_STATE, true)
        BBGraftManagerImpl.getInstance().toMemberCenter("GRAFT_PRINCESS", data)
    }
}
