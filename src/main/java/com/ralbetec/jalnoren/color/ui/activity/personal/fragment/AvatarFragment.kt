/*
 * Shows avatars in a four-column grid and a button that submits the chosen one, using a view model
 * shared with the host activity. Three collectors started in onCreate send the avatar list and the
 * selected position to the adapter, and the button state to the action button. Tapping an item
 * asks the view model to switch avatar and reports a click event. The adapter is a field, so it
 * outlives each view: it is attached in onViewCreated and detached in onDestroyView.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.jalnoren.color.analytics.sharjah.SharjahEvent
import com.jalnoren.color.analytics.sharjah.SharjahPoint
import com.jalnoren.color.base.fragment.BaseOnceBindingFragment
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.kt.scaleInt
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.plugin.color.databinding.ColorFragmentDressUpMallAvatarWidgetBinding
import com.ralbetec.jalnoren.color.ui.activity.personal.DressUpMallViewModel
import com.ralbetec.jalnoren.color.ui.activity.personal.adapter.AvatarAdapter
import com.ralbetec.jalnoren.color.ui.activity.personal.state.AvatarButtonState
import com.ralbetec.jalnoren.color.ui.popup.LoadingPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ErrorReporter

class AvatarFragment : BaseOnceBindingFragment<ColorFragmentDressUpMallAvatarWidgetBinding>() {

    /**
     * Scoped to the host activity, so the same instance is returned to any fragment of that
     * activity asking for this type.
     */
    private val viewModel: DressUpMallViewModel by activityViewModels()

    override fun createBinding(savedInstanceState: Bundle?): ColorFragmentDressUpMallAvatarWidgetBinding {
        return ColorFragmentDressUpMallAvatarWidgetBinding.inflate(layoutInflater)
    }

    override fun onBindViewAttachedRoot() {
        binding.itemList.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            isVerticalScrollBarEnabled = false
            itemAnimator = null
            layoutManager = GridLayoutManager(context, 4)
            setPadding(0, 40.scaleInt(), 0, 208.scaleInt())
            addItemDecoration(object : RecyclerView.ItemDecoration(){
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Spread the four columns evenly over the remaining width
                    val itemWidth = 222.scaleInt()
                    // With a parent 1000 px wide and 222 scaling to 222, offset is (1000 - 888) /
                    // 8 = 14. Each item gets 14 on both sides, and the integer division drops any
                    // remainder. If four items do not fit, offset is zero or negative and the side
                    // offsets are left as super set them.
                    val offset = (parent.width - itemWidth*4) / 8
                    if (offset>0){
                        outRect.left = offset
                        outRect.right = offset
                    }
                    outRect.top = 12.scaleInt()
                    outRect.bottom = 12.scaleInt()
                }
            })
        }
        binding.actionText.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // Taps that ClickUtils reports as fast, using an 800 ms window, return here
                // without sound or submit.
                if (ClickUtils.isFastClick(v, 800)) return
                SoundManager.getInstance().playClick()
                lifecycleScope.launch {
                    val loadingPopup = LoadingPopup(requireActivity(), false)
                    withContext(Dispatchers.Main) {
                        loadingPopup.show()
                    }
                    // The finally block dismisses the popup even when submitAvatar throws or the
                    // coroutine is cancelled. The 500 ms delay keeps the popup up for at least
                    // that long after a successful submit.
                    try {
                        viewModel.submitAvatar()
                        delay(500)
                    } finally {
                        withContext(Dispatchers.Main){
                            loadingPopup.dismiss()
                        }
                    }
                }
            }
        })
    }

    /**
     * Built with the fragment rather than the view. The lambda gets the tapped item, switches the
     * avatar in the view model and reports a click event with its id.
     */
    private val adapter = AvatarAdapter{ bean ->
        viewModel.switchAvatar(bean)
        SharjahPoint.addParamsAndReport(SharjahPoint(SharjahEvent.DressUpMallClick),"type","头像","paintingID",bean.id.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This scope follows the fragment lifecycle, not the view lifecycle. The three collectors
        // start once per fragment instance and keep running while views are destroyed and
        // recreated.
        lifecycle.coroutineScope.launch {
            viewModel.avatarStateFlow.collect {
                adapter.submitList(it.list)
            }
        }
        lifecycle.coroutineScope.launch {
            viewModel.avatarSelectPosition.collect {
                adapter.setSelectPosition(it)
            }
        }
        lifecycle.coroutineScope.launch {
            viewModel.avatarButtonStateFlow.collect {
                updateButtonState(it)
            }
        }
    }

    /**
     * Enabled state, text, text color and background all come from the state, so the button shows
     * only what the view model last emitted.
     */
    private fun updateButtonState(state: AvatarButtonState) {
        binding.actionText.apply {
            isEnabled = state.buttonEnable
            setText(state.textResId)
            setTextColor(state.textColor)
            setBackgroundResource(state.buttonResId)
        }
    }

    override fun onDestroyView() {
        // Detaching the adapter here unlinks the surviving adapter from the old RecyclerView
        // before the view goes away.
        binding.itemList.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.itemList.adapter = adapter
    }

}
