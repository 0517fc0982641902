/*
 * Shows DrawCreationItem cells and keeps a multi-select set of them. A full bind draws the cell
 * through the holder and attaches a click listener that leads back into onHostCall. That call
 * toggles the item, rebinds every row with RefreshStatePayload and hands the selection to
 * onSelectedChanged. The payload-aware bind turns that payload into a state-only redraw, so cover
 * images are not requested again.
 */
package com.ralbetec.jalnoren.color.ui.popup.creation

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.jalnoren.color.base.adapter.BaseAppDifferAdapter
import com.ralbetec.jalnoren.color.data.item.DrawCreationItem
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.ThemeListPayload

import unnamed.HostCall
import unnamed.HostLambda
import unnamed.StickerClassifyClickListener

class CreationAdapter(val onSelectedChanged: (List<DrawCreationItem>) -> Unit) :
    BaseAppDifferAdapter<DrawCreationItem, CreationViewHolder>(DiffUtilCallback()), HostCall {

    /** StickerClassifyClickListener (a cell's click, kept: the holder and its item): the item is selected or let go, and
     *  every cell's state is rebound, as an unselected cell's look follows the selection count. */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        val kept = HostLambda.current()
        val item = kept.arg(3) as DrawCreationItem
        // remove returns false when the item was absent, so one call toggles it: a selected item
        // is dropped and any other is added, with no cap here.
        if (!selectedItems.remove(item)) selectedItems.add(item)
        notifyItemRangeChanged(0, itemCount, ThemeListPayload.RefreshStatePayload)
        // The callback receives a new list built from the HashSet, so its order can change between
        // calls.
        onSelectedChanged(getSelectedList())
        return null
    }

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

    /**
     * Membership follows DrawCreationItem's equals and hashCode.
     */
    private val selectedItems = HashSet<DrawCreationItem>()

    init {
        isStateViewEnable = true
    }

    fun getSelectedList(): List<DrawCreationItem> {
        return selectedItems.toList()
    }

    override fun onBindViewHolder(
        holder: CreationViewHolder,
        position: Int,
        item: DrawCreationItem?,
        payloads: List<Any>
    ) {
        if (item == null) return
        if (payloads.isNotEmpty()) {
            // Only the last queued payload decides; any other payload, or none, falls through to
            // the full bind.
            val payload = payloads.last()
            if (payload is ThemeListPayload.RefreshStatePayload) {
                holder.onBindState(selectedItems, item)
                return
            }
        }
        onBindViewHolder(holder, position, item)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): CreationViewHolder {
        return CreationViewHolder(parent)
    }

    override fun onBindViewHolder(
        holder: CreationViewHolder,
        position: Int,
        item: DrawCreationItem?
    ) {
        if (item == null) return
        holder.onBindViewData(selectedItems, item)
        // The listener is set again on every full bind, so a recycled holder clicks with its
        // current item.
        holder.itemView.setOnClickListener(
            StickerClassifyClickListener(holder, 0, this, item)
        )
    }

    class DiffUtilCallback : DiffUtil.ItemCallback<DrawCreationItem>() {
        override fun areItemsTheSame(
            oldItem: DrawCreationItem,
            newItem: DrawCreationItem
        ): Boolean {
            // A row is the same item when both themeId and drawId match; changes to its content
            // are then judged by equals.
            return oldItem.themeId == newItem.themeId && oldItem.drawId == newItem.drawId
        }

        override fun areContentsTheSame(
            oldItem: DrawCreationItem,
            newItem: DrawCreationItem
        ): Boolean {
            return oldItem == newItem
        }
    }

}
