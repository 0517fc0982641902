/*
 * Runs the main coloring screen, where a looping row of classify tabs (themeClassifyRv with
 * classifyAdapter) is kept in step with a page strip (themeVp with pageAdapter), both tied to the
 * shared ColorMainViewModel. The presenter loads classify data and hands it back through
 * setClassifyList, which fills tabs and pages and then completes tabSelectDeferred; OPEN_MAIN_TAB
 * events wait on that deferred before moving the selection. Tab clicks, tab centering and page
 * changes all report to viewModel.switchClassify, while the OPEN_MAIN_TAB handler and
 * classifyPositionLiveData move tab and page back. While the fragment is not resumed, page moves
 * are parked in pendingAction and replayed in onResume, and gift button visibility is recomputed
 * from GraftPaintDataHelper at several points.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope

import com.jalnoren.color.app.inithelper.config.ConfigInitHelper
import com.jalnoren.color.base.activity.owner.WindowInsetsOwner
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.UIUtil
import com.jalnoren.color.utils.kt.setViewVisible
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorFragmentMainBinding
import com.jalnoren.service.coloring.api.graft.coloring.GraftColoringPao
import com.lxj.xpopup.interfaces.SimpleCallback
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.mvp.ifs.IBaseView
import com.ralbetec.jalnoren.color.data.bean.ColorThemeClassifyList
import com.ralbetec.jalnoren.color.data.item.ColorThemeClassifyItem
import com.ralbetec.jalnoren.color.data.item.MainClassifyItem
import com.ralbetec.jalnoren.color.helper.GraftPaintDataHelper
import com.ralbetec.jalnoren.color.helper.ThemeDataHelper
import com.ralbetec.jalnoren.color.ui.activity.main.ColorMainContract
import com.ralbetec.jalnoren.color.ui.activity.main.ColorMainPresenter
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.LoopContentFragmentAdapter
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.LoopMainClassifyAdapter
import com.ralbetec.jalnoren.color.ui.activity.main.viewmodel.ColorMainViewModel
import com.ralbetec.jalnoren.color.ui.popup.GraftGiftPopup
import com.ralbetec.jalnoren.color.ui.popup.MyPaintingsPopup
import com.ralbetec.jalnoren.color.util.applicationViewModels
import com.ralbetec.jalnoren.network.bean.ErrorEntity

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.ClickSoundPlayer

/**
 * description:首页Fragment
 */
class ColorMainFragment : BaseMvpFragment<ColorFragmentMainBinding, ColorMainContract.View, ColorMainPresenter>(), ColorMainContract.View {

    /**
     * Tab clicks come back through onClassifyTabSelected, so a clicked tab reaches the view model
     * the same way as a centered tab or a swiped page.
     */
    val classifyAdapter = LoopMainClassifyAdapter(::onClassifyTabSelected)

    private val pageAdapter by lazy {
        LoopContentFragmentAdapter(childFragmentManager, lifecycle)
    }

    /**
     * The same view model instance is handed to MyPaintingsPopup, so the popup and this screen see
     * the same state.
     */
    val viewModel by applicationViewModels<ColorMainViewModel>()

    /**
     * Holds a page move that could not run while the fragment was not resumed; onResume invokes it
     * once and clears it, and a later move replaces an earlier one.
     */
    var pendingAction: (() -> Unit)? = null

    /**
     * Completed only after the first non-empty tab list is committed; calling complete again on a
     * completed deferred has no effect, so later OPEN_MAIN_TAB awaits return at once.
     */
    private var tabSelectDeferred: CompletableDeferred<Unit>? = CompletableDeferred()

    /**
     * Built lazily on the first click, because requireActivity throws before the fragment is
     * attached.
     */
    private val myPaintingsPopup: MyPaintingsPopup by lazy {
        MyPaintingsPopup(requireActivity(), viewModel)
    }

    override fun createBinding(
        container: ViewGroup?, savedInstanceState: Bundle?
    ): ColorFragmentMainBinding {
        return ColorFragmentMainBinding.inflate(LayoutInflater.from(requireContext()), container, false)
    }

    override fun hideLoadingDialog() {
    }

    override fun loadData() {
        // Also triggered by MAIN_REQUEST_REFRESH, passing true, while the first load in
        // onBindViewAttachedRoot passes false.
        presenter.getClassifyDataAsync(true)
    }

    override fun createPresenter(): ColorMainPresenter {
        return ColorMainPresenter()
    }

    override fun createView(): ColorMainContract.View {
        return this
    }

    /**
     * The qualified super call picks BaseMvpFragment's implementation out of the inherited
     * supertypes; the next three overrides do the same.
     */
    override fun showErrorView() = super<BaseMvpFragment>.showErrorView()

    override fun showErrorView(errorType: String?) = super<BaseMvpFragment>.showErrorView(errorType)

    override fun showLoadingView() = super<BaseMvpFragment>.showLoadingView()

