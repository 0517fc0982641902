/*
 * Drives the main screen list of MainItem on a diffing base adapter and picks a holder by
 * itemType: 2 gives a banner, 3 gives an ad, and any other value gives a paint-theme holder.
 * Binding is handed to each holder's onBindData. Paint themes also get a click handler that
 * reports the live adapter position. While a holder is attached it gets attach and detach
 * callbacks with its item, and holders that are LifecycleEventObserver instances follow the
 * owner's lifecycle. Outside event handlers call onPreviewChanged and onThemeDataChanged to patch
 * theme rows in place, using ThemeDataHelper for fresh data.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.color.app.inithelper.config.DiyIndexBannerConfigBean
import com.jalnoren.color.base.adapter.BaseAppDifferAdapter
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.PaintPreviewChangedEvent
import com.jalnoren.color.utils.rxbus.event.ThemeLastTimeEvent
import com.jalnoren.plugin.color.R
import com.ralbetec.jalnoren.color.data.item.ColorThemeItem
import com.ralbetec.jalnoren.color.data.item.MainItem
import com.ralbetec.jalnoren.color.helper.ThemeDataHelper
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.holder.MainAdsViewHolder
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.holder.MainBannerViewHolder
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.holder.MainPaintViewHolder
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.holder.MainViewHolder
import com.ralbetec.jalnoren.color.util.ui.MainThemeListHelper

/**
 * 主界面Adapter
 *  BANNER(2),
 *  ADS(3);
 */
