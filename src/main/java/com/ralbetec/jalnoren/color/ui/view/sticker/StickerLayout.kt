/*
 * Shows a sticker palette as a bottom sheet, with a horizontal tab row of sticker classifies above
 * a ViewPager2 that holds one sticker page per classify. initStickerClassifyList builds the
 * classify list once and feeds it to both adapters. Tapping a tab expands the sheet and moves the
 * pager, and swiping the pager moves the tab highlight back. Tapping a sticker reports it through
 * onItemSelected and collapses the sheet. The bottom sheet behavior is created in
 * onAttachedToWindow, so the sheet state only changes after the view is attached.
 */
package com.ralbetec.jalnoren.color.ui.view.sticker

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.jalnoren.color.app.inithelper.config.ConfigInitHelper
import com.jalnoren.color.download.PackageDownloadInstanceEnum
import com.jalnoren.color.download.PackageDownloadManager
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.kt.scaleFloat
import com.jalnoren.color.utils.kt.scaleInt
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorViewLayoutStickerPaletteBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior2
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.ralbetec.jalnoren.color.core.manager.PaletteManager
import com.ralbetec.jalnoren.color.data.bean.CustomStickerClassifyBean
import com.ralbetec.jalnoren.color.data.bean.ISticker
import com.ralbetec.jalnoren.color.data.bean.StickerBean
import com.ralbetec.jalnoren.color.data.item.PhotoFrameItem
import com.ralbetec.jalnoren.color.data.item.StickerClassifyItem
import com.ralbetec.jalnoren.color.data.item.StickerItem
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.manager.StickerManager
import com.ralbetec.jalnoren.color.repository.PhotoFrameRepository
import com.ralbetec.jalnoren.color.ui.view.CenterSmoothScroller
import com.ralbetec.jalnoren.color.ui.view.diy.bean.TagThemeDataBean
import com.ralbetec.jalnoren.color.ui.view.palette.PaletteLayout
import com.ralbetec.jalnoren.color.util.DataConvertHelper
import com.taldavex.magina.autolayout.AutoLayout

import java.lang.ref.WeakReference

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * Must be a direct child of a CoordinatorLayout, because onAttachedToWindow calls
 * BottomSheetBehavior.from(this), which throws otherwise.
 */
class StickerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AutoConstraintLayout(context, attrs) {

    private val binding: ColorViewLayoutStickerPaletteBinding

    private val classifyAdapter: StickerClassifyAdapter
    private val stickerPagerAdapter: StickerViewPagerAdapter

    /**
     * Called during the guide with the first sticker view of the chosen page and its bean. It
     * defaults to a no-op.
     */
    var onFirstStickerSelected: (view: View, stickerBean: StickerBean) -> Unit = { _, _ -> }

    init {
        // Inflating with this as root attaches the layout, so bind(this) can then find the child
        // views.
        LayoutInflater.from(context).inflate(R.layout.color_view_layout_sticker_palette, this)
        binding = ColorViewLayoutStickerPaletteBinding.bind(this)


        // Both adapters are created before initView, which assigns them to the tab list and the
        // pager.
        classifyAdapter = StickerClassifyAdapter {
            onStickerClassifySelected(it)
        }

        stickerPagerAdapter = StickerViewPagerAdapter {
            onStickerSelected(it)
        }

        initView()

        // Decoding as RGB_565 uses two bytes per pixel and drops alpha.
        Glide.with(binding.ivBg).load(R.drawable.color_bg_palette_large).format(DecodeFormat.PREFER_RGB_565).into(binding.ivBg)
    }

    /**
     * When true, the guide runs for any tab, ignoring the position, count and shown-flag checks
     * below.
     */
    var forceShowGuide = false

    private fun onStickerClassifySelected(position: Int) {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        // The guide is skipped for the first two tabs (position 0 and 1), below the guide minimum
        // count, or once stickerGuideIsShow is set.
        val showGuide = if (forceShowGuide) {
            true
        } else if (position <= 1 || KidsAppUtil.getCurrentCount() < KidsAppUtil.getGuideMinCount() || SpKeyColor.stickerGuideIsShow) {
            false
        } else {
            ConfigInitHelper.getInstance().getGuideSwitchConfig()!!
            true
        }

        // Smooth paging is used only when no guide is shown. With a guide the page changes at
        // once, before the delayed lookup below.
        binding.paletteVp.setCurrentItem(position, !showGuide)

        binding.paletteClassifyRv.layoutManager?.startSmoothScroll(CenterSmoothScroller(context, position))
        // A paid classify, or a missing item, never triggers the guide callback.
        val itemPay = classifyAdapter.getItem(position)?.isPay ?: false
        if (showGuide && !itemPay) {
            postDelayed({
                // 引导：把当前分类下的第一个贴纸回调出去
                val pageList = binding.paletteVp.getChildAt(0) as? RecyclerView
                val stickerList = pageList?.findViewHolderForAdapterPosition(position)?.itemView as? RecyclerView
                val firstView = stickerList?.getChildAt(0) ?: return@postDelayed
                val firstSticker = (stickerList.adapter as? StickerAdapter)?.items?.firstOrNull()?.iSticker as? StickerBean
                    ?: return@postDelayed
                onFirstStickerSelected(firstView, firstSticker)
            }, 500)
        }
    }

    /**
     * Reports the chosen sticker first, then collapses the sheet so the canvas is visible again.
     */
    private fun onStickerSelected(item: StickerItem) {
        onItemSelected(item.iSticker)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED

        KidsLogUtil.log(
            Log.DEBUG,
            KidsLogTag.DrawColor,
            "onStickerSelected = $item"
        )
    }

    /**
     * Receives every sticker tap, whatever its ISticker type. It defaults to a no-op.
     */
    var onItemSelected: (ISticker) -> Unit = {}

