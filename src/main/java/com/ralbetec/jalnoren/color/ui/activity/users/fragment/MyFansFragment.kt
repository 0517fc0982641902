/*
 * Shows a paged list of fans in a pull-to-refresh layout driven by a CommunityUsersViewModel
 * shared with the host activity. onBindViewAttachedRoot wires the refresh layout, list and
 * follow-button clicks to the view model, and onViewCreated then starts three collectors, for the
 * fan count, page state and load-more state. List submissions pass a callback that comes back
 * through onHostCall once the list is applied.
 */
package com.ralbetec.jalnoren.color.ui.activity.users.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.jalnoren.color.base.fragment.BaseOnceBindingFragment
import com.jalnoren.color.utils.kt.setViewVisible
import com.jalnoren.color.widgets.ColorLoadingView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorFragmentCommunityUsersListBinding
import com.ralbetec.jalnoren.color.data.state.FollowUserListUiState
import com.ralbetec.jalnoren.color.data.state.ListEmptyState
import com.ralbetec.jalnoren.color.data.state.ListErrorState
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreError
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreFinal
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreLoading
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreSuccess
import com.ralbetec.jalnoren.color.data.state.ListLoadingState
import com.ralbetec.jalnoren.color.data.state.ListSwiperLoadingState
import com.ralbetec.jalnoren.color.ui.activity.users.CommunityUsersViewModel
import com.ralbetec.jalnoren.color.ui.activity.users.adapter.CommunityUserAdapter
import com.ralbetec.jalnoren.color.ui.popup.FollowUserPopup
import com.ralbetec.jalnoren.color.ui.view.ContentEmptyView
import com.ralbetec.jalnoren.color.ui.view.refresh.SwiperRefreshFooter
import com.ralbetec.jalnoren.color.ui.view.refresh.SwiperRefreshHeader
import com.ralbetec.jalnoren.color.util.px
import kotlinx.coroutines.launch
import unnamed.ActivityPopupRunnable
import unnamed.ContentLayoutTask
import unnamed.HostCall
import unnamed.HostLambda
import unnamed.ListRefreshListener

/**
 * Lists a user's fans. The fan count header appears only when viewing your own profile
 * (viewModel.isSelfUser()).
 */
class MyFansFragment : BaseOnceBindingFragment<ColorFragmentCommunityUsersListBinding>(), HostCall {

    /**
     * Scoped to the activity, so the fans state survives fragment recreation; public because the
     * follow and unfollow actions call followUser on it.
     */
    val viewModel by activityViewModels<CommunityUsersViewModel>()

    /**
     * Lazy because requireActivity and requireContext need an attached fragment; both views are
     * built on first use by a collector.
     */
    private val loadingView by lazy { ColorLoadingView(requireActivity()) }
    private val adapterEmptyView by lazy { ContentEmptyView(requireContext()) }
    private val adapter = CommunityUserAdapter()

    var followUserPopup: FollowUserPopup? = null

    /**
     * The Bundle argument is unused; inflation uses the fragment's own layoutInflater.
     */
    override fun createBinding(inflater: Bundle?): ColorFragmentCommunityUsersListBinding {
        return ColorFragmentCommunityUsersListBinding.inflate(layoutInflater)
    }

