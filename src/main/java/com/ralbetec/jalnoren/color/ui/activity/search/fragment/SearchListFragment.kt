/*
 * Shows search results as a list of users and opens a user's personal page when a row is tapped.
 * The fragment collects searchFlow from the view model it shares with its host activity. It maps
 * each search UI state onto the adapter's list and its state view, switching between a loading
 * view, an empty view, the results and a retry view. The retry action sends an intent back to that
 * same view model.
 */
package com.ralbetec.jalnoren.color.ui.activity.search.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnoren.color.analytics.sharjah.point.SearchUserSharjahPoint
import com.jalnoren.color.base.fragment.BaseOnceBindingFragment
import com.jalnoren.color.managers.UserManager
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorFragmentSearchListBinding
import com.ralbetec.jalnoren.color.ui.activity.personal.ColorPersonalActivity
import com.ralbetec.jalnoren.color.ui.activity.personal.OpenPersonalParam
import com.ralbetec.jalnoren.color.ui.activity.search.SearchIntents
import com.ralbetec.jalnoren.color.ui.activity.search.SearchViewModel
import com.ralbetec.jalnoren.color.ui.activity.search.adapter.SearchUserAdapter
import com.ralbetec.jalnoren.color.ui.view.ContentEmptyView
import com.ralbetec.jalnoren.color.util.launchRepeatWhenLifecycle
import com.ralbetec.jalnoren.color.ui.activity.search.state.SearchListUIState

class SearchListFragment : BaseOnceBindingFragment<ColorFragmentSearchListBinding>() {

	/**
	 * Scoped to the activity, so this fragment reads and dispatches to the same SearchViewModel
	 * instance as its host.
	 */
	private val viewmodel by activityViewModels<SearchViewModel>()

	/**
	 * Built on the first Empty or Error state, then reused for both the empty message and the
	 * retry prompt.
	 */
	private val searchHolderView by lazy {
		ContentEmptyView(requireActivity())
	}

	/**
	 * Inflated without a parent, so its layout params must be set by hand before the adapter shows
	 * it.
	 */
	private val searchLoadingView by lazy {
		View.inflate(
			requireContext(),
			R.layout.color_layout_search_content_loading,
			null
		).apply {
			// The loading view fills the list area.
			layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
		}
	}

	/**
	 * isSelfCreation is true only when the tapped user's userId matches the logged-in user's id
	 * from UserManager.
	 */
	private val searchUserAdapter: SearchUserAdapter = SearchUserAdapter {
		val intent = Intent(requireContext(), ColorPersonalActivity::class.java)
		val param = OpenPersonalParam.newBuilder()
			.withDeviceId(it.openId)
			.withIsSelfCreation(it.userId == UserManager.getUserId())
			.withNickname(it.nickname.toString())
			.withAvatarId(it.avatar.id)
			.withAvatarWidget(it.pendantID)
			.withSource("搜索页")
			.withAccountID(it.accountID)
			.build()
		param.setupIntent(intent)
		startActivity(intent)
		SearchUserSharjahPoint.reportSearchUserAction("结果点击", "", "", "")
	}

	override fun onBindingCreated() {
		binding.rvSearch.apply {
			adapter = searchUserAdapter
			layoutManager = LinearLayoutManager(requireActivity())
		}
	}

	override fun createBinding(savedInstanceState: Bundle?): ColorFragmentSearchListBinding {
		return ColorFragmentSearchListBinding.inflate(layoutInflater)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Collection is tied to the RESUMED state, so states emitted while the fragment is not
		// resumed are not rendered here.
		lifecycle.launchRepeatWhenLifecycle(Lifecycle.State.RESUMED) {
			// Switch the list between loading, empty, result and retry states
			viewmodel.searchFlow.collect {
				// Non-result states clear the list first, so only the state view shows. The
				// SearchList branch removes the state view before submitting data, and any other
				// state leaves the display unchanged.
				if (it is SearchListUIState.Loading) {
					searchUserAdapter.submitList(emptyList())
					searchUserAdapter.stateView = searchLoadingView
				} else if (it is SearchListUIState.Empty) {
					searchUserAdapter.submitList(emptyList())
					searchHolderView.showSearchEmpty()
					searchUserAdapter.stateView = searchHolderView
				} else if (it is SearchListUIState.SearchList) {
					searchUserAdapter.stateView = null
					searchUserAdapter.submitList(it.data)
				} else if (it is SearchListUIState.Error) {
					searchUserAdapter.submitList(emptyList())
					// Tapping retry dispatches RetrySearch to the shared view model.
					searchHolderView.showSearchRetry {
						viewmodel.dispatchIntents(SearchIntents.RetrySearch)
					}
					searchUserAdapter.stateView = searchHolderView
				}
			}
		}
	}

}
