/*
 * Shows a list of avatar images, tracks one selected position and draws a frame over the selected
 * item. A tap goes through setSelectPosition, which repaints the old and new items with a payload
 * so only the frame visibility changes. It then passes the chosen entry to the listener given in
 * the constructor. The payload-aware onBindViewHolder falls back to the full bind when that
 * payload is absent.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.jalnoren.color.base.adapter.BaseAppDifferAdapter
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.imageloader.KidsGlideImageLoader
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.color.widgets.FitCircleImageView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorItemDressUpMallAvatarBinding
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ralbetec.jalnoren.color.constant.AvatarDataEnum
import com.taldavex.magina.autolayout.widget.AutoFrameLayout
import unnamed.ClickSoundPlayer

/**
 * 头像
 *
 */
class AvatarAdapter(private val onSelectedListener: (AvatarDataEnum) -> Unit) :
    BaseAppDifferAdapter<AvatarDataEnum, AvatarAdapter.ViewHolder>(

        DiffCallback()
    ) {
    /**
     * -1 means nothing is selected yet, and only setSelectPosition changes it.
     */
    var selectPosition = -1
        private set

    class ViewHolder(parent: ViewGroup) :
        QuickViewHolder(R.layout.color_item_dress_up_mall_avatar, parent) {
        // 逐个查找必需的视图，缺失时抛出异常
        val binding: ColorItemDressUpMallAvatarBinding = run {
            // id is updated before each lookup so the exception names whichever view was missing.
            var id = R.id.iv_header
            val avatar = ViewBindings.findChildViewById<FitCircleImageView>(itemView, id)
            if (avatar != null) {
                id = R.id.iv_selected
                val frame = ViewBindings.findChildViewById<AppCompatImageView>(itemView, id)
                if (frame != null) {
                    // The root view must be an AutoFrameLayout or this cast throws.
                    return@run ColorItemDressUpMallAvatarBinding(itemView as AutoFrameLayout, avatar, frame)
                }
            }
            throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: AvatarDataEnum?) {
        item?.let { data ->
            KidsGlideImageLoader.getInstance().loadImage(holder.binding.avatar, data.assetPath)
            // 如果是选中的item，显示相框
            holder.binding.frame.setVisible(position == selectPosition)
            // The click listener is attached again on every full bind.
            holder.itemView?.setOnClickListener { view ->
                if (ClickUtils.isFastClick(view, 800)) return@setOnClickListener
                // The position is read at click time rather than captured at bind, because items
                // may have moved since then. NO_POSITION means the holder no longer maps to an
                // item.
                val currentPosition = holder.bindingAdapterPosition
                if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                ClickSoundPlayer.playSound(view)
                setSelectPosition(currentPosition)
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(parent)
    }

    /**
     * 设置选中的位置
     * 更新选中的item
     */
    fun setSelectPosition(position: Int, notify: Boolean = true) {
        // The listener fires even when the position is unchanged. Pass notify = false to move the
        // frame without calling it. For example, moving from 1 to 3 rebinds item 1 to hide its
        // frame and item 3 to show it.
        val oldPosition = selectPosition
        selectPosition = position
        // 如果选中的位置有变化，更新选中状态
        if (oldPosition != position) {
            // 更新旧的item
            notifyItemChanged(oldPosition, RefreshSelectedPayload)
            // 更新新的item
            notifyItemChanged(position, RefreshSelectedPayload)
        }
        // Only a non-null item reaches the listener.
        getItem(position)?.let { data ->
            if (notify) {
                onSelectedListener(data)
            }
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        item: AvatarDataEnum?,
        payloads: List<Any>
    ) {
        // 如果payloads不为空，说明是刷新选中状态
        if (payloads.isNotEmpty() && payloads.last() is RefreshSelectedPayload) {
            // 更新相框
            holder.binding.frame.setVisible(position == selectPosition)
        } else {
            // When the last payload is not the selection marker, the item gets a full bind, which
            // also reloads the image.
            onBindViewHolder(holder, position, item)
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<AvatarDataEnum>() {

        override fun areItemsTheSame(
            oldItem: AvatarDataEnum,
            newItem: AvatarDataEnum
        ): Boolean {
            // Entries with equal id count as the same item, so their holders are reused across
            // list updates.
            return oldItem.id == newItem.id // 比较的是 ID
        }

        override fun areContentsTheSame(
            oldItem: AvatarDataEnum,
            newItem: AvatarDataEnum
        ): Boolean {
            // 在内容完全一样的情况下，就可以返回 true
            return oldItem == newItem
        }
    }
}

/**
 * A marker payload: its identity tells the partial bind to touch only the frame.
 */
private object RefreshSelectedPayload
