/*
 * Shows avatar-widget choices, each drawn as an avatar with its widget on top, and tracks one
 * selected position. A tap or a call to setSelectPosition rebinds the old and new items in full
 * and hands the chosen item to the listener. While attached to a RecyclerView, the adapter listens
 * for the unlock event. When the event arrives, the selected item's widget is marked paid in place
 * and rebound so its VIP badge appears. The subscription opens in onAttachedToRecyclerView and
 * closes in onDetachedFromRecyclerView, so those two calls must stay paired.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.jalnoren.color.base.adapter.BaseAppDifferAdapter
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.drawable.DrawableBuilder
import com.jalnoren.color.utils.imageloader.KidsGlideImageLoader
import com.jalnoren.color.utils.kt.scaleFloat
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorItemDressUpMallAvatarWidgetBinding
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ralbetec.jalnoren.color.ui.view.AvatarView
import com.taldavex.magina.autolayout.widget.AutoFrameLayout
import unnamed.ClickSoundPlayer

/**
 * 头像装饰
 * 响应 [KidsEvent.UNLOCK_ITEM_SELECT] 事件
 * 控制选中状态
 * 需要控制vip logo的显示和隐藏，以及选中状态的显示和隐藏
 */
class AvatarWidgetAdapter(val onSelectedListener: (AvatarWidgetItem) -> Unit) :
    BaseAppDifferAdapter<AvatarWidgetItem, AvatarWidgetAdapter.ViewHolder>(DiffCallback()) {
    companion object {
        const val defaultType = 0
    }

    // 选中背景
    private val selectedBackground = DrawableBuilder().apply {
        // 多边形颜色
        solidColor = Color.parseColor("#FFFFF9F9")
        // 设置边框圆角
        cornerRadius = 10f.scaleFloat() }
        // 创建 drawable 对象
        .build()

    /**
     * Holds the noSelection value until something is chosen.
     */
    var selectPosition = -1
        private set
    private val noSelection = -1

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // 注册事件，监听解锁事件
        KidsRxBus.observeEvent(this, KidsEvent.UNLOCK_ITEM_SELECT) {
            // With no selection there is no item to unlock.
            if (selectPosition == noSelection) {
                return@observeEvent
            }

            with(getItem(selectPosition)) {
                this?.let {
                    // Only an unpaid widget is flipped, so a repeated event does not trigger
                    // another refresh.
                    if (!it.avatarWidget.isPay) {
                        // The flag changes on the existing item object, and the following full
                        // rebind reads it to show the badge.
                        it.avatarWidget.isPay = true
                        // 此处刷新vip logo
                        notifyItemChanged(selectPosition)
                    }
                }
            }
        }
    }

    class ViewHolder(parent: ViewGroup) :
        QuickViewHolder(R.layout.color_item_dress_up_mall_avatar_widget, parent) {
        // 逐个查找必需的视图，缺失时抛出异常
        val binding: ColorItemDressUpMallAvatarWidgetBinding = run {
            // id follows the view being looked up so the exception reports the one that is
            // missing.
            var id = R.id.avatarView
            val avatar = ViewBindings.findChildViewById<AvatarView>(itemView, id)
            if (avatar != null) {
                id = R.id.iv_tag_new
                val frame = ViewBindings.findChildViewById<AppCompatImageView>(itemView, id)
                if (frame != null) {
                    id = R.id.iv_tag_vip
                    val badge = ViewBindings.findChildViewById<AppCompatImageView>(itemView, id)
                    if (badge != null) {
                        id = R.id.view_select
                        val background = ViewBindings.findChildViewById<View>(itemView, id)
                        if (background != null) {
                            return@run ColorItemDressUpMallAvatarWidgetBinding(
                                itemView as AutoFrameLayout, avatar,
                                frame, badge, background
                            )
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: AvatarWidgetItem?) {
        val data = item ?: return
        // Selection is shown by the background of the view_select view. Other items clear it so a
        // recycled holder does not keep the selected look.
        if (selectPosition == position) {
            holder.binding.background.setBackgroundResource(R.drawable.color_img_avatar_widget_selected)
        } else {
            holder.binding.background.background = null
        }

        holder.binding.avatar.background = selectedBackground
        KidsGlideImageLoader.getInstance()
            .loadImage(holder.binding.avatar.headImageView, data.avatar.assetPath)
        holder.binding.avatar.loadAvatarWidget(data.getWidgetId())

        holder.itemView?.setOnClickListener { view ->
            if (ClickUtils.isFastClick(view, 800)) return@setOnClickListener
            // The position is read at click time, and a holder that reports NO_POSITION is
            // ignored.
            val currentPosition = holder.bindingAdapterPosition
            if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            ClickSoundPlayer.playSound(view)
            setSelectPosition(currentPosition)
        }

        // 显示vip 图标
        holder.binding.badge.setVisible(data.avatarWidget.isPay)
        // The VIP badge follows isPay and the new tag follows isShowNewTag. Both are read again on
        // every full bind.
        holder.binding.frame.setVisible(data.avatarWidget.isShowNewTag)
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
     */
    fun setSelectPosition(position: Int, notify: Boolean = true) {
        // No payload is passed, so the old and new items are rebound in full and their images
        // reload. Moving from 2 to 5 rebinds both items. Choosing 5 again rebinds nothing but
        // still calls the listener.
        val oldPosition = selectPosition
        selectPosition = position
        // 如果选中的位置有变化，更新选中状态
        if (oldPosition != position) {
            // 更新旧的item
            notifyItemChanged(oldPosition)
            // 更新新的item
            notifyItemChanged(position)
        }
        // The listener is skipped when notify is false or the item is null.
        getItem(position)?.let { item ->
            if (notify) {
                onSelectedListener(item)
            }
        }
    }

    /**
     * Drops every subscription registered with this adapter as owner, balancing
     * onAttachedToRecyclerView.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // 解绑事件
        KidsRxBus.unregister(this)
    }

    class DiffCallback : DiffUtil.ItemCallback<AvatarWidgetItem>() {

        override fun areItemsTheSame(
            oldItem: AvatarWidgetItem,
            newItem: AvatarWidgetItem
        ): Boolean {
            // Identity comes from the widget id, not from the avatar.
            return oldItem.avatarWidget.id == newItem.avatarWidget.id // 比较的是 ID
        }

        override fun areContentsTheSame(
            oldItem: AvatarWidgetItem,
            newItem: AvatarWidgetItem
        ): Boolean {
            // 在内容完全一样的情况下，就可以返回 true
            return oldItem == newItem
        }
    }
}
