/*
 * Confirms deleting a creation: the companion's show builds the popup, attaches onDelete through a
 * DeleteListenerAdapter and shows it, while the overrides keep PaintClearPopup's setup and change
 * only the message and the key.
 */
package com.ralbetec.jalnoren.color.ui.popup

import android.content.Context
import android.widget.TextView
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import unnamed.DeleteListenerAdapter
import unnamed.PopupKeys

class CreationDeletePopup(context: Context) : PaintClearPopup(context) {

    companion object {

        fun show(context: Context, onDelete: () -> Unit) {
            CreationDeletePopup(context).apply {
                deleteListener = DeleteListenerAdapter(0, onDelete)
            }.show()
        }
    }

    override fun initPopup(popupView: BaseXPopupView) {
        super.initPopup(popupView)
        // Set after super.initPopup, so this message replaces any text the parent put in
        // tv_content.
        getView<TextView>(R.id.tv_content).setText(R.string.color_popup_confirm_delete_content)
    }

    override fun popupKey(): String = PopupKeys.prefixed(hashCode(), "作品删除@")
}
