/*
 * Shows one picture per module of a tool's brush and keeps the selected index. setNewData must run
 * first: it stores the modules and the callback, reads the last used index for that brush id, and
 * installs a fresh adapter, which redraws every cell. A tap moves the selection and redraws the
 * old and new cells before calling the callback.
 */
package com.ralbetec.jalnoren.color.ui.view.palette.popup

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalnoren.color.utils.sp.SpCacheUtils
import com.ralbetec.jalnoren.color.core.bean.brush.BrushModuleData
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.ui.view.palette.PaintToolItem
import com.ralbetec.jalnoren.color.ui.view.palette.PaletteResourceConst

/**
 * The module list of a brush popup (pen sizes, bucket fills, effects), written from its callers
 * BrushPenPopup/BrushBucketPopup/BrushEffectPopup: one picture per module of the tool's brush, the
 * last used one selected; a tap hands the module and its position to the popup.
 */
class BrushModuleRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    private var modules: List<BrushModuleData> = emptyList()
    private var selected = 0
    private var onItemClick: (BrushModuleData, Int) -> Unit = { _, _ -> }

    fun setNewData(item: PaintToolItem, onItemClick: (BrushModuleData, Int) -> Unit) {
        this.modules = item.brushData.modules
        this.onItemClick = onItemClick
        // The index is saved per brush id; if nothing is saved, or the saved value isn't an Int,
        // the first module is selected.
        selected = (SpCacheUtils.getCachedWithSuffix(SpKeyColor.LastUseBrushModuleIndex, item.brushData.id) as? Int) ?: 0
        adapter = ModuleAdapter()
    }

    private inner class ModuleAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            object : ViewHolder(AppCompatImageView(parent.context).apply {
                layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            }) {}

        override fun getItemCount() = modules.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val view = holder.itemView as AppCompatImageView
            val module = modules[position]
            val resId = PaletteResourceConst.getSubTabResource(module.name)
            // A bundled drawable named after the module is used first; getSubTabResource returning
            // 0 means there is none, and the module's texture file is then loaded with Glide.
            if (resId != 0) view.setImageResource(resId) else Glide.with(view).load(module.texPath).into(view)
            view.isSelected = position == selected
            view.setOnClickListener {
                val old = selected
                // The holder's current position is used rather than the bound one, which can be
                // out of date after the list changes.
                selected = holder.bindingAdapterPosition
                notifyItemChanged(old)
                notifyItemChanged(selected)
                onItemClick(module, selected)
            }
        }
    }
}
