package com.ralbetec.jalnoren.color.ui.activity.main.fragment

import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Community list helpers.
 */
internal object KidsUtils {

    /**
     * Ends the running refresh (first page) or load-more (a later page) without touching the list,
     * and leaves load-more on only while the server says more pages follow.
     */
    fun finishLoadOnly(refreshLayout: SmartRefreshLayout, isLoadMore: Boolean, hasMore: Boolean) {
        if (!isLoadMore) {
            refreshLayout.finishRefresh()
        } else {
            refreshLayout.finishLoadMore()
        }
        refreshLayout.setEnableLoadMore(hasMore)
    }
}
