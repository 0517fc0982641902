/*
 * Shows a paged list of followed users, driven by the activity-scoped CommunityUsersViewModel.
 * Refresh and load-more gestures call view-model methods, and the results come back through three
 * flows collected in onViewCreated: the follow count, the page state and the load-more state.
 * These flows drive the adapter and refreshLayout. Tapping a row's follow icon opens a cached
 * FollowUserPopup. Its callbacks call followUser while a LoadingPopup shows and is then dismissed.
 */
package com.ralbetec.jalnoren.color.ui.activity.users.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnoren.color.base.fragment.BaseOnceBindingFragment
import com.jalnoren.color.utils.ActivityManager
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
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
import com.ralbetec.jalnoren.color.ui.popup.LoadingPopup
import com.ralbetec.jalnoren.color.ui.view.ContentEmptyView
import com.ralbetec.jalnoren.color.ui.view.navigation.NavigationBarEnum
import com.ralbetec.jalnoren.color.ui.view.refresh.SwiperRefreshFooter
import com.ralbetec.jalnoren.color.ui.view.refresh.SwiperRefreshHeader
import com.ralbetec.jalnoren.color.util.collectIn
import com.ralbetec.jalnoren.color.util.getPx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.RefreshLoadMoreListener

class MyFollowFragment : BaseOnceBindingFragment<ColorFragmentCommunityUsersListBinding>() {

    /**
     * activityViewModels scopes this instance to the host activity, so other fragments of that
     * activity read and write the same list state.
     */
    val viewModel: CommunityUsersViewModel by activityViewModels()
    /**
     * Lazy, so requireActivity runs only on first use. It becomes the adapter's state view while a
     * ListLoadingState is active.
     */
    private val loadingView by lazy { ColorLoadingView(requireActivity()) }
    /**
     * The default button here finishes the host activity. The empty or error branch later in this
     * class replaces that handler for the user's own profile.
     */
    private val adapterEmptyView by lazy {
        ContentEmptyView(requireContext()).apply {
            showMineFollowEmpty { activity?.finish() }
        }
    }
    private val adapter = CommunityUserAdapter()
    private var followUserPopup: FollowUserPopup? = null
    /**
     * The popup captures its unfollow lambda once, at construction. Reading this field at invoke
     * time is what makes it act on the item from the latest click rather than the first one.
     */
    private var unfollowAction: (() -> Unit)? = null
    override fun createBinding(savedInstanceState: Bundle?): ColorFragmentCommunityUsersListBinding {
        return ColorFragmentCommunityUsersListBinding.inflate(layoutInflater)
    }

