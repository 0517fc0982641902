/*
 * Binds one shared BasePao to "/Plugin_Subscribe/Subscribe" and adds static shortcuts that forward
 * to the ISubscribe from getT(). When getT() yields null, open and openFrom do nothing and
 * showRemoveAd returns false. openFrom wraps a bare SubscribeFrom in a SubscribeSource whose other
 * fields stay null.
 */
package com.jalnoren.world.business.base.module.subscribe

import com.jalnoren.world.business.base.module.plugin.BasePao
import com.jalnoren.world.business.base.module.subscribe.bean.SubscribeFrom
import com.jalnoren.world.business.base.module.subscribe.bean.SubscribeSource

class SubscribePao(path: String) : BasePao<ISubscribe>(path) {
    companion object {
        val instance = SubscribePao("/Plugin_Subscribe/Subscribe")

        fun open(source: SubscribeSource) = instance.getT()?.open(source)

        fun openFrom(from: SubscribeFrom) {
            open(SubscribeSource(from))
        }

        fun showRemoveAd(showType: String?, source: String): Boolean {
            return instance.getT()?.showRemoveAd(showType, source) ?: false
        }
    }
}
