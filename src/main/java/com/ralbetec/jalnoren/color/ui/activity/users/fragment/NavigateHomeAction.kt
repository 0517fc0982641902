/*
 * Returns to the community tab of the main screen: it posts NAVIGATION_HOME with the Community
 * tab's ordinal, registers SWITCH_COMMUNITY_MAIN on KidsRxBus, then finishes all other activities.
 */
package com.ralbetec.jalnoren.color.ui.activity.users.fragment

import com.jalnoren.color.utils.ActivityManager
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.ralbetec.jalnoren.color.ui.view.navigation.NavigationBarEnum

object NavigateHomeAction : () -> Unit {
    override fun invoke() {
        KidsRxBus.post(
            KidsEvent.NAVIGATION_HOME,
            NavigationBarEnum.Community.ordinal
        )
        KidsRxBus.register(
            KidsEvent.SWITCH_COMMUNITY_MAIN
        )
        ActivityManager.getInstance().finishOtherActivities()
    }
}
