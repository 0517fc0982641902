/*
 * Binds SearchUserItem rows into SearchUserViewHolder views for a BaseQuickAdapter. For each item
 * it loads the avatar image and looks up the pendant ID in AvatarWidgetRepository to load or clear
 * the widget overlay. It then fills in the nickname and the styled user ID text, and attaches a
 * click listener that passes the item to onItemClick after the fast-click check and the click
 * sound. A null item leaves the holder as it was.
 */
package com.ralbetec.jalnoren.color.ui.activity.search.adapter

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup

import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.imageloader.KidsGlideImageLoader
import com.chad.library.adapter4.BaseQuickAdapter
import com.ralbetec.jalnoren.color.repository.AvatarWidgetRepository

import unnamed.ClickSoundPlayer

class SearchUserAdapter(
    val onItemClick: (SearchUserItem) -> Unit
) : BaseQuickAdapter<SearchUserItem, SearchUserViewHolder>() {

    init {
        // Turns on the library's state view, which the adapter shows in place of rows when the
        // list is empty.
        isStateViewEnable = true
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): SearchUserViewHolder {
        return SearchUserViewHolder(parent)
    }

    override fun onBindViewHolder(holder: SearchUserViewHolder, position: Int, item: SearchUserItem?) {
        item?.let {
            KidsGlideImageLoader.getInstance().loadImage(holder.binding.ivAvatar.headImageView, it.avatar.assetPath)
            if (!TextUtils.isEmpty(it.pendantID)) {
                // If the repository has no widget for this ID, the widget image is cleared.
                val widget = AvatarWidgetRepository.getAvatarWidget("${it.pendantID}")
                if (widget != null) {
                    KidsGlideImageLoader.getInstance()
                        .loadImage(holder.binding.ivAvatar.avatarWidgetView, widget.widgetImage)
                } else {
                    // Holders are recycled, so clearing here stops a widget from a previously
                    // bound user from staying on this row.
                    holder.binding.ivAvatar.avatarWidgetView.setImageBitmap(null)
                }
            } else {//当前用户头像数据为空的情况下，需要清空角标图片资源
                holder.binding.ivAvatar.avatarWidgetView.setImageBitmap(null)
            }
            holder.binding.tvNickname.text = it.nickname
            holder.binding.tvUserId.text = it.userIdString
            // The listener captures this item and replaces any listener set when the holder was
            // last bound.
            holder.itemView?.setOnClickListener { view ->
                if (ClickUtils.isFastClick(view, 800)) {
                    return@setOnClickListener
                }
                ClickSoundPlayer.playClickSound(view)
                onItemClick(it)
            }
        }
    }

}
