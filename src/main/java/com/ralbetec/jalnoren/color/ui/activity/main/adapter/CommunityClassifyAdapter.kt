/*
 * Shows a row of category tabs, each with an icon that switches between its selected and default
 * form, and reports the chosen tab through onItemSelected. selectPosition holds the one selected
 * index. setSelectPosition changes it, rebinds the old and new rows so their icons and selected
 * state redraw, then calls the callback. The item with categoryId 9999 reports its own click
 * event, and while its view is attached its red dot view is fed from followLastNewData.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.kt.lifecycleScope
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.utils.sound.SoundType
import com.jalnoren.plugin.color.R
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ralbetec.jalnoren.color.api.resp.FollowCreationNewResp
import com.ralbetec.jalnoren.color.data.item.MainClassifyItem
import com.ralbetec.jalnoren.color.data.state.ResPathType
import com.ralbetec.jalnoren.color.ui.view.MessageRedDotView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * 分类Adapter
 *
 */
class CommunityClassifyAdapter(
    private val followLastNewData: MutableStateFlow<FollowCreationNewResp?>,
    private val onItemSelected: (position: Int) -> Unit
) : BaseQuickAdapter<MainClassifyItem, QuickViewHolder>() {

    /**
     * Index of the selected tab, written only by setSelectPosition. It starts at 0, so the first
     * item draws as selected before any tap.
     */
    var selectPosition: Int = 0
        private set

    /**
     * Returns null instead of throwing when position is out of range, such as -1 or items.size.
     */
    fun getItemData(position: Int): MainClassifyItem? {
        return items.getOrNull(position)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: MainClassifyItem?) {
        if (item == null) return
        val iconImage = holder.getView<ImageView>(R.id.theme_img)
        holder.itemView.isSelected = (position == selectPosition)
        // The icon depends on selectPosition at bind time, so a row only changes its icon when it
        // is rebound.
        val iconData = if (position == selectPosition) item.selectedIcon else item.defaultIcon
        when (iconData) {
            is ResPathType.Path -> {
                // Any exception thrown while starting the Glide load is discarded, and the image
                // view keeps what it showed before.
                runCatching {
                    Glide.with(iconImage)
                        .load(iconData.path)
                        .placeholder(iconData.defaultResId)
                        .error(iconData.defaultResId)
                        .into(iconImage)
                }
            }

            is ResPathType.ResId -> {
                iconImage.setImageResource(iconData.resId)
            }
        }

        // A new listener is set on every bind. It uses this bind's item to choose the event but
        // reads the row position again when the tap happens.
        holder.itemView.setOnClickListener { view ->
            // 忽略800毫秒内的重复点击
            if (!ClickUtils.isFastClick(view, 800L)) {
                SoundManager.getInstance().playSound(null, SoundType.ClickThemeClassify)
                if (item.categoryId == 9999) {
                    //关注动态选中埋点
                    AioClickPoint(AiolosEvent.COMMUNITY_FOLLOW_DYNAMIC_TAB_CLICK).report()
                    MainSharjahPoint.dynamicTimes += 1
                } else {
                    AioClickPoint(AiolosEvent.COMMON_CLASSIFY_TAB_CLICK).report()
                }

                // bindingAdapterPosition is NO_POSITION when the holder is not bound to a row. The
                // tap then still plays the sound and reports, but the selection stays the same.
                holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
                    setSelectPosition(it, true)
                }
            }
        }

        //关注的红点显示控制
        holder.setVisible(R.id.messageRedDot, false)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.color_item_community_classify, parent)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is QuickViewHolder) {
            val itemData = getItem(holder.bindingAdapterPosition)
            //关注的红点显示控制
            if (itemData?.categoryId == 9999) {
                val messageRedDot = holder.getView<MessageRedDotView>(R.id.messageRedDot)
                // Every attach starts a new collector in the red dot view's lifecycleScope.
                // collect on a StateFlow never finishes by itself, so the collector runs as long
                // as that scope does.
                messageRedDot.lifecycleScope().launch {
                    followLastNewData.collect {
                        messageRedDot.onMessageUpdate(
                            hasNewMessage = it?.hasNewState ?: false,
                            newMessageCount = it?.newFollowCount ?: 0
                        )
                    }
                }
            }
        }
    }

    /**
     * 设置选中Icon
     */
    fun setSelectPosition(position: Int, notify: Boolean = true) {
        // Example: choosing 2 while 0 is selected rebinds rows 0 and 2. Choosing 2 again rebinds
        // nothing but still calls onItemSelected when notify is true.
        val old = selectPosition
        selectPosition = position
        if (old != position) {
            notifyItemChanged(old)
            notifyItemChanged(position)
        }
        if (notify) {
            onItemSelected(position)
        }
    }
}
