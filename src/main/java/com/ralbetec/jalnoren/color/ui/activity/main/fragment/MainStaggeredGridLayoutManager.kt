/*
 * Lays out items in a two-column vertical staggered grid.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.fragment

import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 首页作品/主题的两列瀑布流布局；不在列间移动条目，避免刷新时跳动
 */
class MainStaggeredGridLayoutManager :
    StaggeredGridLayoutManager(2, VERTICAL) {
    init {
        // Gaps are not filled by moving items across columns.
        gapStrategy = GAP_HANDLING_NONE
    }
}