    override fun showContentView() = super<BaseMvpFragment>.showContentView()

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the KidsRxBus.observeEvent registrations made in onViewCreated, which are all
        // keyed on this fragment.
        KidsRxBus.unregister(this)
    }

    override fun onLocalThemeItemListUpdate(colorThemeClassifyItem: ColorThemeClassifyItem?) {
        viewModel.localLiveData.value = colorThemeClassifyItem
    }

    override fun showEmptyView(type: Int) {
    }

    override fun showEmptyView(type: Int, msg: String?) {
    }

    override fun showErr(errorEntity: ErrorEntity?) {
    }

    override fun showLoadingDialog(msg: String?) {
    }

    private fun onClassifyTabSelected(position: Int) {
        viewModel.switchClassify(position)
    }

    private fun refreshGiftEntryVisible() {
        binding.btnGift.setViewVisible(GraftPaintDataHelper.shouldShowGiftEntry())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The system inset bottom becomes the tab row's bottom margin, and the gesture inset
        // bottom below becomes the pager's; if no WindowInsetsOwner is found, no margin is
        // changed.
        WindowInsetsOwner.from(requireActivity())?.let { owner ->
            owner.insetsLiveData.observe(viewLifecycleOwner) {
                val mBottom = it.bottom
                binding.themeClassifyRv.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = mBottom
                }
            }
        }
        WindowInsetsOwner.from(requireActivity())?.let { owner ->
            owner.observeGestureInsets(viewLifecycleOwner) {
                val mBottom = it.bottom
                binding.themeVp.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = mBottom
                }
            }
        }
        KidsRxBus.observeEvent(this, KidsEvent.MAIN_REQUEST_REFRESH) {
            loadData()
        }
        // The debug-only event forces the gift button visible, whatever shouldShowGiftEntry
        // returns.
        if (KidsAppUtil.isDebug) {
            KidsRxBus.observeEvent(this, KidsEvent.SHOW_GUIDE_DEBUG) {
                binding.btnGift.setViewVisible(true)
            }
        }
        KidsRxBus.observeEvent(this, KidsEvent.POPUP_SHOW) {
            refreshGiftEntryVisible()
        }

        // Captured once, so every OPEN_MAIN_TAB handler awaits the deferred that setClassifyList
        // completes.
        val completableDeferred = tabSelectDeferred
        KidsRxBus.observeEvent(this, KidsEvent.OPEN_MAIN_TAB) {
            lifecycle.coroutineScope.launch {
                completableDeferred?.await()
                val size = classifyAdapter.currentList.size
                // With no tabs there is no cycle to map into, and the modulo below would divide by
                // zero.
                if (size <= 0) {
                    return@launch
                }
                // the classify list loops, so stay within the cycle that is currently selected
                val selectionPosition = classifyAdapter.selectionPosition
                // Worked example: size 5 and selectionPosition 23 give start 20, and an event
                // payload of 2 gives index 22, the same tab within the current cycle; a payload
                // that is not an Int throws a ClassCastException.
                val start = selectionPosition - selectionPosition % size
                val index = start + it as Int
                binding.themeClassifyRv.scrollPosition(index)
                classifyAdapter.setSelectPosition(index, false)
                // Only a resumed fragment animates the pager; otherwise the move waits in
                // pendingAction and runs unanimated in onResume.
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    if (binding.themeVp.currentItem != index) {
                        binding.themeVp.setCurrentItem(index, true)
                    }
                    pendingAction = null
                } else {
                    pendingAction = {
                        if (binding.themeVp.currentItem != index) {
                            binding.themeVp.setCurrentItem(index, false)
                        }
                    }
                }
            }
        }
    }

    override fun setClassifyList(
        classifyList: ColorThemeClassifyList,
        success: Runnable
    ) {
        ThemeDataHelper.setClassifyList(classifyList)
        // The callback runs before the list is mapped, so it fires even if a null element makes
        // the mapping throw.
        success.run()
        val communityClassifyList = classifyList.map {
            // A null entry in classifyList throws here.
            MainClassifyItem.from(it!!)
        }
        // Only items with showInMain become tabs, while the full mapped list goes to
        // communityClassifyDataLiveData for other consumers.
        val mainAdapterData = communityClassifyList.filter { it.showInMain }
        viewModel.communityClassifyDataLiveData.value = communityClassifyList
        // True only when the tab count changes and tabs were already shown: 6 old tabs and 4 new
        // ones give true, while a first load onto an empty adapter gives false.
        val needReset = mainAdapterData.size != classifyAdapter.items.size && classifyAdapter.items.isNotEmpty()
        // Everything in this callback runs after the new list is committed, so selectionPosition
        // and the centering helpers see the new items.
        classifyAdapter.submitList(mainAdapterData) {
            if (needReset) {
                binding.themeClassifyRv.scrollPosition(classifyAdapter.selectionPosition)
            }
            // the pages follow the tabs from the same centred loop position
            if (mainAdapterData.isNotEmpty()) {
                // classifyAdapter.setInitCenterPosition returns the start position, and the pages
                // are set up from that same position.
                pageAdapter.setupInitCenterPosition(binding.themeVp, mainAdapterData,
                    classifyAdapter.setInitCenterPosition(binding.themeClassifyRv, needReset))
            }
            if (mainAdapterData.isNotEmpty()) {
                tabSelectDeferred?.complete(Unit)
            }
        }
        binding.btnGift.setViewVisible(GraftPaintDataHelper.shouldShowGiftEntry())
    }

    override fun onBindViewAttachedRoot() {
        super.onBindViewAttachedRoot()
        binding.themeClassifyRv.apply {
            adapter = classifyAdapter
            onItemCentered = {
                viewModel.switchClassify(it)
            }
            // With no item animator, tab changes made during the initial centering are not
            // animated.
            itemAnimator = null
        }
        binding.themeVp.initMainStep(pageAdapter) {
            // Keeps at least one page on each side alive after any page callback.
            if (binding.themeVp.offscreenPageLimit < 1) {
                binding.themeVp.offscreenPageLimit = 1
            }
            viewModel.switchClassify(it)
        }
        // The preload, fetch and config steps run in order: loading view, both holder preloads,
        // the classify fetch, then the IO fetches, then checkBundleFastFollow back on Main.
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            showLoadingView()
            val mainViewPreload = async {
                if (ConfigInitHelper.getInstance().getDevelopConfig().isEnableMainItemPreload) {
                    // Falls back to the module context when the fragment has no context by the
                    // time this block runs.
                    viewModel.preloadViewHolder(context ?: BBModuleManager.getContext())
                }
            }
            val communityPreload = async {
                if (ConfigInitHelper.getInstance().getDevelopConfig().isEnableMainItemPreload) {
                    viewModel.preloadCommunityHolder(context ?: BBModuleManager.getContext())
                }
            }
            mainViewPreload.await()
            communityPreload.await()
            presenter.getClassifyDataAsync(false)
            withContext(Dispatchers.IO) {
                presenter.fetchModelConfigData()
                presenter.fetchMaterialColorData()
            }
            ThemeDataHelper.checkBundleFastFollow()
        }
        // Observed with the fragment itself as lifecycle owner; only positions greater than 0 move
        // the tab and page.
        viewModel.classifyPositionLiveData.observe(this) {
            if (it > 0) {
                binding.themeClassifyRv.scrollPosition(it)
                classifyAdapter.setSelectPosition(it, false)
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    if (binding.themeVp.currentItem != it) {
                        binding.themeVp.setCurrentItem(it, true)
                    }
                    pendingAction = null
                } else {
                    pendingAction = {
                        if (binding.themeVp.currentItem != it) {
                            binding.themeVp.setCurrentItem(it, false)
                        }
                    }
                }
            }
        }

        binding.btnToMyPainting.setOnClickListener {
            // Clicks within 800 ms of the previous one are ignored.
            if (ClickUtils.isFastClick(it, 800L)) {
                return@setOnClickListener
            }
            ClickSoundPlayer.play(it)
            myPaintingsPopup.show()
        }

        // The gift button is only set up for apps that are not the princess variant; low-level
        // phones get a static drawable instead of the animated PAG asset.
        if (GraftColoringPao.isNotPrincessApp()) {
            if (UIUtil.isLowPhoneLevel()) {
                binding.btnGift.setImageResource(R.drawable.color_btn_graft_gift)
            } else {
                binding.btnGift.loadPagInAsset("pag/color_graft_gift_enter.pag")
            }
            binding.btnGift.setOnClickListener {
                if (ClickUtils.isFastClick(it, 800L)) {
                    return@setOnClickListener
                }
                SoundManager.getInstance().playClick()
                // The condition is checked again at click time, because it may have changed since
                // the button was shown.
                if (GraftPaintDataHelper.shouldShowGiftEntry()) {
                    GraftGiftPopup(requireActivity()).apply {
                        setXPopupCallback(object : SimpleCallback() {
                            override fun onShow() {
                                super.onShow()
                                // The button stays hidden while the popup is open, and onDismiss
                                // works out its visibility again.
                                binding.btnGift.visibility = View.GONE
                            }

                            override fun onDismiss() {
                                refreshGiftEntryVisible()
                            }
                        })
                    }.show()
                } else {
                    refreshGiftEntryVisible()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Replays any page move parked while the fragment was not resumed; it runs without
        // animation and only once.
        pendingAction?.invoke()
        pendingAction = null
        // Visibility is checked again on each resume, because the condition may have changed while
        // another screen was in front.
        binding.btnGift.setViewVisible(GraftPaintDataHelper.shouldShowGiftEntry())
    }

}
