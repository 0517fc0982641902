/*
 * Shows the user's sticker paints as a list of preview images and opens the painting for a tapped
 * item. Rows are diffed by paintId for identity and by full value equality for content, so a
 * change to previewPath or lastUpdate rebinds the row. On tap the adapter looks up the draw record
 * for that paint. If the record has earlier entries it shows a selection popup; otherwise it opens
 * the sticker paint page directly.
 */
package com.ralbetec.jalnoren.color.ui.activity.diy.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.jalnoren.color.base.adapter.BaseAppDifferAdapter
import com.jalnoren.color.utils.ActivityManager
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.kt.setVisibleIf as showIf
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.utils.sound.SoundType
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorItemDiyStickerPaintBinding
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager
import com.ralbetec.jalnoren.color.helper.ThemeHelper
import com.ralbetec.jalnoren.color.ui.activity.edit.EditPageOpenParam
import com.ralbetec.jalnoren.color.ui.popup.diy.StickerPaintSelectPopup
import com.ralbetec.jalnoren.color.util.ui.MainThemeListHelper
import java.util.Objects

class DiyStickerMyPaintsAdapter :
    BaseAppDifferAdapter<DiyStickerMyPaintItem, DiyStickerMyPaintsAdapter.ViewHolder>(Diff()) {
    /**
     * Read once when the adapter is created, then used as the image load width for every row.
     */
    private val itemWidth = MainThemeListHelper.getMainItemWidth()

    class Diff : DiffUtil.ItemCallback<DiyStickerMyPaintItem>() {

        override fun areItemsTheSame(
            oldItem: DiyStickerMyPaintItem,
            newItem: DiyStickerMyPaintItem,
        ): Boolean {
            return oldItem.paintId == newItem.paintId
        }

        override fun areContentsTheSame(
            oldItem: DiyStickerMyPaintItem,
            newItem: DiyStickerMyPaintItem,
        ): Boolean {
            // Data class equality compares paintId, previewPath and lastUpdate.
            return oldItem == newItem
        }
    }

    init {
        animationEnable = false
        setStateViewEnable(true)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(parent).apply {
            MainThemeListHelper.createDebugText(this)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: DiyStickerMyPaintItem?) {
        if (item == null) {
            return
        }
        val itemBinding = holder.binding
        itemBinding.themeImage.load(
            itemWidth,
            "",
            item.previewPath,
            null
        )
        itemBinding.lastTime.showIf(item.lastUpdate)
        MainThemeListHelper.setupDebugText(holder, item.paintId)
        // The listener is replaced on every bind, so it always acts on the item currently bound to
        // this holder.
        holder.itemView.setOnClickListener {
            // ignore repeated clicks within 800 ms
            if (ClickUtils.isFastClick(it, 800)) {
                return@setOnClickListener
            }
            SoundManager.getInstance().play(SoundType.ClickTheme)
            val paintId = item.paintId
            // The builder stays unbuilt here because the popup branch takes the builder itself,
            // while the direct branch calls build().
            val openParam =
                EditPageOpenParam.Builder().setThemeId(paintId).setPageFrom("Diy作品列表")
            val themeDrawRecord = DrawRecordManager.getInstance().getStickerDrawRecord(paintId)
            // Only a record with at least one entry in recordListDesc leads to the popup. A
            // missing record or an empty list opens the paint page directly.
            if (themeDrawRecord != null && themeDrawRecord.recordListDesc.isNotEmpty()) {
                ActivityManager.getInstance().runIfActivityAlive {
                    StickerPaintSelectPopup(
                        Objects.requireNonNull(it),
                        themeDrawRecord.recordListDesc.toMutableList(),
                        openParam,
                        1.0f
                    ).show()
                }
                return@setOnClickListener
            }
            ActivityManager.getInstance().runIfActivityAlive {
                ThemeHelper.startStickerPaint(
                    it,
                    openParam.build()
                )
            }
        }
    }

    class ViewHolder(parent: ViewGroup) :
        QuickViewHolder(R.layout.color_item_diy_sticker_paint, parent) {
        val binding: ColorItemDiyStickerPaintBinding = ColorItemDiyStickerPaintBinding.bind(itemView)
    }
}
