/*
 * Shows the user's model paintings in a staggered grid, driven by the modelPageUI state of an
 * activity-scoped DiyMyPaintsViewModel. The RecyclerView, empty view and loading view are built
 * lazily once per fragment instance and reused each time the view is recreated, so onCreateView
 * first detaches the RecyclerView from any earlier parent. onViewCreated then sets up the adapter,
 * layout and item clicks, and collects state: loading shows the loading view as the adapter's
 * state view, a Model state clears it and submits the items, and an empty state clears the list
 * and shows the empty view.
 */
package com.ralbetec.jalnoren.color.ui.activity.diy.fragment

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
import com.jalnoren.color.widgets.ColorLoadingView
import com.ralbetec.jalnoren.color.data.state.DiyMyPaintUiState
import com.ralbetec.jalnoren.color.data.state.EmptyState
import com.ralbetec.jalnoren.color.data.state.LoadingState
import com.ralbetec.jalnoren.color.ui.activity.diy.DiyMyPaintsViewModel
import com.ralbetec.jalnoren.color.ui.activity.main.fragment.MainStaggeredGridLayoutManager
import com.ralbetec.jalnoren.color.ui.popup.diy.adapter.ModelDressUpAdapter
import com.ralbetec.jalnoren.color.ui.view.ContentEmptyView
import com.ralbetec.jalnoren.color.util.ui.MainThemeListHelper
import kotlinx.coroutines.launch
import unnamed.ClickSoundPlayer

/**
 * 我的模型图
 */
class MyModelPaintFragment : Fragment() {
    
    /**
     * Obtained through activityViewModels, so it is scoped to the host activity rather than to
     * this fragment.
     */
    private val viewModel: DiyMyPaintsViewModel by activityViewModels()
    private val adapter = ModelDressUpAdapter()
    
    /**
     * Created on first access in onCreateView, which uses requireContext, so it must not be
     * touched before the fragment is attached.
     */
    private val recyclerView: RecyclerView by lazy {
        RecyclerView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        }
    }
    private val emptyView: ContentEmptyView by lazy {
        ContentEmptyView(requireContext()).apply {
            // 设置返回按钮点击事件（800ms 防重复点击，并播放点击音效）
            binding.ivAction.setOnClickListener { v ->
                if (ClickUtils.isFastClick(v, 800L)) {
                    return@setOnClickListener
                }
                ClickSoundPlayer.playClickSound(v)
                // Finishes the whole host activity, not only this fragment; a click within 800 ms
                // of the last returns early with no sound.
                requireActivity().finish()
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
    ): View? {
        // RecyclerView 为复用实例，先从旧的父容器中移除
        (recyclerView.parent as? ViewGroup)?.removeView(recyclerView)
        return recyclerView
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // 设置RecyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = MainStaggeredGridLayoutManager()
        // Having no item animator means submitted list changes show without item animations.
        recyclerView.itemAnimator = null
        val padding = MainThemeListHelper.getMainListHorizontalPadding()
        // Horizontal padding comes from the shared theme helper; the top gets 30 scaled units and
        // the bottom none.
        recyclerView.setPadding(padding, 30.scaleInt(), padding, 0)
        MainThemeListHelper.setMainRvItemDecoration(recyclerView)
        
        // 设置条目点击事件
        adapter.setOnItemClickListener(ModelPaintItemClickListener(this))
        
        // 监听界面状态
        viewLifecycleOwner.lifecycleScope.launch {
            // The collector runs in the view lifecycle scope, so it is cancelled when this view is
            // destroyed and started again with the next view; other state types are ignored.
            viewModel.modelPageUI
                .collect { state ->
                    when (state) {
                        is LoadingState -> adapter.stateView = loadingView
                        is DiyMyPaintUiState.Model -> {
                            adapter.stateView = null
                            adapter.submitList(state.items)
                        }

                        is EmptyState -> {
                            // The old items are cleared first, so only the empty view is left on
                            // screen.
                            adapter.submitList(emptyList())
                            adapter.stateView = emptyView
                        }

                        else -> {}
                    }
                }
        }
    }
}
