package com.ralbetec.jalnoren.color.ui.activity.main.fragment

import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.color.analytics.sharjah.point.DiySharjahPoint

/**
 * @desc DIY 入口点击的上报回调
 */
private object DiyEntryClickCallback : (Boolean) -> Unit {
    /**
     * showFunLib is ignored; both reports always send page "模特" with extra "直接进入".
     */
    override fun invoke(showFunLib: Boolean) {
        val point = AiolosPoint(AiolosEvent.DIY_ENTRY_CLICK)
        point.pageName = "模特"
        point.extra = "直接进入"
        point.report()
        DiySharjahPoint.reportEntryClick("直接进入", "模特")
    }
}

/** The DIY entry click report, for the tab's item listener. */
internal val DiyEntryClick: (Boolean) -> Unit get() = DiyEntryClickCallback
