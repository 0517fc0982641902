/*
 * Adapter for a category strip that appears to scroll forever by reporting a huge item count and
 * mapping each virtual position back onto the real list with a modulo. Selection is stored as a
 * virtual position. Only the row at exactly that position draws its selected icon. Taps and
 * setInitCenterPosition both go through setSelectPosition, which redraws the affected rows and can
 * report the new position through onItemSelected. The ListAdapter differ compares items by
 * categoryId, but every on-screen copy of an item is refreshed with notifyDataSetChanged.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.utils.sound.SoundType
import com.jalnoren.plugin.color.R
import com.bumptech.glide.Glide
import com.ralbetec.android.adapter.BaseViewHolder
import com.ralbetec.jalnoren.color.data.item.MainClassifyItem
import com.ralbetec.jalnoren.color.data.state.ResPathType
import com.ralbetec.jalnoren.color.ui.view.theme.ClassifyRecyclerView

/**
 * Describe: 分类列表循环适配器
 *
 */

class LoopMainClassifyAdapter(
    private val onItemSelected: (Int) -> Unit
) : ListAdapter<MainClassifyItem, BaseViewHolder>(DiffUtilCallback()) {


    /**
     * Virtual position of the selected row, not an index into currentList; it starts at 0.
     */
    private var selectedPosition = 0

    // 位置对列表长度取余，实现循环展示
    fun getItemAt(position: Int): MainClassifyItem {
        // For example, with 4 items, virtual position 10 maps to index 2.
        return currentList[if (currentList.isEmpty()) 0 else position % currentList.size]
    }

    /**
     * Overridden so that ListAdapter callers also get the modulo mapping instead of indexing
     * currentList with a virtual position.
     */
    public override fun getItem(position: Int): MainClassifyItem {
        return getItemAt(position)
    }

    // 有数据时返回极大数量，使列表可以无限滚动
    override fun getItemCount(): Int {
        return if (currentList.isNotEmpty()) Int.MAX_VALUE else 0
    }

    val items
        get() = currentList

    val selectionPosition get() = selectedPosition

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.color_item_main_classify,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItemAt(position)
        val themeClass = holder.getView<ImageView>(R.id.theme_img)
        // The comparison uses the virtual position, so other copies of the same item (positions
        // that differ by a multiple of the size) still show the default icon.
        val path = if (position == selectedPosition) item.selectedIcon else item.defaultIcon
        when (path) {
            is ResPathType.Path -> {
                // Any exception thrown while starting the Glide load is discarded, so the
                // ImageView keeps whatever it showed before.
                runCatching {
                    Glide.with(themeClass)
                        .load(path.path)
                        .placeholder(path.defaultResId)
                        .error(path.defaultResId)
                        .into(themeClass)
                }
            }
            is ResPathType.ResId -> {
                themeClass.setImageResource(path.resId)
            }
            else -> {}
        }

        // The listener is replaced on every bind, so it always refers to the current holder.
        holder.itemView.setOnClickListener { view ->
            if (ClickUtils.isFastClick(view, 800L)) return@setOnClickListener
            SoundManager.getInstance().playSound(null, SoundType.ClickThemeClassify)
            AioClickPoint(AiolosEvent.COMMON_CLASSIFY_TAB_CLICK).report()
            // Passes the virtual position with notify = true, so onItemSelected receives a virtual
            // position; getItemAt turns it into an item.
            holder.adapterPosition.let { setSelectPosition(it, notify = true) }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setInitCenterPosition(mRecyclerView: ClassifyRecyclerView, diff: Boolean = false): Int {
        // 取靠近中间、且对齐到首项的位置
        val initiPos = 1073741823 - 1073741823 % currentList.size
        val lastPos = selectedPosition
        // Keeps an earlier non-zero selection unless diff is true. With 5 items the fresh start is
        // 1073741823 - 3 = 1073741820, which is divisible by 5 and so shows item 0. currentList
        // must not be empty, because the modulo above would divide by zero.
        val pos = if (lastPos != 0 && !diff) lastPos else initiPos
        mRecyclerView.scrollToPosition(pos)
        // notify = false, so setting up the initial position does not call onItemSelected.
        setSelectPosition(pos, false)
        // Redraws every shown and cached copy: the list's differ only named indices 0..size-1,
        // while each virtual position shows the item at position % size.
        notifyDataSetChanged()
        // Posted so that the smooth scroll runs after the instant jump and the redraw already
        // queued on the view.
        mRecyclerView.post {
            mRecyclerView.smoothScrollToPosition(pos)
        }
        return pos

    }

    /**
     * Setting the position it already has redraws nothing, but with notify it still calls
     * onItemSelected.
     */
    fun setSelectPosition(position: Int, notify: Boolean = true) {
        val oldPosition = selectedPosition
        selectedPosition = position
        if (oldPosition != position) {
            notifyItemChanged(oldPosition)
            notifyItemChanged(position)
        }
        if (notify) {
            onItemSelected.invoke(position)
        }
    }

    /**
     * Identity is categoryId; contents use the item's equals.
     */
    class DiffUtilCallback : DiffUtil.ItemCallback<MainClassifyItem>() {
        override fun areItemsTheSame(oldItem: MainClassifyItem, newItem: MainClassifyItem): Boolean {
            return oldItem.categoryId == newItem.categoryId
        }

        override fun areContentsTheSame(
            oldItem: MainClassifyItem,
            newItem: MainClassifyItem
        ): Boolean {
            return oldItem == newItem
        }

    }

}
