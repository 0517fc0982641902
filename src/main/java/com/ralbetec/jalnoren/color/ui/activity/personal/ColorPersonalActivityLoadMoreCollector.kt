package com.ralbetec.jalnoren.color.ui.activity.personal

import com.jalnoren.plugin.color.databinding.ColorActivityPersionalBinding
import com.ralbetec.jalnoren.color.data.item.MyPublishedCreationItem
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreData
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreError
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreFinal
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreLoading
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreUiState
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.flow.FlowCollector
import unnamed.HostLambda
import unnamed.LoadMoreDelayRunnable

/**
 * 说明：加载更多
 *
 * @property binding ColorActivityPersionalBinding 视图绑定对象
 *
 * @function 成员函数:
 * - emit: 加载更多状态变化                (ListLoadMoreUiState)
 */
//<editor-fold desc="加载更多">
internal class ColorPersonalActivityLoadMoreCollector(var binding: ColorActivityPersionalBinding) :
    FlowCollector<ListLoadMoreUiState<MyPublishedCreationItem>> {
    companion object {
        init {
            // LoadMoreDelayRunnable 1 (kept: the refresh layout): 2 s after a failed load-more, load-more is on again,
            // so the user can pull for another try (the fans, follows and community lists keep it on after a failure).
            HostLambda.register(LoadMoreDelayRunnable::class.java, 1) { _, _, _ ->
                (HostLambda.current().arg(0) as SmartRefreshLayout).setEnableLoadMore(true); null
            }
        }
    }

    /**
     * Maps each load-more state onto the refresh layout; any other state leaves the layout
     * untouched.
     */
    override suspend fun emit(state: ListLoadMoreUiState<MyPublishedCreationItem>) {
        when(state){
            is ListLoadMoreLoading -> {
                binding.refreshLayout.autoLoadMoreAnimationOnly()
            }
            is ListLoadMoreFinal -> {
                // The final state turns load-more off and shows the no-more-data footer.
                binding.refreshLayout.setEnableLoadMore(false)
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
            is ListLoadMoreError -> {
                // On failure, ends the pending load-more as unsuccessful and turns load-more off.
                // A runnable posted 2000 ms later gets the layout and 1.
                binding.refreshLayout.finishLoadMore(false)
                binding.refreshLayout.setEnableLoadMore(false)
                binding.refreshLayout.postDelayed(LoadMoreDelayRunnable(binding.refreshLayout,1),2000)
            }
            is ListLoadMoreData ->{
                // On success, load-more stays on only while hasMoreData is true. The same delayed
                // runnable is then posted with 0.
                binding.refreshLayout.finishLoadMore(true)
                binding.refreshLayout.setEnableLoadMore(state.hasMoreData)
                binding.refreshLayout.postDelayed(LoadMoreDelayRunnable(binding.refreshLayout,0),2000)
            }
            else -> {}
        }
    }
}
//</editor-fold>
