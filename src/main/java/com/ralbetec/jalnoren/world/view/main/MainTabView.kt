/*
 * A horizontal tab bar on a RecyclerView whose layout manager refuses horizontal scrolling, so
 * every tab stays in place. It shows ClassifyTagInfo tags through MainTabAdapter and keeps one
 * selected position. Taps and outside callers both select through setSelectPosition, which
 * highlights the item and reports onTabChanged; a tap then also reports onItemClick with the tag's
 * classifyName.
 */
package com.ralbetec.jalnoren.world.view.main

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.gamecore.bean.ClassifyTagInfo

class MainTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val adapter = MainTabAdapter()

    /**
     * -1 means nothing is selected yet, so the first call with position 0 still passes the change
     * check.
     */
    private var selectedPosition = -1

    var listener: MainTabListener? = null

    init {
        setItemAnimator(null)
        // 固定的横向标签栏，禁止横向滚动
        layoutManager = object : LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        setAdapter(adapter)
        // Clicks go through setSelectPosition, so a tapped tab notifies the listener the same way
        // a scroll-driven selection does; the listener then gets the click itself.
        adapter.setOnItemClickListener { _, _, position ->
            setSelectPosition(position)
            listener?.onItemClick(position, adapter.getTagInfo(position)?.classifyName ?: "")
        }
    }

    fun setData(data: List<ClassifyTagInfo>) {
        adapter.setData(data)
    }

    fun setSelectPosition(position: Int) {
        if (position != selectedPosition) {
            selectedPosition = position
            // Clamped to the last tab, e.g. position 7 with 5 tabs gives 4; with no tabs it
            // becomes -1. The unclamped value stays in selectedPosition.
            val index = position.coerceAtMost(adapter.itemCount - 1)
            adapter.setSelectedItem(index)
            listener?.onTabChanged(index)
        }
    }

}
