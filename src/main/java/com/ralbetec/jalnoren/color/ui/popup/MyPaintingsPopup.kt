/*
 * A popup that slides up from the bottom and lists the user's local paintings from the main view
 * model's localLiveData in a staggered grid. It shows a loading view until the first emission and
 * an empty view when the list is empty. initPopup sets up the RecyclerView, adapter, close button
 * and item clicks. onHostCreated then observes the data, re-runs the first-explore check on each
 * resume and reports entry analytics. onRelease clears the adapter. The adapter, empty view and
 * binding are created lazily, and the binding is resolved from popup_content_layout, so it must
 * not be touched before the popup's view is inflated.
 */
package com.ralbetec.jalnoren.color.ui.popup

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.SharjahEvent
import com.jalnoren.color.analytics.sharjah.SharjahPoint
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.NotchScreenUtil
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorPopupMyPaintingsBinding
import com.lxj.xpopup.enums.PopupAnimation
import com.ralbetec.jalnoren.color.data.item.MainClassifyItem
import com.ralbetec.jalnoren.color.data.item.ColorThemeItem
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.ColorThemeAdapter
import com.ralbetec.jalnoren.color.ui.activity.main.fragment.MainStaggeredGridLayoutManager
import com.ralbetec.jalnoren.color.ui.activity.main.viewmodel.ColorMainViewModel
import com.ralbetec.jalnoren.color.ui.popup.base.BaseLifecycleXPopup
import com.ralbetec.jalnoren.color.ui.view.ContentEmptyView
import com.ralbetec.jalnoren.color.util.DrawableCache
import com.ralbetec.jalnoren.color.util.ui.MainThemeListHelper
import kotlinx.coroutines.launch
import unnamed.ClickSoundPlayer
import unnamed.PopupKeys

/**
 * 我的画作
 */
@SuppressLint("ViewConstructor")
class MyPaintingsPopup(activity: FragmentActivity, val mainViewModel: ColorMainViewModel) : BaseLifecycleXPopup(activity) {
    /**
     * Turns off automatic edit-text focus and sets the slide-in-from-bottom animation before the
     * popup is shown.
     */
    init {
        autoFocusEditText = false
        popupAnimation = PopupAnimation.TranslateFromBottom
    }

    // Content layout of the popup
    override fun getLayoutId(): Int {
        return R.layout.color_popup_my_paintings
    }

    override fun onHostCreated() {
        mainViewModel.localLiveData.observe(this) {
            binding.loadingView.visibility = View.GONE
            // An empty emission clears the adapter and attaches emptyView; the empty view is built
            // only the first time this branch runs.
            if (it.themeBeanList.isEmpty()) {
                colorThemeAdapter.setNewData(emptyList())
                colorThemeAdapter.emptyView = emptyView
            } else {
                // The explore listener is registered only for a non-empty list, using the
                // shown-paintings set kept in the view model.
                MainThemeListHelper.setExploreListener(MainClassifyItem.from(it), mainViewModel.paintShowSet, binding.rvLocal)
                // no existing theme list
                if (colorThemeAdapter.itemCount == 0) {
                    // bind new list
                    colorThemeAdapter.setNewData(it.themeBeanList)
                } else {
                    // update theme list
                    colorThemeAdapter.setNewData(it.themeBeanList)
                    // Both branches set the same data, but only a replacement of an existing list
                    // scrolls back to the first item.
                    binding.rvLocal.scrollToPosition(0)
                }
            }
        }
        lifecycle.coroutineScope.launch {
            // Re-run the first explore check each time the popup is resumed
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // repeatOnLifecycle cancels this block when the popup drops below RESUMED and
                // starts it again on the next resume, so the check runs once per resume.
                with(MainThemeListHelper) { binding.rvLocal.checkFirstExplore() }
            }
        }

        // Both entry events are reported once per onHostCreated call, whether or not any data has
        // arrived.
        AiolosPoint(AiolosEvent.COMMON_ENTER_PAINTS).report()
        SharjahPoint(SharjahEvent.MainEnterPaintAlbum).report()
    }

    override fun onRelease() {
        // Passing null empties the adapter's data when the popup is released.
        colorThemeAdapter.setNewData(null)
    }

    override fun initPopup(popupView: BaseXPopupView) {
        super.initPopup(popupView)
        val lp = binding.spTop.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            // The top spacer is pushed down by half the notch height, e.g. a 80 px notch gives a
            // 40 px margin; reassigning layoutParams makes the change take effect.
            lp.topMargin = NotchScreenUtil.getNotchHeight(context) / 2
            binding.spTop.layoutParams = lp
        }
        // View close
        binding.flClose.setOnClickListener {
            // A second tap within 800 ms of the previous one is ignored, so dismiss is not
            // triggered twice.
            if (ClickUtils.isFastClick(it, 800L)) {
                return@setOnClickListener
            }
            ClickSoundPlayer.playClickSound(it)
            dismiss()
        }
        //set layout manager
        val recyclerView = binding.rvLocal
        recyclerView.adapter = colorThemeAdapter
        recyclerView.layoutManager = MainStaggeredGridLayoutManager()
        // With no item animator, setNewData swaps the content without change animations.
        recyclerView.itemAnimator = null
        colorThemeAdapter.bindToRecyclerView(recyclerView)
        MainThemeListHelper.setMainRvPadding(recyclerView, 0)
        MainThemeListHelper.setMainRvItemDecoration(recyclerView)
        // set recycled view pool
        recyclerView.setRecycledViewPool(mainViewModel.sharedRecycledViewPool)
        // panel background
        binding.vBg.background = DrawableCache.whitePanelNoRoundDrawable
        // Item Buildin event
        colorThemeAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position]
            if (item is ColorThemeItem) {
                // The ratio passed is the clicked view's width over height, e.g. 300 by 400 px
                // gives 0.75; the float multiply keeps integer division from truncating it to 0.
                MainThemeListHelper.handleMainThemeItemClick(activity, item, view.width * 1.0f / view.height, position, null, "我的画作")
            }
        }
    }

    override fun popupKey(): String {
        // Prefixing with hashCode gives each popup instance its own key.
        return PopupKeys.prefixed(hashCode(), "我的画作@")
    }

    val colorThemeAdapter: ColorThemeAdapter by lazy {
        // theme list
        ColorThemeAdapter(true)
    }

    private val emptyView: ContentEmptyView by lazy {
        ContentEmptyView(activity).apply {
            // Tapping the empty view's action button closes the popup and reports a go-click, with
            // the same 800 ms fast-click guard as the close button.
            binding.ivAction.setOnClickListener {
                if (ClickUtils.isFastClick(it, 800L)) {
                    return@setOnClickListener
                }
                ClickSoundPlayer.playClickSound(it)
                dismiss()
                AioClickPoint.commonGoClick()
            }
            showMineContentEmpty()
        }
    }

    private val binding by lazy {
        // Lazily bound to popup_content_layout, so the first access, in initPopup, must come after
        // the popup's view exists.
        ColorPopupMyPaintingsBinding.bind(getView(R.id.popup_content_layout))
    }
}