    private fun initView() {
        binding.paletteClassifyRv.adapter = classifyAdapter
        binding.paletteClassifyRv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // With no item animator, tab selection changes redraw without the default change
        // animation.
        binding.paletteClassifyRv.itemAnimator = null
        binding.paletteClassifyRv.addItemDecoration(PaletteLayout.ClassifyItemDecoration())

        // Keeps one page on each side of the current page built.
        binding.paletteVp.offscreenPageLimit = 1
        binding.paletteVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Keeps the tab highlight on the swiped-to page, which is the reverse path of
                // onStickerClassifySelected.
                classifyAdapter.setSelectPosition(position, false)
            }
        })
        binding.paletteVp.adapter = stickerPagerAdapter
    }

    /**
     * Must run on a coroutine. Only the download-manager lookup moves to the IO dispatcher, and
     * the adapter updates happen on the caller's context.
     */
    suspend fun initStickerClassifyList() {
        StickerManager.initDefaultStickerTemplate()

        withContext(Dispatchers.IO) {
            PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.PACKAGE_DOWN)
        }

        val stickerList = StickerManager.getStickerList()
        val bean = CustomStickerClassifyBean(stickerList)
        val result = arrayListOf(bean)

        // A custom-sticker classify whose conversion returns null is dropped.
        val classifyItemList = result.mapNotNull {
            DataConvertHelper.convertStickerClassifyItem(it)
        }

        val photoFrameList = PhotoFrameRepository.getFrameData()
        val stickerResult = PaletteManager.getInstance().getStickerPaletteBeanList()

        // A palette classify whose conversion throws NullPointerException is left out instead of
        // failing the whole list.
        val stickerItems = stickerResult.mapNotNull {
            try {
                DataConvertHelper.convertStickerClassifyItem(it)
            } catch (e: NullPointerException) {
                // 转换失败的贴纸不显示
                null
            }
        }

        // Tab and page order is palette stickers, then photo frames, then the custom classify
        // last.
        val classifyItems = mutableListOf<StickerClassifyItem>().apply {
            addAll(stickerItems)
            addAll(photoFrameList)
            addAll(classifyItemList)
        }

        // The pager gets only real classifies. The tab list gets extra holder items appended, so
        // tab indices from classifyItems.size upward have no matching page.
        stickerPagerAdapter.setNewData(classifyItems)
        val holderData = classifyItems.size.let { DataConvertHelper.createStickerHolder(it) }
        val list = classifyItems + holderData
        classifyAdapter.setNewData(list)

        // The config index is treated as 1-based: a value of 3 selects tab position 2.
        var defaultClassifyIndex = ConfigInitHelper.getInstance().getDevelopConfig().getDefaultStickerClassifyTabIndex()
        if (list.size >= defaultClassifyIndex) {
            classifyAdapter.setSelectPosition(defaultClassifyIndex - 1)
        }
    }

    private var bottomSheetBehavior: BottomSheetBehavior<StickerLayout>? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restores the adapter that onDetachedFromWindow clears.
        binding.paletteVp.adapter = stickerPagerAdapter
        bottomSheetBehavior = BottomSheetBehavior.from(this)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior?.setFitToContents(true)

        val paletteHeight = scaleFloat(968f)
        // The half-expanded ratio is the scaled 968 divided by the AutoLayout width. For example,
        // a scaled 968 on a width of 1936 gives 0.5.
        bottomSheetBehavior?.setHalfExpandedRatio(paletteHeight / AutoLayout.width.toFloat())
        bottomSheetBehavior?.setPeekHeight(scaleInt(576), true)
        bottomSheetBehavior?.let {
            // Only BottomSheetBehavior2 gets a weak reference to the pager, so the behavior does
            // not keep the pager alive.
            if (it is BottomSheetBehavior2) {
                it.pagerReference = WeakReference<ViewPager2>(binding.paletteVp)
            }
        }
        // Each LARGE_PALETTE_SHOW event reopens the sheet fully.
        KidsRxBus.observeEvent(this, KidsEvent.LARGE_PALETTE_SHOW) { bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.paletteVp.adapter = null
    }

    /**
     * Highlights the photo frame that a saved theme used, matching by its name if present or else
     * by its asset path. If nothing matches, the selection is left unchanged.
     */
    fun updateLocalPhotoFramePosition(tagBean: TagThemeDataBean) {
        var removeFrameName = tagBean.photoFrameName
        var resultIndex = -1
        if (removeFrameName.isNullOrEmpty()) {
            val photoFrameAssetPath = tagBean.photoFrameAssetPath ?: return
            // This early return applies only to the asset-path branch. The name branch falls
            // through to -1 when the items are empty.
            if (stickerPagerAdapter.photoFrameAdapter?.items.isNullOrEmpty()) return
            removeFrameName = photoFrameAssetPath
            removeFrameName = removeFrameName.replace("file:///android_asset/", "")
            removeFrameName = removeFrameName.replace("_square", "")
            removeFrameName = removeFrameName.replace("_long", "")
            resultIndex = stickerPagerAdapter.photoFrameAdapter?.items?.indexOfFirst { stickerItem ->
                stickerItem.matchPhotoFrame(removeFrameName)
            } ?: -1
        } else {
            // In this branch only PhotoFrameItem entries can match, compared by exact name.
            resultIndex = stickerPagerAdapter.photoFrameAdapter?.items?.indexOfFirst { stickerItem ->
                val photoFrameItem = stickerItem.iSticker
                (photoFrameItem as? PhotoFrameItem)?.name == removeFrameName
            } ?: -1
        }

        if (resultIndex >= 0) {
            stickerPagerAdapter.photoFrameAdapter?.setSelected(resultIndex, false)
        }
    }
}