    override fun onBindViewAttachedRoot() {
        with(binding.refreshLayout) {
            setEnableRefresh(true)
            // Load more starts off and is switched on only when a full page result reports
            // hasMoreData.
            setEnableLoadMore(false)
            setRefreshHeader(SwiperRefreshHeader(requireContext()), -1, 100.px)
            setEnableAutoLoadMore(true)
            // Results of a pull arrive through fansPageUiState, not through this listener.
            setOnRefreshListener { viewModel.refreshFansPageData() }
            setRefreshFooter(SwiperRefreshFooter(context))
            setOnLoadMoreListener { viewModel.loadFansMoreData() }
        }
        binding.countText.setViewVisible(viewModel.isSelfUser())
        with(binding.usersList) {
            itemAnimator = null
            adapter = this@MyFansFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        adapter.addOnItemChildClickListener(R.id.iv_follow, FollowButtonClickListener(this, 0))
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 自己的粉丝数
        if (viewModel.isSelfUser()) {
            binding.countText.setViewVisible(true)
            // lifecycle.coroutineScope is tied to the fragment, not its view, so these collectors
            // run until the fragment is destroyed, including while it is stopped.
            lifecycle.coroutineScope.launch {
                // Example: a count of 12 renders as the title followed by " (12)".
                viewModel.fansCountUiState.collect { count ->
                    binding.countText.text =
                        getString(R.string.color_community_follow_fans_count_title) + " ($count)"
                }
            }
        }

        lifecycle.coroutineScope.launch {
            viewModel.fansPageUiState.collect { uiState ->
                when (uiState) {
                    is ListLoadingState -> {
                        adapter.stateView = loadingView
                    }

                    is ListSwiperLoadingState -> {
                        if (uiState.visible) {
                            // Plays only the header animation; the refresh listener is not fired,
                            // so no second reload starts.
                            binding.refreshLayout.autoRefreshAnimationOnly()
                        } else {
                            binding.refreshLayout.finishRefresh(false)
                        }
                    }

                    is FollowUserListUiState -> {
                        // Clearing the state view removes the spinner or empty view before real
                        // rows arrive.
                        adapter.stateView = null
                        adapter.submitList(uiState.data, ActivityPopupRunnable(14, uiState, this@MyFansFragment))
                        // When isUpdateData is true, the refresh and paging controls are left as
                        // they were. Example: a full load with hasMoreData false ends the refresh,
                        // sets no more data and disables load more.
                        if (!uiState.isUpdateData) {
                            binding.refreshLayout.finishRefresh()
                            binding.refreshLayout.setNoMoreData(!uiState.hasMoreData)
                            binding.refreshLayout.setEnableLoadMore(uiState.hasMoreData)
                        }
                    }

                    is ListErrorState, is ListEmptyState -> {
                        // Passing false marks the refresh as failed; the empty list goes in with a
                        // task whose callback installs adapterEmptyView through onHostCall.
                        binding.refreshLayout.finishRefresh(false)
                        adapter.submitList(emptyList(), ContentLayoutTask(this@MyFansFragment, 2))
                        if (viewModel.isSelfUser()) {
                            // Only your own profile's empty view is given NavigateHomeAction.
                            adapterEmptyView.showMineFollowEmpty(NavigateHomeAction)
                        } else {
                            adapterEmptyView.showUserFollowEmpty()
                        }
                        binding.refreshLayout.setEnableLoadMore(false)
                        // Error text comes from the state; plain emptiness uses the fans-empty
                        // string.
                        if (uiState is ListErrorState) {
                            adapterEmptyView.setEmptyText(uiState.error)
                        } else {
                            adapterEmptyView.setEmptyText(R.string.color_community_follow_fans_empty)
                        }
                    }

                    else -> {}
                }
            }
        }
        lifecycle.coroutineScope.launch {
            viewModel.fansLoadMoreUiState.collect { uiState ->
                when (uiState) {
                    is ListLoadMoreLoading -> {
                        // Footer animation only; loadFansMoreData is not triggered again.
                        binding.refreshLayout.autoLoadMoreAnimationOnly()
                    }

                    is ListLoadMoreFinal -> {
                        binding.refreshLayout.setEnableLoadMore(false)
                        binding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }

                    is ListLoadMoreSuccess -> {
                        binding.refreshLayout.finishLoadMore(true)
                        // Success only turns paging off; unlike Final, it does not call
                        // setNoMoreData.
                        if (!uiState.hasMoreData) {
                            binding.refreshLayout.setEnableLoadMore(false)
                        }
                    }

                    is ListLoadMoreError -> {
                        // A failed load leaves load more enabled, so scrolling to the end again
                        // retries.
                        binding.refreshLayout.finishLoadMore(false)
                    }

                    else -> {}
                }
            }
        }
    }

    /** After the list is applied: a full reload scrolls to the top (ActivityPopupRunnable 14); an empty one shows the empty view (ContentLayoutTask 2). */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        // Dispatches on the calling class; which and args are ignored, other senders do nothing,
        // and null is always returned.
        when (from) {
            // Argument 1 of the current HostLambda is cast to FollowUserListUiState, so an update
            // keeps the scroll position.
            ActivityPopupRunnable::class.java -> if (!(HostLambda.current().arg(1) as FollowUserListUiState).isUpdateData) {
                binding.usersList.scrollToPosition(0)
            }
            ContentLayoutTask::class.java -> adapter.stateView = adapterEmptyView
        }
        return null
    }
}
