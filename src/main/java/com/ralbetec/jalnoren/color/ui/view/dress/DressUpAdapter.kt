/*
 * Shows one category page of dress-up parts and turns taps into selections. convert draws each
 * cell from the shared selectedPosition and pageSelected state. A tap on a locked part opens the
 * subscribe popup; a tap on any other part marks it used and selects it through setSelected.
 * setSelected redraws the old and new cells and, unless told not to, hands the item to onSelected.
 */
package com.ralbetec.jalnoren.color.ui.view.dress

import com.jalnoren.color.utils.ActivityManager
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.imageloader.KidsGlideImageLoader
import com.jalnoren.color.utils.kt.visible
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorItemDressUpCompBinding
import com.jalnoren.service.coloring.api.base.ResType
import com.jalnoren.service.coloring.api.pay.SubscribePao
import com.jalnoren.service.coloring.api.pay.bean.SubscribePopupExtra
import com.ralbetec.android.adapter.BaseQuickAdapter
import com.ralbetec.android.adapter.BaseViewHolder
import com.ralbetec.jalnoren.color.util.helper.UnlockHelper

/**
 * 换装部件列表（一个分类页）：选中项打勾，付费项未解锁时加锁并弹订阅，选中后回调给换装页
 */
class DressUpAdapter(private val onSelected: (index: Int, DressUpCompItem) -> Unit) :
    BaseQuickAdapter<DressUpCompItem, BaseViewHolder>(R.layout.color_item_dress_up_comp) {

    /** 当前选中的位置 */
    var selectedPosition = 0
        private set

    /** 本页是否为当前页：只有当前页显示选中标记 */
    private var pageSelected = true

    override fun convert(helper: BaseViewHolder, item: DressUpCompItem) {
        val binding = ColorItemDressUpCompBinding.bind(helper.itemView)
        val position = helper.bindingAdapterPosition
        // A part is locked only when it is paid and its classify isn't unlocked under the
        // princess_stylestudio entry, so free parts are never locked.
        val locked = item.item.isPay && !UnlockHelper.isUnlock("princess_stylestudio", item.item.classify)
        KidsGlideImageLoader.getInstance().loadImage(binding.image, item.cover)
        // Both conditions are needed because each page keeps its own selectedPosition; without
        // pageSelected, a page that was swiped away would still show its check.
        binding.selectedMark.visible(pageSelected && position == selectedPosition)
        binding.badge.visible(item.isShowNewTag())
        binding.lockMark.visible(locked)
        binding.progressBar.visible(item.downloadInfo != null && !item.compExist)
        helper.itemView.setOnClickListener { v ->
            if (ClickUtils.isFastClick(v, 400L)) return@setOnClickListener
            SoundManager.getInstance().playClick()
            // The position is read again at tap time because the cell may have moved since it was
            // bound; a value below 0 means it has left the adapter.
            val index = helper.bindingAdapterPosition
            if (index < 0) return@setOnClickListener
            if (locked) {
                // The check mark still moves onto the locked part, but the dress-up page is not
                // told, so the part is not put on.
                setSelected(index, false)
                ActivityManager.getInstance().runIfActivityAlive {
                    SubscribePao.showSubscribePopup(
                        it, SubscribePopupExtra(
                            "princess_stylestudio", item.item.classify, item.item.isAd,
                            ResType.Path(item.cover), SubscribePopupExtra.Type.DressUp
                        )
                    )
                }
                return@setOnClickListener
            }
            item.compUsed = true
            setSelected(index)
        }
    }

    /**
     * @param notify 是否回调给换装页（恢复记录时只移动选中标记）
     */
    fun setSelected(position: Int, notify: Boolean = true) {
        val previous = selectedPosition
        selectedPosition = position
        notifyItemChanged(previous)
        notifyItemChanged(position)
        if (notify) {
            getItem(position)?.let { onSelected(position, it) }
        }
    }

    /** 翻页时：离开的页隐藏选中标记，进入的页显示 */
    fun notifySelectItemChanged(selected: Boolean) {
        pageSelected = selected
        notifyItemChanged(selectedPosition)
    }
}
