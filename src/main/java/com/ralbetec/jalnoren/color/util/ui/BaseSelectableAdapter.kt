package com.ralbetec.jalnoren.color.util.ui

import com.ralbetec.android.adapter.BaseQuickAdapter
import com.ralbetec.android.adapter.BaseViewHolder

/**
 * 描述：可选择的adapter
 */
abstract class BaseSelectableAdapter<T, VH : BaseViewHolder> constructor(
        layoutResId: Int,
        protected val selectListener: (position: Int,data:T) -> Unit) : BaseQuickAdapter<T, VH>(layoutResId) {

    private var selectPosition = 0

    open fun getSelectPosition(): Int {
        return selectPosition
    }

    /**
     * 设置选择位置
     * @param selectPosition
     * @param notify
     */
    open fun setSelectPosition(selectPosition: Int, notify: Boolean = true) {
        val oldPosition = getSelectPosition()
        // Resolves to the one-argument overload, which only stores the value, so this neither
        // recurses nor refreshes.
        setSelectPosition(selectPosition)
        //两次相同需要刷新吗？
        if (oldPosition != selectPosition) {
            // Both rows are redrawn so the old row loses its selected state and the new one gains
            // it.
            notifyItemChanged(oldPosition)
            notifyItemChanged(selectPosition)
        }
        if (notify) {
            // The listener fires even when the position is unchanged, and is skipped when there is
            // no item at that position.
            val data = getItem(selectPosition)
            if (data != null) {
                selectListener(selectPosition, data)
            }
        }
    }

    /**
     * 只更新选择位置，不刷新列表
     */
    open fun setSelectPosition(newSelectPosition: Int){
        selectPosition = newSelectPosition
    }
}
