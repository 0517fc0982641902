/*
 * Adds 40 AutoLayout units of bottom spacing under the last item of the activity's video list and
 * none under any other item.
 */
package com.jalnoren.plugin.videool.activity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taldavex.magina.autolayout.AutoLayout

class GameVideoActivityItemDecoration(val activity: GameVideoActivity) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // The !! means this must not run before videoAdapter is set. With 5 items, only position 4
        // gets the spacing.
        if (position == activity.videoAdapter!!.itemCount - 1) {
            outRect.bottom = (AutoLayout.getUnitSize(null) * 40).toInt()
        } else {
            outRect.bottom = 0
        }
    }
}
