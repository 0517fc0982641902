/*
 * Turns a PaletteBean into a row of swatches (solid colors, two-color gradients or textured
 * images), keeps one row selected and reports the selection through the constructor callback.
 * setPalette parses the bean into Texture items, keeps them in textures and submits them.
 * setEffectItem may show derived copies that carry a brush texture instead. setSelectPosition
 * moves the selection, redraws the old and new rows and clears any slider color. While rows are
 * attached, the adapter listens on the bus for unlock, unlock-select and ad events, and it drops
 * those listeners when the last row detaches.
 */
package com.ralbetec.jalnoren.color.ui.view.palette

import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.color.AioThemePoint
import com.jalnoren.color.utils.ActivityManager
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.drawable.DrawableBuilder
import com.jalnoren.color.utils.kt.parseColor
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.AdEvent
import com.jalnoren.color.utils.rxbus.event.UnlockItemEvent
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorItemPaletteColorBinding
import com.jalnoren.service.coloring.api.base.ResType
import com.jalnoren.service.coloring.api.graft.coloring.GraftColoringPao
import com.jalnoren.service.coloring.api.pay.SubscribePao
import com.jalnoren.service.coloring.api.pay.bean.SubscribePopupExtra
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ralbetec.jalnoren.color.core.bean.PaletteBean
import com.ralbetec.jalnoren.color.core.bean.Texture
import com.ralbetec.jalnoren.color.core.bean.brush.BrushModuleData
import com.taldavex.magina.autolayout.AutoLayout
import kotlin.math.max

/**
 * 颜色选择组件的数据适配器
 */
