/*
 * Gives every cell the same spacing, 17 units above and below and 14 at each side, converted by
 * getPx, so neighbouring cells sit 34 apart vertically and 28 apart horizontally.
 */
package com.ralbetec.jalnoren.color.ui.popup.creation

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralbetec.jalnoren.color.util.getPx

class CreationItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.top = getPx(17)
        outRect.bottom = getPx(17)
        outRect.left = getPx(14)
        outRect.right = getPx(14)
    }
}
