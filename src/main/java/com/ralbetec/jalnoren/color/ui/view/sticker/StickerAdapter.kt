/*
 * Feeds a RecyclerView of sticker choices with three cell kinds (plain stickers, paint templates
 * and photo frames), picking the kind for each item from the runtime type of its iSticker. Each
 * kind has its own listener that builds the holder and, on bind, installs a click handler. Clicks
 * pass a 400 ms fast-click filter, then either open a subscribe popup, start a download, or call
 * setSelected. setSelected is the only place selectedPosition changes: it redraws the old and new
 * cells and, unless told not to, hands the index and item to onSelectedCallback. Bus subscriptions
 * are made on attach and removed on detach, either for the whole list or for each sticker cell.
 */
package com.ralbetec.jalnoren.color.ui.view.sticker

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.color.base.adapter.BaseAppMultiItemAdapter
import com.jalnoren.color.utils.ActivityManager
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.KidsPathHelper
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.AdEvent
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.utils.sound.SoundType
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorItemStickerBinding
import com.jalnoren.service.coloring.api.base.ResType
import com.jalnoren.service.coloring.api.pay.SubscribePao
import com.jalnoren.service.coloring.api.pay.bean.SubscribePopupExtra
import com.bumptech.glide.Glide
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ralbetec.jalnoren.color.data.bean.StickerBean
import com.ralbetec.jalnoren.color.data.data.StickerTemplateData
import com.ralbetec.jalnoren.color.data.item.PhotoFrameItem
import com.ralbetec.jalnoren.color.data.item.StickerItem
import com.ralbetec.jalnoren.color.helper.PhotoFrameDownloadHelper
import com.ralbetec.jalnoren.color.helper.ThemePathHelper
import com.ralbetec.jalnoren.color.manager.StickerManager
import com.ralbetec.jalnoren.color.util.DrawableCache
import com.ralbetec.jalnoren.color.util.helper.UnlockHelper
import unnamed.ClickSoundPlayer
import java.util.Objects

/**
 * classifyName only decides whether the list's attach state is watched; onSelectedCallback
 * receives the index and item whenever setSelected runs with notify set.
 */
