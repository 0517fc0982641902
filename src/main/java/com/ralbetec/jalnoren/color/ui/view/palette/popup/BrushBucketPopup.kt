/*
 * Shows the bucket tool's brush choices in a fixed four-column vertical grid and passes the tool
 * item and tap handler to the list. show returns this view so the caller can fill and display it
 * in one expression; dismissPopupCallback is held for the host but never called here.
 */
package com.ralbetec.jalnoren.color.ui.view.palette.popup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import com.jalnoren.plugin.color.databinding.ColorViewBrushPopupBucketBinding
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.ralbetec.jalnoren.color.core.bean.brush.BrushModuleData
import com.ralbetec.jalnoren.color.ui.view.palette.PaintToolItem

class BrushBucketPopup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AutoConstraintLayout(context, attrs), IBrushPopup {

    private val binding: ColorViewBrushPopupBucketBinding =
        ColorViewBrushPopupBucketBinding.inflate(LayoutInflater.from(context), this)

    override var dismissPopupCallback: () -> Unit = {}

    init {
        // Both scroll directions are disabled, so every entry has to fit inside the grid's
        // laid-out area.
        binding.rvList.layoutManager = object : GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false) {
            override fun canScrollHorizontally() = false
            override fun canScrollVertically() = false
        }
    }

    override fun show(
        item: PaintToolItem,
        onItemClick: (BrushModuleData, Int) -> Unit
    ): BrushBucketPopup {
        binding.rvList.setNewData(item, onItemClick)
        return this
    }
}
