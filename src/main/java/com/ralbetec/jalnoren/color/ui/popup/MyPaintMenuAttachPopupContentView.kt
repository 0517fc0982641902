/*
 * Supplies the popup's content view, looking up popup_content on each call.
 */
package com.ralbetec.jalnoren.color.ui.popup

import android.view.View
import com.jalnoren.plugin.color.R

internal class MyPaintMenuAttachPopupContentView(
    private val popup: MyPaintMenuAttachPopup
) : () -> View {
    override fun invoke(): View {
        return popup.findViewById(R.id.popup_content)
    }
}
