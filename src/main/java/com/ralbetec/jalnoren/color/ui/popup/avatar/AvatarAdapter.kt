/*
 * Binds the avatar grid. Each row loads its image with Glide and is highlighted only when it is
 * the selected position. A click, throttled to once per 800 ms, calls setSelectPosition. That
 * method stores the new position, rebinds the old and new rows with RefreshSelectedPayload, and
 * passes the item to the listener when respond is true.
 */
package com.ralbetec.jalnoren.color.ui.popup.avatar

import android.graphics.Color
import android.widget.ImageView
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.plugin.color.R
import com.bumptech.glide.Glide
import com.ralbetec.android.adapter.BaseViewHolder
import com.ralbetec.jalnoren.color.constant.AvatarDataEnum
import com.ralbetec.jalnoren.color.ui.view.AvatarLayout
import com.ralbetec.jalnoren.color.util.toAutoSize
import com.ralbetec.jalnoren.color.util.ui.BaseSelectableAdapter

/**
 * 选择头像列表 adapter
 */
internal class AvatarAdapter(selectedListener: (Int, AvatarDataEnum) -> Unit) :
    BaseSelectableAdapter<AvatarDataEnum>(R.layout.color_item_avatar, selectedListener) {

    override fun convert(holder: BaseViewHolder, item: AvatarDataEnum) {
        // 加载头像
        holder.getView<ImageView>(R.id.iv_header).apply {
            Glide.with(this)
                .load(item.assetPath)
                .override(150.toAutoSize(), 150.toAutoSize())
                .into(this)
        }
        // 选中状态
        val avatarLayout = holder.itemView as AvatarLayout
        if (selectPosition == holder.bindingAdapterPosition) {
            avatarLayout.setAvatarBackground(Color.parseColor("#c49ee9"))
        } else {
            avatarLayout.cleanBackground()
        }

        // 防抖
        avatarLayout.setOnClickListener { view ->
            if (ClickUtils.isFastClick(view, 800L)) return@setOnClickListener
            // Reads the holder's adapter position when the click happens, not the position it had
            // when it was bound.
            setSelectPosition(holder.bindingAdapterPosition)
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        // Only the first payload is checked. This path redraws only the background, so a selection
        // change neither reloads the image nor reattaches the click listener; any other payload
        // goes through a full convert.
        if (payloads.isNotEmpty() && payloads.first() is RefreshSelectedPayload) {
            val avatarLayout = holder.itemView as AvatarLayout
            if (selectPosition == holder.bindingAdapterPosition) {
                avatarLayout.setAvatarBackground(Color.parseColor("#c49ee9"))
            } else {
                avatarLayout.cleanBackground()
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    data object RefreshSelectedPayload

    override fun setSelectPosition(selectPosition: Int, respond: Boolean) {
        val oldSelectItem = this.selectPosition
        this.selectPosition = selectPosition
        // 刷新选择
        if (oldSelectItem != selectPosition) {
            // The old row clears its highlight and the new row gains it; nothing is notified when
            // the position is unchanged.
            notifyItemChanged(oldSelectItem, RefreshSelectedPayload)
            notifyItemChanged(selectPosition, RefreshSelectedPayload)
        }
        getItem(selectPosition)?.apply {
            // With respond false the highlight moves silently. With respond true the listener
            // fires even when the same position is selected again.
            if (respond) {
                selectListener.invoke(selectPosition, this)
            }
        }
    }
}
