/*
 * Shows the avatar widgets from the shared DressUpMallViewModel in a three-column grid and drives
 * an action button that applies the selected widget. In onCreate, collectors feed the list, the
 * button state and the selected position into the adapter and the views. The button click stores
 * the apply step in pendingUnlockAction. It runs at once when the widget is unlocked or the state
 * is InSuspend; otherwise a subscribe popup opens, and the step waits for an ad or payment bus
 * event that calls continueUnlock. The empty view offers a reload of the repository and the view
 * model behind a loading popup.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal.fragment

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.jalnoren.color.analytics.sharjah.SharjahEvent
import com.jalnoren.color.analytics.sharjah.SharjahPoint
import com.jalnoren.color.base.fragment.BaseOnceBindingFragment
import com.jalnoren.color.utils.ActivityManager
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.kt.scaleInt
import com.jalnoren.color.utils.kt.setViewState
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.AdEvent
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.plugin.color.databinding.ColorFragmentDressUpMallAvatarWidgetBinding
import com.jalnoren.service.coloring.api.base.ResType
import com.jalnoren.service.coloring.api.pay.SubscribePao
import com.jalnoren.service.coloring.api.pay.bean.SubscribePopupExtra
import com.ralbetec.jalnoren.color.repository.AvatarWidgetRepository
import com.ralbetec.jalnoren.color.ui.activity.personal.DressUpMallViewModel
import com.ralbetec.jalnoren.color.ui.activity.personal.adapter.AvatarWidgetAdapter
import com.ralbetec.jalnoren.color.ui.activity.personal.state.AvatarWidgetButtonState
import com.ralbetec.jalnoren.color.ui.popup.LoadingPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ErrorReporter

class AvatarWidgetFragment : BaseOnceBindingFragment<ColorFragmentDressUpMallAvatarWidgetBinding>() {

    /**
     * Obtained with activityViewModels, so it is the same instance that other fragments of the
     * hosting activity get the same way.
     */
    private val viewmodel: DressUpMallViewModel by activityViewModels()
    /**
     * Scaled cell width, used only to spread the spare row width as horizontal item offsets.
     */
    private val itemWidth: Int = 318.scaleInt()
    /**
     * Holds the apply step from a button click until it runs, either at once or on a later ad or
     * payment event; it is cleared after each run.
     */
    private var pendingUnlockAction: (suspend () -> Unit)? = null
    /**
     * Created with the fragment rather than the view, so it outlives each view and is detached in
     * onDestroyView; a click switches the selection and reports the widget id.
     */
    private val adapter = AvatarWidgetAdapter {
        viewmodel.switchAvatarWidget(it)
        SharjahPoint.addParamsAndReport(
            SharjahPoint(SharjahEvent.DressUpMallClick),
            "type", "头像挂件",
            "paintingID", it.getWidgetId()
        )
    }

    override fun createBinding(
        savedInstanceState: Bundle?
    ): ColorFragmentDressUpMallAvatarWidgetBinding {
        return ColorFragmentDressUpMallAvatarWidgetBinding.inflate(layoutInflater)
    }

    override fun onBindViewAttachedRoot() {
        with(binding.itemList) {
            // Without an item animator, the notifyItemChanged call after submitting rebinds the
            // row with no change animation.
            itemAnimator = null
            setPadding(0, 40.scaleInt(), 0, 208.scaleInt())
            layoutManager = GridLayoutManager(context, 3)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Splits the unused width over six half-gaps; for example, a 1080-wide parent
                    // with itemWidth 318 gives (1080 - 954) / 6 = 21 on each side of each cell. A
                    // zero or negative result leaves the horizontal offsets untouched.
                    val diff = (parent.width - 3 * itemWidth) / 6
                    if (diff > 0) {
                        outRect.left = diff
                        outRect.right = diff
                    }
                    outRect.top = 10.scaleInt()
                    outRect.bottom = 10.scaleInt()
                }
            })
        }
        binding.emptyView.showAvatarWidgetEmpty {
            lifecycleScope.launch {
                val loadingPopup = LoadingPopup(requireActivity())
                withContext(Dispatchers.Main) {
                    loadingPopup.show()
                }
                // The finally block dismisses the popup even when the request or reload throws.
                try {
                    AvatarWidgetRepository.requestData()
                    viewmodel.reloadAvatarWidgetData()
                } finally {
                    withContext(Dispatchers.Main) {
                        loadingPopup.dismiss()
                    }
                }
            }
        }
        binding.actionText.setOnClickListener { view ->
            // Ignore repeated clicks within 800 ms
            if (ClickUtils.isFastClick(view, 800L)) {
                return@setOnClickListener
            }
            SoundManager.getInstance().playClick()
            lifecycleScope.launch {
                // 如果当前未选中真正的头像挂件则返回
                val item = viewmodel.selectAvatarStateFlow.value.avatarWidgetItem ?: return@launch
                // Captures the selected item so the later run updates that item's row. The 500 ms
                // delay keeps the popup up for that long after submitting.
                pendingUnlockAction = {
                    val loadingPopup = LoadingPopup(requireActivity())
                    withContext(Dispatchers.Main) {
                        loadingPopup.show()
                    }
                    try {
                        viewmodel.submitAvatarWidget()
                        val index = adapter.items.indexOf(item)
                        adapter.notifyItemChanged(index)
                        delay(500L)
                    } finally {
                        withContext(Dispatchers.Main) {
                            loadingPopup.dismiss()
                        }
                    }
                }
                // Applies right away for an unlocked widget or the InSuspend state; any other case
                // leaves the action pending.
                if (viewmodel.avatarWidgetButtonStateFlow.value == AvatarWidgetButtonState.InSuspend || item.avatarWidget.isUnlock()) {
                    pendingUnlockAction?.invoke()
                    pendingUnlockAction = null
                } else {
                    // The popup gets the widget id, its ad-unlock flag and its image; the pending
                    // action runs only if a later bus event calls continueUnlock.
                    ActivityManager.getInstance().runIfActivityAlive(
                        { activity: Activity? ->
                            SubscribePao.showSubscribePopup(
                                activity!!,
                                SubscribePopupExtra(
                                    "princess_decoshop",
                                    item.avatarWidget.id,
                                    item.avatarWidget.isAdUnlock,
                                    ResType.Path(item.avatarWidget.widgetImage),
                                    SubscribePopupExtra.Type.AvatarWidget
                                )
                            )
                        }
                    )
                }
            }
        }
    }

    /**
     * Does nothing when no action is pending; otherwise it runs the action in lifecycleScope and
     * then clears it.
     */
    private fun continueUnlock() {
        lifecycleScope.launch {
            pendingUnlockAction?.invoke()
            pendingUnlockAction = null
        }
    }

    /**
     * Copies each field of the state onto the button: enabled state, text, text colour and
     * background.
     */
    private fun updateButtonState(state: AvatarWidgetButtonState) {
        binding.actionText.setViewState(state.buttonEnable)
        binding.actionText.setText(state.textResId)
        binding.actionText.setTextColor(state.textColor)
        binding.actionText.setBackgroundResource(state.buttonResId)
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached before the view is torn down; the bus
        // subscriptions made in onViewCreated are removed afterwards.
        binding.itemList.adapter = null
        super.onDestroyView()
        KidsRxBus.unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(lifecycleScope) {
            launch {
                // An empty list shows the empty view and leaves the adapter's current items in
                // place; a non-empty list hides the empty view and submits the list.
                viewmodel.avatarWidgetStateFlow.collect {
                    if (it.list.isEmpty()) {
                        binding.emptyView.setViewState(true)
                    } else {
                        binding.emptyView.visibility = View.GONE
                        adapter.submitList(it.list)
                    }
                }
            }
            launch {
                viewmodel.avatarWidgetButtonStateFlow.collect { state ->
                    updateButtonState(state)
                }
            }
            launch {
                // Keeps the adapter's highlighted position in step with the view model's
                // selection.
                viewmodel.avatarWidgetPosition.collect {
                    adapter.setSelectPosition(it)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.itemList.adapter = adapter
        KidsRxBus.subscribeClassOnMain(this, AdEvent::class.java, { event: AdEvent? ->
            //看完广告，立即解锁
            if (viewmodel.avatarWidgetButtonStateFlow.value == AvatarWidgetButtonState.UnSuspend) {
                continueUnlock()
            }
        })

        //购买成功的回调
        KidsRxBus.subscribeEvent(this, KidsEvent.PAY_SUCCESS_CONFIRM, {
            // Unlike the ad path, this resumes the pending action whatever the button state is.
            continueUnlock()
        })
    }

}