class StickerAdapter(
    classifyName: String,
    recyclerView: RecyclerView,
    private val onSelectedCallback: (index: Int, StickerItem) -> Unit,
) : BaseAppMultiItemAdapter<StickerItem>(), View.OnAttachStateChangeListener {

    /**
     * Kept in the companion, so one value is shared by every StickerAdapter instance rather than
     * held per list.
     */
    companion object {
        /**
         * 上一次选中的标识
         */
        private var lastSelectionKey: String = ""
    }

    /** 当前选中的位置 */
    var selectedPosition: Int = 0
        /**
         * Starts at 0, so the first item counts as selected before any click.
         */
        private set

    /** 上一个选中的位置, -1 代表不存在 */
    private var previousPosition: Int = -1

    /** 子项的背景 */
    private val stickerBackground: Drawable = DrawableCache.stickerItemBackground

    init {
        //填充适配器
        addItemType(0, StickerAdapterListener())
        // Type keys 0, 1 and 2 must match what getItemViewType returns, or a cell would be built
        // and bound by the wrong listener.
        addItemType(1, StickerPaintAdapterListener())
        addItemType(2, PhotoFrameAdapterListener())
        // Only the "frame" classification listens for the RecyclerView attaching and detaching.
        if (classifyName == "frame") {
            recyclerView.addOnAttachStateChangeListener(this)
        }
    }

    override fun onViewAttachedToWindow(view: View) {
        // The adapter itself is the subscriber key, the same key that onViewDetachedFromWindow
        // passes to unregister.
        KidsRxBus.observeEvent(
            this,
            KidsEvent.UNLOCK_ITEM_SELECT
        ) {
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        KidsRxBus.unregister(this)
    }

    /**
     * 设置是否选择
     * @param [position] adapter的item的索引
     * @param [notify] 是否需要发送回调
     */
    fun setSelected(position: Int, notify: Boolean = true) {
        // Writes this adapter's toString() into the shared companion field on every selection,
        // whether it notifies or not.
        lastSelectionKey = toString()
        previousPosition = selectedPosition
        selectedPosition = position
        // Example: with 3 selected and a tap on 5, previousPosition becomes 3 and both cells 3 and
        // 5 are rebound. Tapping 3 again makes both values equal, so nothing is redrawn, but the
        // callback still fires when notify is true.
        if (previousPosition != selectedPosition) {
            notifyItemChanged(previousPosition)
            notifyItemChanged(position)
        }
        if (notify)
            // notify=false is used when an item is highlighted but not usable yet (locked or not
            // downloaded), so the caller is not told to act on it.
            onSelectedCallback(position, items[position])
    }

    override fun getItemViewType(position: Int, list: List<StickerItem>): Int {
        // A null item or any other iSticker type, such as StickerBean, falls through to type 0.
        when (getItem(position)?.iSticker) {
            is PhotoFrameItem -> return 2
            is StickerTemplateData -> return 1
        }
        return 0
    }

    inner class PhotoFrameAdapterListener :
        OnMultiItemAdapterListener<StickerItem, PhotoFrameViewHolder> {
        override fun onBind(holder: PhotoFrameViewHolder, position: Int, item: StickerItem?) {
            // Cells whose item is not a PhotoFrameItem are left without a click handler or data.
            val data = item?.iSticker as? PhotoFrameItem ?: return


            holder.itemView.setOnClickListener {
                //快速点击过滤
                if (ClickUtils.isFastClick(it, 400L)) {
                    return@setOnClickListener
                }
                ClickSoundPlayer.onClick(it)
                // A locked frame is highlighted without a callback, and the popup opens only if an
                // activity is alive.
                if (!data.isUnlock) {
                    setSelected(holder.bindingAdapterPosition, false)
                    ActivityManager.getInstance().runIfActivityAlive {
                        SubscribePao.showSubscribePopup(
                            it, SubscribePopupExtra(
                                "princess_texture",
                                data.name,
                                data.isAd,
                                ResType.Path(data.previewImg),
                                SubscribePopupExtra.Type.PhotoFrame
                            )
                        )
                    }
                    return@setOnClickListener
                }
                // Frames whose preview is an asset URL count as available with no install check.
                if (KidsPathHelper.isAssetUrl(data.previewImg)) {
                    setSelected(holder.bindingAdapterPosition)
                    return@setOnClickListener
                }
                // The install check covers the frame name plus both the square and long images. If
                // the check fails, the cell is highlighted silently and a download starts, so a
                // later tap is needed to select the frame.
                if (PhotoFrameDownloadHelper.isInstall(
                        data.name,
                        listOf(data.squareImg, data.longImg)
                    )
                ) {
                    setSelected(holder.bindingAdapterPosition)
                } else {
                    setSelected(holder.bindingAdapterPosition, false)
                    PhotoFrameDownloadHelper.download(data)
                }
            }
            // The click handler is set before data is bound, which replaces any handler left on a
            // recycled view.
            holder.onBindData(data)
        }

        override fun onCreate(
            context: Context,
            parent: ViewGroup,
            viewType: Int,
        ): PhotoFrameViewHolder = PhotoFrameViewHolder(parent)
    }

    inner class StickerAdapterListener : OnMultiItemAdapterListener<StickerItem, StickerViewHolder> {

        /**
         * The background is reset before the null check, so even an empty cell drops the style of
         * a recycled view. holder.item is assigned only for StickerBean data and is what the
         * holder's bus handlers inspect.
         */
        override fun onBind(holder: StickerViewHolder, position: Int, item: StickerItem?) {
            //重置子项样式
            holder.binding.ivSticker.setBackgroundDrawable(stickerBackground)
            //判空
            if (item == null) return

            //设置标识符
            if (item.iSticker is StickerBean) holder.item = item.iSticker as StickerBean

            //设置点击回调
            holder.itemView.setOnClickListener {
                //快速点击过滤
                if (ClickUtils.isFastClick(it, 400L)) {
                    return@setOnClickListener
                }

                val data = item.iSticker
                // A paid StickerBean not unlocked under the "sticker" key opens the popup with its
                // id and palette path (empty string when the path is null), and the selection
                // stays unchanged.
                if (data is StickerBean && data.isPay && !UnlockHelper.isUnlock("sticker", data.id)) {
                    ActivityManager.getInstance().runIfActivityAlive {
                        SubscribePao.showSubscribePopup(
                            it, SubscribePopupExtra(
                                "sticker",
                                Objects.requireNonNull((item.iSticker as StickerBean).id),
                                true,
                                ResType.Path(item.getPaletteImagePath() ?: ""),
                                SubscribePopupExtra.Type.Sticker
                            )
                        )
                    }
                    return@setOnClickListener
                }

                // The position is read at click time rather than captured at bind, since the cell
                // may have moved since then.
                val position = holder.bindingAdapterPosition
                setSelected(position)
                SoundManager.getInstance().playSound(null, SoundType.ClickSelectSticker)
            }
            // Load errors thrown here are caught and logged, so binding still completes.
            try {
                Glide.with(holder.binding.ivSticker)
                    .load(item.getPaletteImagePath())
                    .into(holder.binding.ivSticker)
            } catch (e: Exception) {
                KidsLogUtil.printException(e)
            }
        }

        override fun onCreate(
            context: Context,
            parent: ViewGroup,
            viewType: Int,
        ): StickerViewHolder = StickerViewHolder(parent)
    }

    internal inner class StickerPaintAdapterListener :
        OnMultiItemAdapterListener<StickerItem, StickerPaintViewHolder> {
        override fun onBind(holder: StickerPaintViewHolder, position: Int, item: StickerItem?) {
            val data = item?.iSticker as? StickerTemplateData ?: return
            // The value read at bind only drives the holder's display; the click re-reads it
            // because the paint may have been downloaded after binding.
            val downloadIgnoreMd5 = ThemePathHelper.isStickerDownloadIgnoredMd5(data.paintId)
            holder.itemView.setOnClickListener {
                //快速点击过滤
                if (ClickUtils.isFastClick(it, 400L)) {
                    return@setOnClickListener
                }
                val downloadIgnoreMd52 =
                    ThemePathHelper.isStickerDownloadIgnoredMd5(data.paintId)
                // If the paint is ready, it is selected with the callback and a sound. Otherwise
                // the cell is highlighted silently and a download from packUrl begins.
                if (downloadIgnoreMd52) {
                    setSelected(holder.bindingAdapterPosition)
                    SoundManager.getInstance().playSound(null, SoundType.ClickSelectSticker)
                } else {
                    setSelected(holder.bindingAdapterPosition, false)
                    StickerManager.downloadPaintInSticker(data.paintId, data.packUrl)
                }
            }
            // When the holder invokes this and the cell still holds the selection, setSelected
            // repeats the same position: nothing is redrawn, but onSelectedCallback fires with the
            // item.
            holder.onBindData(data, downloadIgnoreMd5) {
                if (holder.bindingAdapterPosition == selectedPosition) {
                    setSelected(holder.bindingAdapterPosition)
                }
            }
        }

        override fun onCreate(
            context: Context,
            parent: ViewGroup,
            viewType: Int,
        ): StickerPaintViewHolder = StickerPaintViewHolder(parent)
    }

    /**
     * Holder for plain stickers. It watches its own itemView's attach state so that its bus
     * subscriptions exist only while it is attached.
     */
    class StickerViewHolder(viewGroup: ViewGroup) : QuickViewHolder(R.layout.color_item_sticker, viewGroup), View.OnAttachStateChangeListener {
        /** 默认item类型 */
        companion object {
            /**
             * Equals the type key 0 registered in the adapter, which is also the fallback from
             * getItemViewType.
             */
            const val defaultViewType: Int = 0
        }

        /** 绑定的控件 */
        val binding: ColorItemStickerBinding = ColorItemStickerBinding.bind(itemView)

        /** 绑定的数据 */
        var item: StickerBean? = null

        init {
            // Registered once, at creation, so the listener stays in place across rebinds.
            itemView.addOnAttachStateChangeListener(this)
        }

        /** 获得发起数据的适配器 */
        fun getAdapter(): StickerAdapter? = bindingAdapter as? StickerAdapter

        override fun onViewAttachedToWindow(view: View) {
            KidsRxBus.observeEvent(this, KidsEvent.PAY_SUCCESS_CONFIRM) {
                // Only a paid, not unlocked bean whose lock icon state is not yet set is updated,
                // so each bean is marked once. The cell is rebound only when setLockIconResState
                // yields a non-null result and the holder is still bound to a StickerAdapter.
                if ((item?.isUnlock() != true) && item?.isPay == true && item?.isLockIconResState() != true) {
                    item?.setLockIconResState()?.let { getAdapter()?.notifyItemChanged(bindingAdapterPosition) }
                }
            }
            // The same check runs for every AdEvent, whatever the event carries.
            KidsRxBus.subscribeClassOnMain(this, AdEvent::class.java) {
                if ((item?.isUnlock() != true) && item?.isPay == true && item?.isLockIconResState() != true) {
                    item?.setLockIconResState()?.let { getAdapter()?.notifyItemChanged(bindingAdapterPosition) }
                }
            }
        }

        override fun onViewDetachedFromWindow(view: View) {
            // Removes both subscriptions, which were keyed by this holder.
            KidsRxBus.unregister(this)
        }
    }
}
