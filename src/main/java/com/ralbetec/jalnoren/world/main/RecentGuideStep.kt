/*
 * Popup-chain step that shows the recent guide through the asynchronous API, passing LiteMain's
 * shared view, which is null before creation or after onDestroy.
 */
package com.ralbetec.jalnoren.world.main

import android.app.Activity
import com.jalnoren.world.component.util.popup.chain.IPopupChainAsync
import com.ralbetec.jalnoren.world.view.popup.MainRecentGuidePopup

class RecentGuideStep(private val activity: Activity) : IPopupChainAsync {

    @Deprecated("Use the asynchronous API")
    override fun show(): Boolean {
        // The synchronous path never shows anything.
        return false
    }

    override fun showAsync(callback: IPopupChainAsync.CallBack) {
        // The popup receives the callback and reports to the chain through it.
        MainRecentGuidePopup.checkAndShow(activity, LiteMain.mainView, callback)
    }
}
