package com.ralbetec.jalnoren.color.ui.popup

import android.content.Context
import android.view.View
import com.jalnoren.plugin.color.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

/**
 * Gap class (no file in the tree), written from its callers and the click listeners beside it: the
 * menu over a saved painting in the paintings list. Share and download show only when the
 * painting's image file exists; each item reports its type and closes the menu.
 */
class MyPaintMenuAttachPopup(
    context: Context,
    private val fileExists: Boolean,
    private val onSelect: (MenuItemType) -> Unit
) : BasePopupView(context) {

    enum class MenuItemType { DELETE, SHARE, DOWNLOAD }

    override fun getInnerLayoutId(): Int = R.layout.color_popup_my_paint_menu

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.menu_delete).setOnClickListener(MyPaintMenuAttachPopupDeleteClickListener(800L, this))
        findViewById<View>(R.id.menu_download).apply {
            visibility = if (fileExists) VISIBLE else GONE
            setOnClickListener(MyPaintMenuAttachPopupDownloadClickListener(800L, this@MyPaintMenuAttachPopup))
        }
        findViewById<View>(R.id.menu_share).apply {
            visibility = if (fileExists) VISIBLE else GONE
            setOnClickListener {
                onMenuItemClick(MenuItemType.SHARE)
                dismiss()
            }
        }
    }

    fun onMenuItemClick(type: MenuItemType) = onSelect(type)

    companion object {
        fun show(view: View, fileExists: Boolean, onSelect: (MenuItemType) -> Unit) {
            XPopup.Builder(view.context)
                .asCustom(MyPaintMenuAttachPopup(view.context, fileExists, onSelect))
                .show()
        }
    }
}
