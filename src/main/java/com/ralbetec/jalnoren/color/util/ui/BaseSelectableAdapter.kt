/*
 * Tracks one selected row index for a BaseQuickAdapter and reports selections to a callback.
 * setSelectPosition stores the new index, refreshes the old and new rows when they differ, and,
 * unless told not to, passes the index and its item to selectListener.
 */
package com.ralbetec.jalnoren.color.util.ui

import com.ralbetec.android.adapter.BaseQuickAdapter
import com.ralbetec.android.adapter.BaseViewHolder

/**
 * 描述：可选择的adapter
 */
abstract class BaseSelectableAdapter<T> constructor(
        layoutResId: Int,
        protected val selectListener: (position: Int,data:T) -> Unit) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId) {

    /**
     * Starts at 0, so the first row counts as selected before any call; no range check is made
     * here or in setSelectPosition.
     */
    var selectPosition = 0

    /**
     * 设置选择位置
     * @param selectPosition
     * @param notify
     */
    open fun setSelectPosition(selectPosition: Int, notify: Boolean = true) {
        val oldPosition = this.selectPosition
        // Only stores the value; the rows are refreshed below.
        this.selectPosition = selectPosition
        //两次相同需要刷新吗？
        if (oldPosition != selectPosition) {
            // The old row is refreshed as well as the new one so both redraw against the new
            // index; this is skipped when the index is unchanged.
            notifyItemChanged(oldPosition)
            notifyItemChanged(selectPosition)
        }
        // With notify true the listener fires even when the index did not change, and it only
        // fires when getItem returns a non-null item.
        if (notify) {
            val data = getItem(selectPosition)
            if (data != null) {
                selectListener(selectPosition, data)
            }
        }
    }
}
