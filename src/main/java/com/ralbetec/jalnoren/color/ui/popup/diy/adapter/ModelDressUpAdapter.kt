/*
 * Shows a list of ModelDressUpItem entries in a quick-adapter grid, with every cell sized by one
 * shared width. onCreateViewHolder builds a DressUpViewHolder and wires the adapter's click
 * listeners to it. onBindViewHolder passes that width and the item to the holder. The holder loads
 * the image and marks the entry whose draw id matches the one saved as last drawn.
 */
package com.ralbetec.jalnoren.color.ui.popup.diy.adapter

import android.content.Context
import android.view.ViewGroup

import com.jalnoren.color.utils.kt.setVisibleIf as updateLastTime
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorItemMainThemeBinding
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.util.ui.MainThemeListHelper

class ModelDressUpAdapter :
    BaseQuickAdapter<ModelDressUpItem, ModelDressUpAdapter.DressUpViewHolder>() {
    /**
     * Computed once when the adapter is built, so every cell uses the same width.
     */
    private val itemWidth: Int = MainThemeListHelper.getMainItemWidth()

    init {
        // Lets the library show its state view, for example when the list is empty.
        isStateViewEnable = true
    }

    override fun onBindViewHolder(holder: DressUpViewHolder, position: Int, item: ModelDressUpItem?) {
        // A null item is not bound, so a recycled holder keeps whatever it showed before.
        item?.let {
            holder.bind(itemWidth, it)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DressUpViewHolder {
        return DressUpViewHolder(parent).apply {
            // The view type is passed so the adapter's item click handling is attached to this
            // holder.
            bindViewClickListener(this, viewType)
        }
    }

    class DressUpViewHolder(
        parent: ViewGroup
    ) : QuickViewHolder(R.layout.color_item_main_theme, parent) {
        private val binding: ColorItemMainThemeBinding = ColorItemMainThemeBinding.bind(itemView)

        fun bind(itemWidth: Int, item: ModelDressUpItem) {
            binding.run {
                themeImage.loadModel(itemWidth, item)
                // The flag is true for only one item, the one whose modelDrawId equals the saved
                // last-draw id.
                lastTime.updateLastTime(SpKeyColor.getModelDressUpLastDrawId() == item.dressUpPreview.modelDrawId)
            }
        }
    }
}
