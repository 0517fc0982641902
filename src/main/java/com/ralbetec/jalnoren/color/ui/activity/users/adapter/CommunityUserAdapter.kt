/*
 * Shows CommunityUserItem rows in a DiffUtil-backed list. The base adapter asks for holders and
 * items, and the item data is passed to CommunityUserViewHolder for binding.
 */
package com.ralbetec.jalnoren.color.ui.activity.users.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.jalnoren.color.base.adapter.BaseAppDifferAdapter
import com.ralbetec.jalnoren.color.data.item.CommunityUserItem

class CommunityUserAdapter :
    BaseAppDifferAdapter<CommunityUserItem, CommunityUserViewHolder>(DiffCallback()) {
    init {
        // Turns on the base adapter's state view.
        setStateViewEnable(true)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): CommunityUserViewHolder {
        return CommunityUserViewHolder(parent)
    }

    class DiffCallback : DiffUtil.ItemCallback<CommunityUserItem>() {
        override fun areItemsTheSame(
            oldItem: CommunityUserItem,
            newItem: CommunityUserItem
        ): Boolean {
            // Rows are matched by userId, so two items with the same userId count as the same row.
            return oldItem.userId == newItem.userId
        }

        override fun areContentsTheSame(
            oldItem: CommunityUserItem,
            newItem: CommunityUserItem
        ): Boolean {
            // Contents are compared with the item's equals. Any difference it reports triggers a
            // rebind.
            return oldItem == newItem
        }

    }

    override fun onBindViewHolder(holder: CommunityUserViewHolder, position: Int, item: CommunityUserItem?) {
        // A null item leaves the holder showing whatever it was last bound to.
        val itemData = item ?: return;
        holder.onBindData(itemData)
    }
}
