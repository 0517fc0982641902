/*
 * Empty-list action that posts a navigate-home bus event with payload 0 and then finishes the
 * personal activity.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus

/**
 * 列表空白页面的跳转首页动作。
 */
internal class ListEmptyHomeAction(
    private val activity: ColorPersonalActivity
) : () -> Unit {
    override fun invoke() {
        KidsRxBus.post(KidsEvent.NAVIGATION_HOME, 0)
        activity.finish()
    }
}
