/*
 * Draws one creation cell. onBindState picks the selected or unselected overlay from the shared
 * selection set and gives it a new BorderDrawable. onBindViewData runs that step, then sizes the
 * cell from the item and loads creationPath into the cover with Glide, showing loadingView until
 * the request ends. The adapter calls onBindState alone for state refreshes, so only full binds
 * start an image request.
 */
package com.ralbetec.jalnoren.color.ui.popup.creation

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup

import com.jalnoren.color.ui.drawable.BorderDrawable
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorItemCreationBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ralbetec.jalnoren.color.data.item.DrawCreationItem
import com.ralbetec.jalnoren.color.util.getPx
import com.taldavex.magina.autolayout.AutoLayout

class CreationViewHolder(parent: ViewGroup) :
    QuickViewHolder(R.layout.color_item_creation, parent) {

    private val binding = ColorItemCreationBinding.bind(itemView)

    fun onBindState(selectedSet: Set<DrawCreationItem>, item: DrawCreationItem) {
        val select = selectedSet.contains(item)
        if (select) {
            // 选中
            val icon = binding.ivSelect
            val overlay = binding.vSelect
            icon.isSelected = true
            overlay.setVisible(true)
            binding.vUnselect.visibility = View.GONE
            // A new drawable is made on each bind; the selected border is thicker and its corners
            // rounder than the unselected one's (8 and 16 against 4 and 12).
            val shape = BorderDrawable()
            shape.setFillColor(Color.WHITE)
            shape.setBorder(getPx(8), Color.parseColor("#2edeae"))
            shape.setCornerRadius(getPx(16f))
            overlay.background = shape
        } else {
            // 未选中
            binding.vUnselect.setVisible(true)
            binding.vSelect.visibility = View.GONE
            // The unselected look depends on how many items are selected: with zero to three the
            // fill is transparent, and with four or more it gets a colour fill, while border and
            // radius stay the same.
            if (selectedSet.size < 4) {
                val shape = BorderDrawable()
                shape.setFillColor(Color.TRANSPARENT)
                shape.setBorder(getPx(4), 0x26000000)
                shape.setCornerRadius(getPx(12f))
                binding.vUnselect.background = shape
            } else {
                val shape = BorderDrawable()
                shape.setFillColor(Color.parseColor("#33000000"))
                shape.setBorder(getPx(4), 0x26000000)
                shape.setCornerRadius(getPx(12f))
                binding.vUnselect.background = shape
            }
            binding.ivSelect.isSelected = false
        }
    }

    fun onBindViewData(selectedSet: Set<DrawCreationItem>, item: DrawCreationItem) {
        onBindState(selectedSet, item)
        val spacer = binding.spContent
        val cover = binding.ivImage
        // The spacer takes the item's own width and height, so cells may differ in size; a view
        // without layout params keeps its size.
        spacer.layoutParams?.let { params ->
            params.width = item.itemWidth
            params.height = item.itemHeight
            spacer.layoutParams = params
        }
        // 加载图片
        binding.loadingView.setVisible(true)
        cover.layoutParams?.let { params ->
            params.width = (item.itemWidth - (12 + 12) * AutoLayout.getScale(null)).toInt()
            params.height = (item.itemHeight - (12 + 12) * AutoLayout.getScale(null)).toInt()
            cover.layoutParams = params
        }

        cover.tag = item.creationPath

        try {
            // Glide ties the request to the view, and into(cover) replaces any earlier request on
            // a recycled holder.
            Glide.with(cover)
                .load(item.creationPath)
                .error(R.drawable.color_img_default)
                .placeholder(R.drawable.color_img_default)
                .addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.loadingView.visibility = View.GONE
                        // Returning false lets Glide still put the error drawable into the cover.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.loadingView.visibility = View.GONE
                        // Returning false lets Glide set the loaded drawable on the cover itself.
                        return false
                    }
                })
                .into(cover)
        } catch (e: Exception) {
            // Exceptions thrown while building or starting the request are only logged.
            KidsLogUtil.printException(e)
        }
    }

}
