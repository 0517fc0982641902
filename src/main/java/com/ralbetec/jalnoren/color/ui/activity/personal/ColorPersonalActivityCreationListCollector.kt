/*
 * Drives the personal page from the creation-list state flow. Each emitted state switches the
 * adapter between the loading view, the empty setup and the submitted list. It also updates the
 * follow, fans and like counters and the user info, and sets whether load-more is allowed. Every
 * state except ListLoadingState ends the pull-to-refresh animation at the end of emit.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

import com.jalnoren.plugin.color.databinding.ColorActivityPersionalBinding
import com.ralbetec.jalnoren.color.data.item.MyPublishedCreationItem
import com.ralbetec.jalnoren.color.data.state.ListErrorState
import com.ralbetec.jalnoren.color.data.state.ListLoadingState
import com.ralbetec.jalnoren.color.data.state.ListUiState
import com.ralbetec.jalnoren.color.data.state.PaintEmptyState
import com.ralbetec.jalnoren.color.data.state.PaintsListUiState
import com.ralbetec.jalnoren.color.ui.popup.creation.DiffLikeNumManager
import kotlinx.coroutines.flow.FlowCollector
import unnamed.FocusRunnable

/**
 * 说明：作品列表状态监听
 *
 * @property activity ColorPersonalActivity 个人页面Activity
 * @property binding ColorActivityPersionalBinding 视图绑定对象
 *
 * @function 成员函数:
 * - emit: 作品列表状态变化
 */
//<editor-fold desc="作品列表状态监听">
internal class ColorPersonalActivityCreationListCollector(
    val binding: ColorActivityPersionalBinding, val activity : ColorPersonalActivity
) : FlowCollector<ListUiState<MyPublishedCreationItem>> {

    override suspend fun emit(state: ListUiState<MyPublishedCreationItem>) {
        // Only the loading state leaves the refresh running; any other state, including unmatched
        // ones, counts as finished.
        val initialized = when (state) {
            is ListLoadingState -> {
                false
            }

            else -> true
        }

        // The local names differ from the views they hold: likeNumText is tvFansCount, nameText is
        // tvFollowCount and fansNumText is tvLikeCount, and each view then gets the matching count
        // below.
        val likeNumText = binding.tvFansCount
        val nameText = binding.tvFollowCount
        val fansNumText = binding.tvLikeCount
        val refreshLayout = binding.refreshLayout

        when (state) {
            is ListLoadingState -> {
                // 展示加载数据
                activity.creationAdapter.stateView = activity.loadingView
            }
            is PaintEmptyState -> {
                // 提示空的页面
                activity.setupListEmpty()
                // 设置并不能加载更多
                refreshLayout.setEnableLoadMore(false)
                // 更新数量显示
                fansNumText.text = state.likeCount.toString()
                nameText.text = state.followCount.toString()
                // In the empty state the like view shows the raw likeCount, while the fans view is
                // formatted through DiffLikeNumManager; the follow button is set up only when
                // viewing someone else's page.
                likeNumText.text = DiffLikeNumManager.getTotalFansNumText(state.fansCount,true)
                // 设置关注按钮状态
                if(!activity.openParam.isSelfCreation){
                    activity.setupFollowButton(state.userInfo)
                }
                // 设置UserInfo
                activity.setupUserInfo(state.userInfo)
            }
            is PaintsListUiState -> {
                // 取消状态展示
                activity.creationAdapter.stateView = null
                // This is read before submitList, so FocusRunnable receives the item count of the
                // old list together with the new state.
                val size = activity.creationAdapter.itemCount
                activity.creationAdapter.submitList(state.data, FocusRunnable(state,size,activity,0))
                // Load-more stays enabled only while the state reports more data.
                refreshLayout.setEnableLoadMore(state.hasMoreData)
                // 更新数量显示
                nameText.text = state.followCount.toString()
                likeNumText.text = DiffLikeNumManager.getTotalFansNumText(state.fansCount,true)
                fansNumText.text = DiffLikeNumManager.getTotalLikeNumText(state.totalLike,true)
                // 设置UserInfo
                activity.setupUserInfo(state.userInfo)
                // 设置关注
                activity.setupFollowTips(state)
            }
            is ListErrorState -> {
                // 加载失败
                activity.setupListEmpty()
                // 设置并不能加载更多
                refreshLayout.setEnableLoadMore(false)
            }
            else -> {
            }
        }

        // 刷新结束
        if(initialized){
            refreshLayout.finishRefresh()
        }
    }

}
//</editor-fold>