class PaletteColorAdapter(
    //选择的颜色回调
    private val onColorSelectedListener: (texture: Texture, update: Boolean) -> Unit
) : BaseQuickAdapter<Texture, PaletteColorAdapter.ColorViewHolder>(),
    //ItemView 挂在监听
    RecyclerView.OnChildAttachStateChangeListener {
    //当前选中的 index
    internal var selectPosition = 0
        private set
    /**
     * A negative selectPosition gives null without reading the list.
     */
    val selectTexture: Texture? get() = if (selectPosition >= 0) getItem(selectPosition) else null

    /**
     * Integer.MAX_VALUE means no slider color is set. setPalette treats the same value as a color
     * that failed to parse.
     */
    private var sliderColor = Integer.MAX_VALUE

    /**
     * Holds the row selected before the latest setSelectPosition so that row can be redrawn. It is
     * -1 until the first call.
     */
    private var previousPosition = -1
    /**
     * The rounding radius, 41 AutoLayout units, that clipProvider applies to the swatch image.
     */
    private val cornerRadius = AutoLayout.getUnitSize(null) * 41f
    /**
     * The list built by setPalette. setEffectItem rebuilds from it or submits it again, so derived
     * lists never replace it.
     */
    private var textures: ArrayList<Texture> = arrayListOf()

    fun setPalette(
        palette: PaletteBean, selectPos: Int = 0, selectDefault: Boolean
    ) {
        var tempTextureList = arrayListOf<Texture>()
        // The counter advances for every entry, including ones that are dropped. For example, the
        // third color of group "g", name "n" is tagged "g_n_3" even if the second color was
        // skipped.
        var index = 1
        palette.colors.forEach { colorImage ->
            val reportTag = "${palette.group}_${palette.name}_${index++}"
            // Type 1 is a solid color, 2 is a gradient and 3 is an asset texture. Any other type
            // adds nothing.
            when (palette.type) {
                1 -> {
                    val strColor = parseColor(colorImage.color)
                    // An entry whose color fails to parse is dropped.
                    if (strColor != Integer.MAX_VALUE) {
                        tempTextureList.add(Texture(strColor).apply {
                            this.reportTag = reportTag
                        })
                    }
                }

                2 -> {
                    val startColor = parseColor(colorImage.color)
                    val endColor = parseColor(colorImage.gradient)
                    // Both ends must parse, or the gradient entry is dropped.
                    if (startColor != Integer.MAX_VALUE && endColor != Integer.MAX_VALUE) {
                        tempTextureList.add(Texture(startColor, endColor).apply {
                            this.reportTag = reportTag
                        })
                    }
                }

                3 -> {
                    // A texture needs an assetsPath. Its color is stored without the parse check,
                    // so it may hold Integer.MAX_VALUE. The pay and ad flags come from the
                    // palette, not from the entry.
                    if (!colorImage.assetsPath.isNullOrEmpty()) {
                        tempTextureList.add(Texture(colorImage.assetsPath).apply {
                            this.reportTag = reportTag
                            this.color = parseColor(colorImage.color)
                            this.isPay = palette.isPay
                            this.isAd = palette.isAd
                            this.name = colorImage.name
                        })
                    }
                }
            }
        }
        // The requested position wraps around the list size. For example, selectPos 7 with 5
        // textures selects index 2.
        selectPosition = if (tempTextureList.isEmpty()) 0 else selectPos % tempTextureList.size
        if (tempTextureList.isNotEmpty()) {
            val texture = tempTextureList[selectPosition]
            // The callback fires before submitList, with selectDefault passed as its update flag.
            onColorSelectedListener.invoke(texture, selectDefault)
        }
        textures = tempTextureList
        submitList(tempTextureList)
    }

    fun setSelectPosition(position: Int, isDefault: Boolean = true) {
        // Out-of-range positions, including -1 from a failed indexOfFirst, are ignored.
        if (position < 0 || position >= items.size) {
            return
        }
        // Records which adapter instance made the latest selection in the shared companion field.
        lastSelectedKey = this.toString()
        previousPosition = selectPosition
        selectPosition = position
        // Only the two affected rows are redrawn, and nothing is redrawn when the same row is
        // chosen again.
        if (previousPosition != selectPosition) {
            notifyItemChanged(previousPosition)
            notifyItemChanged(selectPosition)
        }
        // Any new selection drops the slider override.
        setSliderColor(Integer.MAX_VALUE)
        // Callers pass false when the row is locked and the subscribe popup is shown instead, so
        // the callback is skipped.
        if (isDefault) {
            val texture = items[selectPosition]
            onColorSelectedListener.invoke(texture, true)
        }
    }

    override fun onBindViewHolder(
        holder: ColorViewHolder, position: Int, item: Texture?
    ) {
        if (item == null) {
            return
        }
        // Chooses between the two selection-ring drawables further down. -1 is opaque white as an
        // ARGB int.
        var isWhiteSelect = false
        holder.binding.ivColor.run {
            this.clipToOutline = true
            this.outlineProvider = clipProvider
        }
        // Clears the decoration so a recycled holder does not keep the previous row's image.
        holder.binding.ivDec.setImageDrawable(null)
        when (item.type) {
            1 -> {
                val drawable = GradientDrawable()
                drawable.setColor(item.color)
                // The slider override applies only when a slider color is set and this holder is
                // the selected row.
                val isSliderColor =
                    sliderColor != Integer.MAX_VALUE && selectPosition == holder.adapterPosition
                if (item.color == -1) {
                    isWhiteSelect = true
                }
                if (isSliderColor) {
                    // && binds before ||. A white item with a red slider color gives false, and
                    // any item with a white slider color gives true.
                    isWhiteSelect = isWhiteSelect && item.color == sliderColor || sliderColor == -1
                    drawable.setColor(sliderColor)
                }

                holder.binding.ivColor.setImageDrawable(drawable)
            }
            // 渐变色
            2 -> {
                val drawable = GradientDrawable()
                drawable.setColors(intArrayOf(item.color, item.gradientColor))
                drawable.orientation = GradientDrawable.Orientation.TR_BL
                holder.binding.ivColor.setImageDrawable(drawable)
            }
            // 图片
            3 -> {
                // A color of 0 leaves no background behind the image. Equal ends or a
                // gradientColor of 0 give a solid fill, and the slider override works as it does
                // for type 1.
                if (item.color != 0) {
                    val drawable = GradientDrawable()
                    val isSliderColor =
                        sliderColor != Integer.MAX_VALUE && selectPosition == holder.adapterPosition
                    if (item.color == item.gradientColor || item.gradientColor == 0) {
                        drawable.setColor(item.color)
                        if (item.color == -1) {
                            isWhiteSelect = true
                        }
                        if (isSliderColor) {
                            isWhiteSelect = isWhiteSelect && item.color == sliderColor || sliderColor == -1
                            drawable.setColor(sliderColor)
                        }
                    } else {
                        drawable.setColors(intArrayOf(item.color, item.gradientColor))
                        drawable.orientation = GradientDrawable.Orientation.TR_BL
                    }

                    holder.binding.ivColor.background = drawable
                } else {
                    holder.binding.ivColor.background = null
                }
                try {
                    // Paths containing "OnlineMaterial" load from path, and every other path loads
                    // from assetPath. Load errors are logged, not thrown.
                    val source = if (item.path?.contains("OnlineMaterial") == true) {
                        item.path
                    } else {
                        item.assetPath
                    }
                    Glide.with(holder.binding.ivColor).load(source)
                        .into(holder.binding.ivColor)
                } catch (e: Exception) {
                    KidsLogUtil.printException(e)
                }
                // The decoration layer loads from decAssetPath, but only when decPath is
                // non-empty.
                if (!item.decPath.isNullOrEmpty()) {
                    try {
                        Glide.with(holder.binding.ivDec).load(item.decAssetPath)
                            .into(holder.binding.ivDec)
                    } catch (e: Exception) {
                        KidsLogUtil.printException(e)
                    }
                }
            }
        }

        // Only the selected row shows the ring. A white swatch gets color_ic_palette_seleted, and
        // every other swatch gets the _white variant.
        if (selectPosition == holder.bindingAdapterPosition) {
            holder.binding.selectView.visibility = View.VISIBLE
            holder.binding.selectView.setBackgroundResource(
                if (isWhiteSelect) {
                    R.drawable.color_ic_palette_seleted
                } else {
                    R.drawable.color_ic_palette_seleted_white
                }
            )
        } else {
            holder.binding.selectView.visibility = View.GONE
        }
        holder.binding.ivColor.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clicks within 800 ms of the previous one are ignored.
                if (ClickUtils.isFastClick(v, 800L)) {
                    return
                }
                SoundManager.getInstance().playClick()
                // The current position is clamped to 0, so a holder that is no longer bound reads
                // the first item.
                val position = getItem(max(holder.bindingAdapterPosition, 0))
                if (position != null) {
                    // Row 0 and unlocked items are selected with the callback and reported under
                    // the tag captured at bind time.
                    if (holder.bindingAdapterPosition == 0 || position.isUnlock()) {
                        setSelectPosition(holder.bindingAdapterPosition)
                        AioThemePoint(AiolosEvent.COMMON_EDIT_PAGE_COLOR_CLICK).apply {
                            pageName = item.reportTag
                            report()
                        }
                    } else {
                        val path = position.path
                        // A locked item without a path does nothing beyond the click sound.
                        if (path.isNullOrEmpty()) return
                        // A locked item is selected without the callback, then the subscribe popup
                        // offers to unlock it, by video when the item is an ad item.
                        setSelectPosition(holder.bindingAdapterPosition, false)
                        ActivityManager.getInstance().runIfActivityAlive { activity ->
                            SubscribePao.showSubscribePopup(
                                activity, SubscribePopupExtra(
                                    baseAnalyticsEntrance = "princess_texture",
                                    intoAnalyticsEntrance = item.name!!,
                                    unlockVideo = item.isAd,
                                    resource = ResType.Path(item.path ?: ""),
                                    type = SubscribePopupExtra.Type.Material
                                )
                            )
                        }
                    }
                }
            }
        })
        // Each bind rebuilds the cell background: corners of 43 units and a dark fill with low
        // alpha.
        val frameLayout = holder.binding.colorLayout
        val builder = DrawableBuilder()
        builder.setCornerRadius(AutoLayout.getUnitSize(null) * 43f)
        builder.solidColor = 0x1A58506B
        frameLayout.background = builder.build()
    }

    override fun onChildViewAttachedToWindow(view: View) {
        // The first attached child subscribes under this adapter as key. A detach of the last
        // attached child unregisters all three subscriptions.
        if (((view.parent as? ViewGroup)?.childCount ?: 0) > 1) return
        // Finds the first texture whose path equals an assetsPath in the unlocked resource list,
        // sets its isPay to false and redraws that row.
        KidsRxBus.subscribeClassOnMain(this, UnlockItemEvent::class.java) {
            val position = items.indexOfFirst { texture ->
                val unlockItem = it.data
                (unlockItem.materialResList?.firstOrNull { unlock ->
                    unlock.assetsPath == texture.path
                } != null).apply {
                    texture.isPay = !this
                }
            }
            if (position != -1) {
                notifyItemChanged(position)
            }
        }

        // Only in princess graft mode, an UNLOCK_ITEM_SELECT event selects the row whose path
        // matches the event's Texture. A failed cast is swallowed by runCatching.
        if (GraftColoringPao.isPrincessGraft()) {
            KidsRxBus.observeEvent(
                this, KidsEvent.UNLOCK_ITEM_SELECT
            ) {
                kotlin.runCatching {
                    (it as Texture).run {
                        setSelectPosition(items.indexOfFirst {
                            it.path == path
                        })
                    }
                }
            }
        }

        // Any ad event redraws every row.
        KidsRxBus.subscribeClassOnMain(this, AdEvent::class.java) {
            notifyDataSetChanged()
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        if (((view.parent as? ViewGroup)?.childCount ?: 0) <= 1) {
            KidsRxBus.unregister(this)
        }
    }

    /**
     * Used with clipToOutline at bind, this rounds the swatch image to the view bounds with
     * cornerRadius.
     */
    private val clipProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            outline?.run { view?.run { outline.setRoundRect(0, 0, width, height, cornerRadius) } }
        }
    }

    /**
     * A null item only reselects row 0 (isDefault) or the current row. In every branch the
     * callback fires with update set to true.
     */
    fun setEffectItem(item: BrushModuleData?, isDefault: Boolean = true) {
        if (item == null) {
            val index = if (isDefault) 0 else selectPosition
            setSelectPosition(index, true)
            return
        }

        // A Bucket brush not named "none", or any Roller brush, gets type-3 copies of the palette
        // that keep each texture's colors, path and pay and ad flags and add the brush's texPath.
        // Every other brush restores the parsed palette.
        val texture = if (item.parentId == PaintToolResEnum.Bucket.id && item.name != "none" ||
            item.parentId == PaintToolResEnum.Roller.id
        ) {
            val list = ArrayList<Texture>(textures.size)
            textures.forEach {
                list += Texture(
                    3, it.color, it.gradientColor, it.path, item.texPath
                ).apply {
                    // The tag becomes the original tag plus the brush parentId. For example,
                    // "g_n_3" becomes "g_n_3_" followed by the id.
                    this.reportTag = "${it.reportTag}_${item.parentId}"
                    this.isPay = it.isPay
                    this.isAd = it.isAd
                }
            }
            list
        } else {
            textures
        }
        submitList(texture)
        val index = if (isDefault) 0 else selectPosition
        setSelectPosition(index, true)
    }

    /** The slider moved: the selected row is drawn again in the slider's [color]. */
    fun setPaletteByColor(color: Int) {
        setSliderColor(color)
        notifyItemChanged(selectPosition)
    }

    /**
     * Only stores the value and redraws nothing. setPaletteByColor triggers the redraw. Passing
     * Integer.MAX_VALUE turns the override off.
     */
    fun setSliderColor(color: Int) {
        sliderColor = color
    }

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): ColorViewHolder {
        return ColorViewHolder(parent)
    }

    /**
     * Inflates color_item_palette_color and binds it once per holder.
     */
    class ColorViewHolder(parent: ViewGroup) : QuickViewHolder(
        R.layout.color_item_palette_color, parent
    ) {
        val binding = ColorItemPaletteColorBinding.bind(itemView)
    }

    /**
     * Shared by every instance. Each setSelectPosition call writes the calling adapter's toString.
     */
    companion object {
        /**
         * 上一次选择的key
         */
        @JvmField
        var lastSelectedKey = ""
    }
}
