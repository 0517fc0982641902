/*
 * Draws the footer at the end of a paged list: a loading view, a retry view shown on error, and an
 * end view once no more data remains. onCreateViewHolder inflates the footer and links a tap on
 * the fail view to invokeFailRetry, so the paging logic that owns this adapter can try the load
 * again. onBindViewHolder uses the LoadState to pick which view is visible. When the footer is
 * attached inside a StaggeredGridLayoutManager it is made full span, so it fills the whole width
 * instead of sitting in one column.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorViewLoadMoreBinding
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter

/**
 * 加载更多：
 * 兼容瀑布流布局显示，由于瀑布流默认Item是占一半位置导致加载更多布局会异常，此时就需要设置Item占满一行
 *
 */
class CustomLoadMoreAdapter : TrailingLoadStateAdapter<LoadMoreViewHolder>() {

    /**
     * At most one of the three views is shown. None hides all of them; NotLoading shows only the end view once paging has ended.
     */
    override fun onBindViewHolder(holder: LoadMoreViewHolder, loadState: LoadState) {
        when (loadState) {
            is LoadState.NotLoading -> {
                holder.binding.loadMoreLoadingView.isVisible = false
                holder.binding.loadMoreLoadFailView.isVisible = false
                holder.binding.loadMoreLoadEndView.isVisible = loadState.endOfPaginationReached
            }

            is LoadState.Loading -> {
                // Each branch sets all three views, so a fail or end view from an earlier state
                // does not stay visible when the holder is rebound.
                holder.binding.loadMoreLoadingView.isVisible = true
                holder.binding.loadMoreLoadFailView.isVisible = false
                holder.binding.loadMoreLoadEndView.isVisible = false
            }

            is LoadState.Error -> {
                holder.binding.loadMoreLoadingView.isVisible = false
                holder.binding.loadMoreLoadFailView.isVisible = true
                holder.binding.loadMoreLoadEndView.isVisible = false
            }

            is LoadState.None -> {
                holder.binding.loadMoreLoadingView.isVisible = false
                holder.binding.loadMoreLoadFailView.isVisible = false
                holder.binding.loadMoreLoadEndView.isVisible = false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadMoreViewHolder {
        //如果有其他实现，建议替换此方法实现
        val view = LayoutInflater.from(parent.context).inflate(R.layout.color_view_load_more, parent, false)
        // The binding wraps the view already inflated against parent, so holder.binding.root keeps
        // the layout params that the parent gives it.
        val holder = LoadMoreViewHolder(ColorViewLoadMoreBinding.bind(view))

        //刷新数据
        holder.binding.loadMoreLoadFailView.setOnClickListener {
            // Asks the base trailing adapter to run its fail retry handling.
            invokeFailRetry()
        }

        return holder
    }

    override fun onViewAttachedToWindow(holder: LoadMoreViewHolder) {
        super.onViewAttachedToWindow(holder)
        //设置占满一行（瀑布流）
        val itemView = holder.itemView
        // Other layout managers' params are left alone, so in a linear or plain grid list this
        // step does nothing.
        if (itemView != null && itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            val layoutParams = itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
            layoutParams.isFullSpan = true
            // Setting the params again makes the view request a layout, so the full span change
            // takes effect.
            itemView.layoutParams = layoutParams
        }
    }
}