class ColorMainAdapter(
    private val lifecycleOwner: LifecycleOwner
) : BaseAppDifferAdapter<MainItem, MainViewHolder>(DiffUtilCallback()) {

    /**
     * Created from the first context seen in onCreateViewHolder and reused for every later
     * inflation.
     */
    private lateinit var layoutInflater: LayoutInflater

    //item点击事件
    var onPaintItemClickListener: ((View, Int, ColorThemeItem) -> Unit)? = null

    //Banner item点击事件
    var onBannerItemClickListener: ((DiyIndexBannerConfigBean.BannerConfig) -> Unit)? = null

    /**
     * Lets the base adapter show its state view when there are no items.
     */
    init {
        //启用状态视图
        setStateViewEnable(true)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): MainViewHolder {
        if (!::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(context)
        }
        // View type 2 makes a banner holder whose banner clicks are forwarded to
        // onBannerItemClickListener, read at click time, so the listener can be set after the
        // holders are created.
        return when (viewType) {
            2 -> {
                MainBannerViewHolder(
                    layoutInflater.inflate(R.layout.color_item_main_content_banner, parent, false)
                ) {
                    onBannerItemClickListener?.invoke(it)
                }
            }
            3 -> {
                MainAdsViewHolder(layoutInflater.inflate(R.layout.color_item_main_ads, parent, false))
            }
            //todo 其他类型item
            else -> {
                // Covers type 0 and any unknown type; each paint holder gets debug text from
                // MainThemeListHelper when it is created.
                MainPaintViewHolder(layoutInflater.inflate(R.layout.color_item_main_theme, parent, false)).apply {
                    MainThemeListHelper.createDebugText(this)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: MainViewHolder, position: Int, item: MainItem?) {
        if (item != null) {
            holder.onBindData(item)
            // Only a theme item shown in a paint holder gets a click handler; banner and ad rows
            // rely on their own holders.
            if (holder is MainPaintViewHolder && item is ColorThemeItem) {
                // The listener is reset on each full bind so it captures the current item; the
                // position is read from the holder when clicked.
                holder.itemView.setOnClickListener { v ->
                    val pos = holder.bindingAdapterPosition
                    if (pos != RecyclerView.NO_POSITION) onPaintItemClickListener?.invoke(v, pos, item)
                }
            }
        }
    }

    /**
     * 刷新画制预览图
     *
     * @param event 预览图更新事件
     */
    fun onPreviewChanged(event: PaintPreviewChangedEvent) {
        // Only Paint-type events are handled; the scan stops at the first row whose themeId
        // matches, updates its localPicPath in place and redraws just that row.
        if (event.type == PaintPreviewChangedEvent.Type.Paint) {
            val count = itemCount
            for (i in 0 until count) {
                val dataItem = getItem(i)
                if (dataItem is ColorThemeItem) {
                    if (TextUtils.equals(dataItem.themeId, event.themeId)) {
                        dataItem.localPicPath = event.picPath
                        notifyItemChanged(i)
                        return
                    }
                }
            }
        }
    }


    /**
     * 画轴数据更新
     *
     * @param themeId  画轴id
     * @param hasPaint 是否有作品，有作品时刷新画轴item数据
     */
    fun onThemeDataChanged(themeId: String, hasPaint: Boolean) {
        val themeItem = ThemeDataHelper.getThemeItem(themeId)
        if (themeItem != null) {
            //需要重置上次动画状态的画轴
            val preUpdateThemeId = ThemeDataHelper.getPreUpdateThemeId().let {
                if (TextUtils.equals(it, themeId)) {
                    ""
                } else {
                    it
                }
            }
            val count = itemCount
            for (i in 0 until count) {
                val dataItem = getItem(i)
                if (dataItem is ColorThemeItem) {
                    // Every row matching the previous theme id sends a ThemeLastTimeEvent through
                    // KidsRxBus.register.
                    if (TextUtils.equals(dataItem.themeId, preUpdateThemeId)) {
                        //重置上次动画状态的画轴
                        KidsRxBus.register(ThemeLastTimeEvent())
                    }
                    if (TextUtils.equals(dataItem.themeId, themeId)) {
                        // With artwork present, the row's item is replaced by the fresh themeItem
                        // and redrawn; without it, only the animation event is sent. The loop does
                        // not break, so every row with this themeId is handled.
                        if (hasPaint) {
                            //刷新数据
                            set(i, themeItem)
                            //刷新ui
                            notifyItemChanged(i)
                        } else {
                            //传递画轴刷新动画回调
                            KidsRxBus.register(ThemeLastTimeEvent())
                        }
                    }
                }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is MainViewHolder) {
            // bindingAdapterPosition is read at attach time; if no item is found, the holder's
            // attach callback is skipped but lifecycle registration still happens.
            val item = getItem(holder.bindingAdapterPosition)
            item?.apply {
                holder.onViewAttachedToWindow(this)
            }
        }
        // Observers are added on attach and removed on detach, so only on-screen holders get
        // lifecycle events.
        if (holder is LifecycleEventObserver) {
            lifecycleOwner.lifecycle.addObserver(holder)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is MainViewHolder) {
            val item = getItem(holder.bindingAdapterPosition)
            item?.apply {
                holder.onViewDetachedFromWindow(this)
            }
        }
        if (holder is LifecycleEventObserver) {
            lifecycleOwner.lifecycle.removeObserver(holder)
        }
    }

    /**
     * The view type comes straight from the item's itemType, which is what onCreateViewHolder
     * switches on.
     */
    override fun getItemViewType(position: Int, list: List<MainItem>): Int {
        return list[position].itemType
    }

    override fun onBindViewHolder(holder: MainViewHolder, position: Int, item: MainItem?, payloads: List<Any>) {
        // The holder gets the first chance at a partial update; only when onPayloadUpdated returns
        // false, or the item is null, does the full bind run.
        if (item != null && holder.onPayloadUpdated(item, payloads)) {
            return
        }
        onBindViewHolder(holder, position, item)
    }

    /**
     * Rows are the same when getUniqueId matches and unchanged when the items are equal by equals.
     */
    class DiffUtilCallback : DiffUtil.ItemCallback<MainItem>() {
        override fun areItemsTheSame(oldItem: MainItem, newItem: MainItem): Boolean {
            return oldItem.getUniqueId() == newItem.getUniqueId()
        }

        override fun areContentsTheSame(oldItem: MainItem, newItem: MainItem): Boolean {
            return oldItem == newItem
        }
    }

    companion object {

        private const val defaultItemType = 0

    }
}
