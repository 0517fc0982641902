/*
 * Lists published creations through a DiffUtil-backed adapter, binding each row through
 * MyPublishedCreationViewHolder and opening the creation page when a row is clicked. The caller
 * sets isSelf and pageSource, which decide which analytics are reported and which source is passed
 * to the creation page. Attach and detach events are forwarded to the holder, and DiffCallback
 * decides which rows RecyclerView treats as the same item.
 */
package com.ralbetec.jalnoren.color.ui.popup.creation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.base.adapter.BaseAppDifferAdapter
import com.jalnoren.color.utils.ActivityManager
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.sound.SoundManager
import com.ralbetec.jalnoren.color.data.item.MyPublishedCreationItem
import com.ralbetec.jalnoren.color.helper.ThemeHelper
import com.ralbetec.jalnoren.color.ui.activity.creation.CreationOpenParam
import com.ralbetec.jalnoren.color.util.toTypeString

/**
 * Desc: 已发布作品列表Adapter
 */
class MyPublishedCreationAdapter :
    BaseAppDifferAdapter<MyPublishedCreationItem, MyPublishedCreationViewHolder>(DiffCallback()) {

    /**
     * 是否是自己
     */
    var isSelf = true

    /**
     * 页面来源
     */
    var pageSource = "首页-作品页"

    init {
        setStateViewEnable(true)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The holder type is checked because the callback receives any RecyclerView.ViewHolder,
        // and only this type has the attach and detach hooks.
        if (holder is MyPublishedCreationViewHolder) {
            holder.onViewAttachedToWindow()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is MyPublishedCreationViewHolder) {
            holder.onViewDetachedFromWindow()
        }
    }

    override fun onBindViewHolder(holder: MyPublishedCreationViewHolder, position: Int, item: MyPublishedCreationItem?) {
        // A null item binds nothing and sets no click listener.
        item ?: return
        holder.onBindViewData(item, isSelf)
        // Each bind replaces the row's listener with one that captures this item. The holder gets
        // isSelf at bind time, but the click reads isSelf and pageSource when it happens.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The click returns early when ClickUtils.isFastClick reports a click within 800
                // ms.
                if (ClickUtils.isFastClick(v, 800L)) {
                    return
                }
                SoundManager.getInstance().playClick()
                // Analytics reporting and opening the page happen only inside this callback, which
                // receives the live activity used to open the page.
                ActivityManager.getInstance().runIfActivityAlive { activity ->
                    if (isSelf) {
                        AioClickPoint.communityPublishedClick(item.creationId, item.paintingIdPointParam)
                        // 上报自己作品点击
                        MainSharjahPoint.reportCommunityPublishedClick(
                            "查看作品",
                            item.categoryId.toString(),
                            item.paintingIdPointParam,
                            item.diyType.toTypeString()
                        )
                    } else {
                        AioClickPoint.personalPageClick("点击作品", item.paintingIdPointParam)
                        // 上报他人作品点击
                        MainSharjahPoint.reportPersonalPageClick(
                            "点击作品",
                            item.paintingIdPointParam
                        )
                    }

                    // 拉起创意页
                    ThemeHelper.openCreationPage(
                        activity,
                        CreationOpenParam.Builder()
                            .withCreationId(item.creationId)
                            .withThemeId(item.themeId)
                            .withSource(pageSource)
                            .build()
                    )
                }
            }
        })
    }

    override fun onCreateViewHolder(context: Context, itemView: ViewGroup, viewType: Int): MyPublishedCreationViewHolder {
        return MyPublishedCreationViewHolder(itemView)
    }

    class DiffCallback : DiffUtil.ItemCallback<MyPublishedCreationItem>() {
        /**
         * Rows count as the same item when creationId matches. Contents are compared with ==, so
         * an item whose equals differs from the old one is rebound.
         */
        override fun areItemsTheSame(oldItem: MyPublishedCreationItem, newItem: MyPublishedCreationItem): Boolean {
            return oldItem.creationId == newItem.creationId
        }

        override fun areContentsTheSame(oldItem: MyPublishedCreationItem, newItem: MyPublishedCreationItem): Boolean {
            return oldItem == newItem
        }
    }
}
