/*
 * Resolves the subscription provider once through a PaoDelegate and forwards popup requests to it.
 * Each call does nothing, or returns false, when no provider is available. interstitialState is a
 * shared flow holding a nullable Boolean that starts out null.
 */
package com.jalnoren.service.coloring.api.pay

import android.app.Activity
import com.jalnoren.service.coloring.api.base.PaoDelegate
import com.jalnoren.service.coloring.api.pay.bean.SubscribePopupExtra
import com.ralbetec.jalnoren.graft.BBGraftManager
import kotlinx.coroutines.flow.MutableStateFlow

object SubscribePao {

    /**
     * The route path depends on BBGraftManager.isAvailableProcess(), so the process decides which
     * provider is bound. The choice is made once, when this object is first initialized.
     */
    private val pluginDelegate: PaoDelegate<ISubscribe> = PaoDelegate(
        if (BBGraftManager.isAvailableProcess()) {
            "/Color_Graft/Subscribe"
        }else{
            "/Color_SydeTix/Subscribe"
        }
    )

    val plugin by pluginDelegate
    val interstitialState: MutableStateFlow<Boolean?> = MutableStateFlow(null)

    /**
     * Returns the provider's answer. If there is no provider, it returns false without suspending.
     */
    suspend fun showSubscribeInterstitialPopup(activity: Activity, type: SubscribePopupExtra.Type):Boolean{
        plugin?.also {
            val hasResult = it.showSubscribeInterstitialPopup(activity, type) == true
            return hasResult
        }
        return false
    }


    fun showSubscribePopup(
        activity: Activity,
        extra: SubscribePopupExtra
    ) {
        plugin?.showSubscribePopup(activity, extra)
    }


}
