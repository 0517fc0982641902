/*
 * Shows the user's saved sticker paintings in a staggered grid, and swaps in a loading or empty
 * placeholder as the shared view model's sticker page state changes. The list, the empty view and
 * the loading view are each built lazily once per fragment instance and reused whenever the view
 * is recreated. Collection of the state flow runs on the view lifecycle scope, so it is tied to
 * the current view. The empty view's action button opens the sticker painting screen.
 */
package com.ralbetec.jalnoren.color.ui.activity.diy.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.kt.scaleInt
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.widgets.ColorLoadingView
import com.ralbetec.jalnoren.color.data.state.DiyMyPaintUiState
import com.ralbetec.jalnoren.color.data.state.EmptyState
import com.ralbetec.jalnoren.color.data.state.LoadingState
import com.ralbetec.jalnoren.color.ui.activity.diy.DiyMyPaintsViewModel
import com.ralbetec.jalnoren.color.ui.activity.diy.StickerPaintsActivity
import com.ralbetec.jalnoren.color.ui.activity.diy.adapter.DiyStickerMyPaintsAdapter
import com.ralbetec.jalnoren.color.ui.activity.main.fragment.MainStaggeredGridLayoutManager
import com.ralbetec.jalnoren.color.ui.view.ContentEmptyView
import com.ralbetec.jalnoren.color.util.ui.MainThemeListHelper
import kotlinx.coroutines.launch
import unnamed.ClickSoundPlayer

class MyStickerPaintFragment : Fragment() {

    /**
     * Scoped to the host activity, so this is the same instance any fragment of that activity gets
     * through activityViewModels.
     */
    private val viewModel: DiyMyPaintsViewModel by activityViewModels()

    private val stickerAdapter = DiyStickerMyPaintsAdapter()

    /**
     * Needs an attached context on first access, which first happens in onCreateView.
     */
    private val recyclerView: RecyclerView by lazy {
        RecyclerView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            adapter = stickerAdapter
            layoutManager = MainStaggeredGridLayoutManager()
            itemAnimator = null
            val paddingX = MainThemeListHelper.getMainListHorizontalPadding()
            setPadding(paddingX, 30.scaleInt, paddingX, 0)
            MainThemeListHelper.setMainRvItemDecoration(this)
        }
    }

    private val emptyView: ContentEmptyView by lazy {
        ContentEmptyView(requireContext()).apply {
            binding.ivAction.setOnClickListener {
                // When isDoubleClick reports true, the tap ends here, before the sound, the
                // navigation and the click event.
                if (ClickUtils.isDoubleClick(it, 800)) return@setOnClickListener
                ClickSoundPlayer.playClickSoundIfPossible(it)
                val context = requireContext()
                try {
                    val intent = Intent(context, StickerPaintsActivity::class.java)
                    // Starting from a non-activity context requires a new task
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // A failed launch is only logged, and the click event below is still recorded.
                    KidsLogUtil.e(e)
                }
                AioClickPoint.commonGoClick()
            }
            showMineContentEmpty()
        }
    }

    private val loadingView: ColorLoadingView by lazy {
        ColorLoadingView(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The RecyclerView outlives the fragment's view, so after a view is recreated it can still
        // be attached to the old container; it is detached first because Android refuses to add a
        // view that already has a parent.
        return recyclerView.apply {
            (parent as? ViewGroup)?.removeView(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stickerPageUI.collect {
                when (it) {
                    is DiyMyPaintUiState.Sticker -> {
                        // Clears any loading or empty placeholder before real items are shown.
                        stickerAdapter.setStateView(null)
                        stickerAdapter.submitList(it.items)
                    }

                    is EmptyState -> {
                        // The empty view is set in the commit callback, so it appears only after
                        // the empty list has been applied.
                        stickerAdapter.submitList(emptyList()) {
                            stickerAdapter.setStateView(emptyView)
                        }
                    }

                    is LoadingState -> {
                        // Only the placeholder changes here; any items already submitted are left
                        // in the list.
                        stickerAdapter.setStateView(loadingView)
                    }

                    else -> {}
                }
            }
        }
    }
}
