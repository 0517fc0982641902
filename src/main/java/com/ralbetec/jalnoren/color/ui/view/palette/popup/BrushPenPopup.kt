/*
 * Shows pen-style brush choices in one non-scrolling horizontal row over a background picked by
 * tool type, then passes the item and tap handler to the list. show returns this view for
 * chaining; dismissPopupCallback is stored for the host but never called here.
 */
package com.ralbetec.jalnoren.color.ui.view.palette.popup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorViewBrushPopupPenBinding
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.ralbetec.jalnoren.color.core.bean.brush.BrushModuleData
import com.ralbetec.jalnoren.color.ui.view.palette.PaintToolItem
import com.ralbetec.jalnoren.color.ui.view.palette.PaintToolResEnum

class BrushPenPopup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AutoConstraintLayout(context, attrs), IBrushPopup {

    private val binding: ColorViewBrushPopupPenBinding =
        ColorViewBrushPopupPenBinding.inflate(LayoutInflater.from(context), this)

    override var dismissPopupCallback: () -> Unit = {}

    init {
        // Horizontal scrolling is turned off, so the row has to fit every entry within its width.
        binding.rvList.layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollHorizontally() = false
        }
    }

    override fun show(
        item: PaintToolItem,
        onItemClick: (BrushModuleData, Int) -> Unit
    ): BrushPenPopup {
        // Eraser, Crayon and Pencil each get their own background; any other tool falls back to
        // the pen background.
        binding.ivBg.setImageResource(
            when (item.toolResEnum) {
                PaintToolResEnum.Eraser -> R.drawable.color_bg_brush_module_popup_eraser
                PaintToolResEnum.Crayon -> R.drawable.color_bg_brush_module_popup_crayon
                PaintToolResEnum.Pencil -> R.drawable.color_bg_brush_module_popup_pencil
                else -> R.drawable.color_bg_brush_module_popup_pen
            }
        )
        binding.rvList.setNewData(item, onItemClick)
        return this
    }
}