    override fun onBindViewAttachedRoot() {
        binding.refreshLayout.apply {
            setEnableRefresh(true)
            // Load-more stays off until a full page reports hasMoreData.
            setEnableLoadMore(false)
            setRefreshHeader(SwiperRefreshHeader(requireContext()), -1, 100.getPx())
            setEnableAutoLoadMore(true)
            // Results of this call reach the UI only through followPageUiState, not through a
            // return value.
            setOnRefreshListener { viewModel.refreshFollowPageData() }
            setRefreshFooter(SwiperRefreshFooter(context))
            setOnLoadMoreListener { viewModel.loadFollowMoreData() }
        }
        // The count header is shown only when the profile is the current user's own.
        binding.countText.setVisible(viewModel.isSelfUser())
        binding.usersList.apply {
            // With the animator removed, submitList changes are applied without item animations.
            itemAnimator = null
            adapter = this@MyFollowFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        // If the adapter has no item at the clicked position, the click is ignored.
        adapter.addOnItemChildClickListener(R.id.iv_follow) { _, _, position ->
            val item = adapter.getItem(position) ?: return@addOnItemChildClickListener
            // A fresh loading popup is made for each click. The follow and unfollow paths for that
            // click share it.
            val loadingPopup = LoadingPopup(requireActivity())
            // The popup is built on the first click only and reused for later clicks; the unfollow
            // action it runs is updated on every click.
            unfollowAction = {
                lifecycleScope.launch {
                    withContext(Dispatchers.Main) {
                        loadingPopup.show()
                    }
                    // The finally block dismisses the loading popup even when followUser throws,
                    // so it is not left on screen.
                    try {
                        // This path passes false. The popup's per-call callback below passes true
                        // for the same userId.
                        viewModel.followUser(item.userId, false)
                    } finally {
                        withContext(Dispatchers.Main) {
                            loadingPopup.dismiss()
                        }
                    }
                }
            }
            if (followUserPopup == null) {
                followUserPopup = FollowUserPopup(requireActivity()) {
                    unfollowAction?.invoke()
                }
            }
            // The trailing lambda is supplied on each popup() call, so the follow action always
            // uses the current item, with no cached field needed.
            followUserPopup?.popup(item = item) {
                lifecycleScope.launch {
                    withContext(Dispatchers.Main) {
                        loadingPopup.show()
                    }
                    try {
                        viewModel.followUser(item.userId, true)
                    } finally {
                        withContext(Dispatchers.Main) {
                            loadingPopup.dismiss()
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (viewModel.isSelfUser()) {
            binding.countText.setVisible(true)
            // The header is the title followed by the count in parentheses, for example a count of
            // 12 gives "<title> (12)".
            viewModel.followCountUiState.collectIn(lifecycle.coroutineScope) { count ->
                binding.countText.text = "${getString(R.string.color_community_follow_count_title)} ($count)"
            }
        }
        // Maps each page state to the adapter and refresh layout. States not matched here are
        // ignored.
        viewModel.followPageUiState.collectIn(lifecycle.coroutineScope) { it ->
            when (it) {
                is ListLoadingState -> {
                    adapter.setStateView(loadingView)
                }

                is ListSwiperLoadingState -> {
                    if (it.visible) {
                        binding.refreshLayout.autoRefreshAnimationOnly()
                    } else {
                        binding.refreshLayout.finishRefresh(false)
                    }
                }

                is FollowUserListUiState -> {
                    // Clearing the state view lets the submitted rows show instead of the loading
                    // view.
                    adapter.setStateView(null)
                    // Scrolling runs in the commit callback, after the new list is applied. A full
                    // load jumps to the top, while an in-place update (isUpdateData) keeps the
                    // scroll position.
                    adapter.submitList(it.data) {
                        if (!it.isUpdateData) {
                            binding.usersList.scrollToPosition(0)
                        }
                    }
                    // Only full loads reset paging. For example, hasMoreData false sets
                    // no-more-data and turns load-more off.
                    if (!it.isUpdateData) {
                        binding.refreshLayout.finishRefresh()
                        binding.refreshLayout.setNoMoreData(!it.hasMoreData)
                        binding.refreshLayout.setEnableLoadMore(it.hasMoreData)
                    }
                }

                is ListErrorState, is ListEmptyState -> {
                    binding.refreshLayout.finishRefresh(false)
                    // The empty view is attached only after the list has been emptied, so stale
                    // rows never show beneath it.
                    adapter.submitList(emptyList()) {
                        adapter.setStateView(adapterEmptyView)
                    }
                    // For the user's own profile, the button posts a navigation event carrying the
                    // Community tab's ordinal, registers the community switch event and finishes
                    // the other activities.
                    if (viewModel.isSelfUser()) {
                        adapterEmptyView.showMineFollowEmpty {
                            KidsRxBus.post(KidsEvent.NAVIGATION_HOME, NavigationBarEnum.Community.ordinal)
                            KidsRxBus.register(KidsEvent.SWITCH_COMMUNITY_MAIN)
                            ActivityManager.getInstance().finishOtherActivities()
                        }
                    } else {
                        adapterEmptyView.showUserFollowEmpty()
                    }
                    // No paging while nothing is listed.
                    binding.refreshLayout.setEnableLoadMore(false)
                    // An error shows its own message, while an empty result shows the fixed
                    // empty-content string.
                    if (it is ListErrorState) {
                        adapterEmptyView.setEmptyText(it.error)
                    } else {
                        adapterEmptyView.setEmptyText(R.string.color_community_follow_content_empty)
                    }
                }

                else -> {}
            }
        }
        // Handles only the footer's paging state. Row data arrives through followPageUiState.
        viewModel.followLoadMoreUiState.collectIn(lifecycle.coroutineScope) {
            when (it) {
                is ListLoadMoreLoading -> {
                    binding.refreshLayout.autoLoadMoreAnimationOnly()
                }

                is ListLoadMoreFinal -> {
                    // The final page disables load-more and marks the footer as having no more
                    // data.
                    binding.refreshLayout.setEnableLoadMore(false)
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                }

                is ListLoadMoreSuccess -> {
                    binding.refreshLayout.finishLoadMore(true)
                    // For example, a last page that loads successfully turns load-more off, so
                    // scrolling to the end no longer calls loadFollowMoreData.
                    if (!it.hasMoreData) {
                        binding.refreshLayout.setEnableLoadMore(false)
                    }
                }

                is ListLoadMoreError -> {
                    // The failure ends the footer's loading without changing whether load-more is
                    // enabled.
                    binding.refreshLayout.finishLoadMore(false)
                }

                else -> {}
            }
        }
    }

}
