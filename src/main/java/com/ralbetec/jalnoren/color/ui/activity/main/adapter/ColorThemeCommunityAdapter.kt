/*
 * Lists MainCommunityItem entries on a diffing base adapter. Type 1 is a ranking holder, type 2 an
 * ad holder and any other type a plain community holder, and each one gets CommunityHelper debug
 * text. Only a BaseCommunityViewHolder showing a ColorCommunityItem is bound, with pageFrom, and
 * given a debounced click that plays a sound before calling onItemClickListener. Holders that
 * observe the lifecycle are registered only while attached, and CommunityViewHolder is told when
 * it is recycled.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.color.base.adapter.BaseAppDifferAdapter
import com.jalnoren.color.utils.ClickUtils
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ralbetec.jalnoren.color.data.item.ColorCommunityItem
import com.ralbetec.jalnoren.color.data.item.MainCommunityItem
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.holder.BaseCommunityViewHolder
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.holder.CommunityAdsViewHolder
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.holder.CommunityRankingViewHolder
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.holder.CommunityViewHolder
import com.ralbetec.jalnoren.color.util.CommunityHelper
import unnamed.ClickSoundPlayer

/**
 * 主页的社区列表
 */
class ColorThemeCommunityAdapter(
    private val pageFrom: String,
    private val lifecycle: Lifecycle,
    private val onItemClickListener: (ColorCommunityItem) -> Unit
) : BaseAppDifferAdapter<MainCommunityItem, QuickViewHolder>(DiffCallback()) {

    /**
     * Lets the base adapter show its state view when the list is empty.
     */
    init {
        //启用状态视图
        setStateViewEnable(true)
    }

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): QuickViewHolder {
        return when (viewType) {
            1 -> {
                CommunityRankingViewHolder(parent)
            }

            2 -> {
                CommunityAdsViewHolder(parent)
            }

            else -> {
                CommunityViewHolder(parent)
            }
        }.apply {
            // Runs for every holder type, after the when picks one.
            CommunityHelper.createDebugText(this)
        }
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: MainCommunityItem?) {
        // Any other pairing of holder and item skips both the click handler and the data bind.
        if (holder is BaseCommunityViewHolder && item is ColorCommunityItem) {
            holder.itemView?.also {
                it.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // A click counted as fast by ClickUtils for the 800 interval is dropped
                        // before any sound or callback.
                        if (ClickUtils.isFastClick(view, 800)) {
                            return
                        }
                        ClickSoundPlayer.playClickSound(view)
                        onItemClickListener.invoke(item)
                    }
                })
            }
            // pageFrom is passed on each bind so the holder knows which page it is shown on.
            holder.onBindData(item, pageFrom)
        }
    }

    override fun getItemViewType(position: Int, list: List<MainCommunityItem>): Int {
        return list[position].itemType
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Paired with removal on detach, so lifecycle events reach only holders that are on
        // screen.
        if (holder is LifecycleEventObserver) {
            lifecycle.addObserver(holder)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is LifecycleEventObserver) {
            lifecycle.removeObserver(holder)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Only the plain community holder gets a recycle callback; ranking and ad holders do not.
        if (holder is CommunityViewHolder) {
            holder.onViewRecycled()
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<MainCommunityItem>() {

        /**
         * Identity is by uniqueId and content by equals, so an equal item with the same id causes
         * no rebind.
         */
        override fun areItemsTheSame(oldItem: MainCommunityItem, newItem: MainCommunityItem): Boolean {
            return oldItem.uniqueId == newItem.uniqueId
        }

        override fun areContentsTheSame(oldItem: MainCommunityItem, newItem: MainCommunityItem): Boolean {
            return oldItem == newItem
        }
    }
}
