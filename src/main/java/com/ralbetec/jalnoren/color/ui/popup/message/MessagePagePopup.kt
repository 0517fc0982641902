/*
 * Shows the message list in a full-screen popup that slides in from the right, and drives its
 * refresh layout from two LiveData streams on ColorMainViewModel. The popup is its own
 * LifecycleOwner: its registry copies the host activity's lifecycle events once initPopup has
 * registered it, so the LiveData observers start and stop with the activity. Dismissing the popup
 * destroys the registry and detaches it from the activity. The list states fill or empty the
 * adapter, and the load-more states end the footer animation.
 */
package com.ralbetec.jalnoren.color.ui.popup.message

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.NotchScreenUtil
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.color.utils.kt.visibleOrGone
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorPopupMessagePageBinding
import com.lxj.xpopup.enums.PopupAnimation
import com.ralbetec.jalnoren.color.data.item.MessageDataItem
import com.ralbetec.jalnoren.color.data.state.ListDataState
import com.ralbetec.jalnoren.color.data.state.ListEmptyState
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreData
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreFinal
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreLoading
import com.ralbetec.jalnoren.color.data.state.ListLoadingState
import com.ralbetec.jalnoren.color.data.state.ListSwiperLoadingState
import com.ralbetec.jalnoren.color.ui.activity.main.viewmodel.ColorMainViewModel
import com.ralbetec.jalnoren.color.ui.view.ContentEmptyView
import com.ralbetec.jalnoren.color.ui.view.refresh.SwiperRefreshFooter
import com.ralbetec.jalnoren.color.ui.view.refresh.SwiperRefreshHeader
import com.ralbetec.jalnoren.color.util.DrawableCache
import com.ralbetec.jalnoren.color.util.px
import unnamed.PopupKeys
import unnamed.RefreshListener

class MessagePagePopup(
    val activity: FragmentActivity,
    val mainViewModel: ColorMainViewModel
) : BaseXPopup(activity), LifecycleOwner, LifecycleEventObserver {
    /**
     * The popup's own lifecycle, which the observers in initPopup are bound to; it moves only
     * through onStateChanged and onDismiss.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    override fun getLayoutId(): Int = R.layout.color_popup_message_page

    init {
        canceledOnTouchOutside = false
        popupAnimation = PopupAnimation.TranslateAlphaFromRight
    }

    val messageAdapter = MessageAdapter()

    /**
     * Built on first use and reused for every later empty state.
     */
    private val adapterEmptyView by lazy {
        ContentEmptyView(context).apply {
            showMessageContentEmpty()
        }
    }

    override fun initPopup(popupView: BaseXPopupView) {
        val binding = ColorPopupMessagePageBinding.bind(getView(R.id.popup_content_layout))
        with(binding) {
            flPageBack.setOnClickListener {
                // Ignores repeat taps inside 800 ms so a double tap dismisses only once.
                if (ClickUtils.isFastClick(it, 800L)) return@setOnClickListener
                dismiss()
            }

            // Push the content below the notch area
            (spTop.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                // Only half the notch height is added as the top margin.
                it.topMargin = NotchScreenUtil.getNotchHeight(context) / 2
                spTop.layoutParams = it
            }

            rvMessages.adapter = messageAdapter
            rvMessages.layoutManager = LinearLayoutManager(rvMessages.context)
            vBg.background = DrawableCache.whitePanelNoRoundDrawable
            refreshLayout.run {
                // Both gestures start off; the state observers turn them on when data allows.
                setEnableRefresh(false)
                setEnableLoadMore(false)
                setRefreshHeader(SwiperRefreshHeader(context), -1, 80.px)
                setOnRefreshListener { mainViewModel.refreshMessageData() }
                setOnLoadMoreListener { mainViewModel.loadMoreMessageData() }
                setRefreshFooter(SwiperRefreshFooter(context))
            }

            // Registered while the registry is still INITIALIZED, so nothing arrives until
            // addObserver at the end of this method moves it to STARTED.
            mainViewModel.messageListUiState.observe(this@MessagePagePopup) { ui ->
                val isLoadingData = ui is ListLoadingState
                loadingView.visibleOrGone(isLoadingData)
                // Pull-to-refresh is blocked while the full-page loading view is showing.
                refreshLayout.setEnableRefresh(!isLoadingData)
                when (ui) {
                    is ListEmptyState -> {
                        // The empty view is set in the commit callback, so it appears only after
                        // the old rows are cleared.
                        messageAdapter.submitList(emptyList()) {
                            messageAdapter.setStateView(adapterEmptyView)
                        }
                        refreshLayout.setEnableLoadMore(false)
                    }

                    is ListDataState -> {
                        messageAdapter.setStateView(null)
                        refreshLayout.finishRefresh()
                        // Counts as an append only when the list already has rows and grows. For
                        // example, 20 shown and 40 arriving keeps the scroll position, while 0
                        // shown or 40 shown and 40 arriving scrolls to the top.
                        val isAppend = messageAdapter.itemCount in 1 until ui.data.size
                        messageAdapter.submitList(ui.data as List<MessageDataItem>) {
                            // Runs after the diff is applied, so the scroll targets the new first
                            // row. An appended page keeps the current position.
                            if (!isAppend) rvMessages.scrollToPosition(0)
                        }
                        // Both flags follow hasMoreData, so the footer stops offering load-more on
                        // the last page.
                        refreshLayout.setNoMoreData(!ui.hasMoreData)
                        refreshLayout.setEnableLoadMore(ui.hasMoreData)
                    }

                    is ListSwiperLoadingState -> {
                        if (ui.visible) {
                            // Plays the header animation only; the refresh listener is not called.
                            refreshLayout.autoRefreshAnimationOnly()
                        } else {
                            // Passing false ends the refresh as unsuccessful.
                            refreshLayout.finishRefresh(false)
                        }
                    }

                    else -> {}
                }

            }
            // Called after the list observer is set up. LiveData keeps the latest value and
            // delivers it once the lifecycle becomes active.
            mainViewModel.initLoadMessageData()

            mainViewModel.messageListLoadMoreUiState.observe(this@MessagePagePopup) { ui ->
                if (ui is ListLoadMoreLoading) {
                    refreshLayout.autoLoadMoreAnimationOnly()
                } else if (ui is ListLoadMoreFinal) {
                    // Load-more is disabled and the footer shows the no-more-data state.
                    refreshLayout.setEnableLoadMore(false)
                    refreshLayout.finishLoadMoreWithNoMoreData()
                } else if (ui is ListLoadMoreData) {
                    refreshLayout.finishLoadMore(true)
                } else {
                    // Any other load-more state ends the footer as failed.
                    refreshLayout.finishLoadMore(false)
                }
            }
        }
        // Adding the observer replays the activity's past events into onStateChanged, which brings
        // the registry up to the activity's current state.
        activity.lifecycle.addObserver(this)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Destroying the registry removes both LiveData observers. Removing the activity observer
        // keeps later activity events from moving a dismissed popup.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        activity.lifecycle.removeObserver(this)
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            Lifecycle.Event.ON_START -> lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            Lifecycle.Event.ON_RESUME -> lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            Lifecycle.Event.ON_PAUSE -> lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            Lifecycle.Event.ON_STOP -> lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            Lifecycle.Event.ON_DESTROY -> {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                // Once the activity is destroyed, the popup stops listening to it.
                source.lifecycle.removeObserver(this)
            }

            else -> {}
        }
    }

    override fun popupKey(): String {
        // hashCode gives each popup instance its own key under the fixed prefix.
        return PopupKeys.prefixed(hashCode(), "消息列表@")
    }
}
