/*
 * Shows the reward video on create and finishes itself when an AdEvent is delivered. It subscribes
 * before the show call and removes all its subscriptions on destroy.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import android.os.Bundle
import com.jalnoren.world.business.base.module.ad.event.AdEvent
import com.jalnoren.world.business.base.ui.activity.BaseActivity
import com.jalnoren.world.component.util.base.event.KidsEventBus

class RewardBridgeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        KidsEventBus.registerOnMain(this, AdEvent::class.java) {
            finish()
        }

        RewardVideoHelper.showRewardVideo()
    }

    override fun onDestroy() {
        super.onDestroy()
        KidsEventBus.unregisterAll(this)
    }
}
