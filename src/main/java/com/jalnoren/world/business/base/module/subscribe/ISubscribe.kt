/*
 * Declares what an IPlugin implementation for subscriptions must offer. Three methods take a
 * SubscribeSource describing the caller, and three methods return a Boolean result.
 */
package com.jalnoren.world.business.base.module.subscribe

import com.jalnoren.world.business.base.module.plugin.interfaces.IPlugin
import com.jalnoren.world.business.base.module.subscribe.bean.SubscribeSource

interface ISubscribe : IPlugin {
    
    fun isSubscribePageBack(reset: Boolean): Boolean
    fun open(source: SubscribeSource)
    fun openManage()
    fun openReward(gameInfo: Any?, source: SubscribeSource): Boolean
    fun showRemoveAd(showType: String?, source: String): Boolean
}
