/*
 * A loading popup with no show animation, whose binding wraps a WorldLoadingView root. initPopup
 * puts message on that view only when message is set.
 */
package com.jalnoren.world.business.base.ui.popup

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.jalnoren.business.base.R
import com.jalnoren.business.base.databinding.BasePopupLoadingBinding
import com.jalnoren.world.business.base.ui.view.WorldLoadingView
import com.jalnoren.world.component.util.popup.core.BasePopup
import com.lxj.xpopup.enums.PopupAnimation
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger

/**
 * 页面加载弹窗
 *
 */
class LoadingPopup(context: Context) : BasePopup<BasePopupLoadingBinding>(context) {

    init {
        setPopupAnimation(PopupAnimation.NoAnimation)
    }

    var message: String? = null

    override fun getBinding(): ViewBinding? {
        // With a null parent, inflate returns the layout's own root view. The cast below throws
        // ClassCastException if that root is not a WorldLoadingView.
        val rootView = layoutInflater.inflate(R.layout.base_popup_loading, null, false)

        // A null view is logged through ErrorLogger, and no binding is returned.
        return if (rootView != null) {
            val loadingView = rootView as WorldLoadingView
            BasePopupLoadingBinding(loadingView, loadingView)
        } else {
            ErrorLogger.logError("rootView")
            null
        }
    }

    override fun initPopup() {
        message?.let { binding.loadingView.setText(it) }
    }
}
