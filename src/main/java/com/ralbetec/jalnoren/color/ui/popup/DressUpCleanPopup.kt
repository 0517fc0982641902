/*
 * Asks before a dress-up clean in the same way as the creation delete popup: show wires onDelete
 * into a DeleteListenerAdapter before displaying, and the overrides keep PaintClearPopup's setup
 * apart from the message and key.
 */
package com.ralbetec.jalnoren.color.ui.popup

import android.content.Context
import android.widget.TextView
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import unnamed.DeleteListenerAdapter
import unnamed.PopupKeys

class DressUpCleanPopup(context: Context) : PaintClearPopup(context) {

    companion object {

        fun show(context: Context, onDelete: () -> Unit) {
            DressUpCleanPopup(context).apply {
                deleteListener = DeleteListenerAdapter(1, onDelete)
            }.show()
        }
    }

    override fun initPopup(popupView: BaseXPopupView) {
        super.initPopup(popupView)
        getView<TextView>(R.id.tv_content).setText(R.string.color_popup_model_dress_up_clean_title)
    }

    /**
     * The key joins a fixed label with this instance's hashCode().
     */
    override fun popupKey(): String = PopupKeys.prefixed(hashCode(), "换装清理@")
}
