/*
 * A bottom-sheet palette that pairs a horizontal strip of classify tabs with a ViewPager2 holding
 * one page of items per classify, and keeps the two in step in both directions. setClassifyList
 * builds the item models on the IO dispatcher, using local cached icons and covers when the files
 * exist, works out each classify's initial selection from the recorded components, then hands the
 * data to both adapters on the main thread. Tapping a tab pages the pager and expands the sheet,
 * while picking an item forwards it to onItemSelected and collapses the sheet. The sheet behavior
 * is only looked up in onAttachedToWindow, so sheet state changes before attach do nothing.
 */
package com.ralbetec.jalnoren.color.ui.view.dress

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.jalnoren.color.app.inithelper.config.ModelCompClassifyBean
import com.jalnoren.color.utils.FileUtils
import com.jalnoren.color.utils.KidsUIUtil
import com.jalnoren.color.utils.kt.scaleFloat
import com.jalnoren.color.utils.kt.scaleInt
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.sp.SpCacheUtils
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorViewLayoutDressUpPaletteBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior2
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.ui.view.CenterSmoothScroller
import com.ralbetec.jalnoren.color.ui.view.palette.PaletteLayout
import com.taldavex.magina.autolayout.AutoLayout
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ModelDataHelper

class DressUpCompLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AutoConstraintLayout(context, attrs) {

    companion object {
        /**
         * Serves both as the fallback item selection and as the "no initial tab" value, so an
         * initClassifyTabIndex of 0 never triggers a jump.
         */
        private const val DEFAULT_INDEX = 0
    }

    private val binding: ColorViewLayoutDressUpPaletteBinding
    /**
     * Must be set before setClassifyList runs, which reads it once the new data is in place.
     */
    var initClassifyTabIndex = DEFAULT_INDEX

    /**
     * The adapter callback resolves to the private handler below, not the public property of the
     * same name.
     */
    private val classifyAdapter = DressUpClassifyAdapter { onClassifySelected(it) }
    /**
     * A member function wins over an invokable property of the same name, so this calls the
     * private handler, which forwards to the public callback and then collapses the sheet.
     */
    private val stickerPagerAdapter = DressUpViewPagerAdapter { onItemSelected(it) }

    /**
     * Stays null until the view is attached, so any state change before then is skipped by the
     * safe calls.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    var onClassifySelected: (DressUpClassifyItem) -> Unit = {}
    var onItemSelected: (DressUpCompItem) -> Unit = {}

    /**
     * Empty until setClassifyList has published data.
     */
    val classifyList: List<DressUpClassifyItem>
        get() = classifyAdapter.data

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.color_view_layout_dress_up_palette, this)

        val ivBg = findRequiredView<AppCompatImageView>(R.id.iv_bg)
        val ivBgTop = findRequiredView<AppCompatImageView>(R.id.iv_bg_top)
        val paletteClassifyRv = findRequiredView<RecyclerView>(R.id.palette_classify_rv)
        val paletteVp = findRequiredView<ViewPager2>(R.id.palette_vp)
        // Only checked for presence; it is not kept in the binding.
        findRequiredView<Space>(R.id.sp_content)
        binding = ColorViewLayoutDressUpPaletteBinding(
            this,
            ivBg,
            ivBgTop,
            paletteClassifyRv,
            paletteVp
        )

        val classifyItemDecoration = PaletteLayout.ClassifyItemDecoration()
        binding.paletteClassifyRv.run {
            adapter = classifyAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            itemAnimator = null
            addItemDecoration(classifyItemDecoration)
        }
        binding.paletteVp.run {
            offscreenPageLimit = 1
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Remembers the previous page so the pager adapter is told both the page it leaves
                // and the page it enters.
                private var lastPosition: Int = 0

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    classifyAdapter.setSelectPosition(position, false)
                    stickerPagerAdapter.onPageSelected(lastPosition, position)

                    lastPosition = position
                    // Scrolls the tab strip so the tab for the new page is centred.
                    binding.paletteClassifyRv.layoutManager?.startSmoothScroll(
                        CenterSmoothScroller(
                            context,
                            position
                        )
                    )

                    // Runs for swipes and for tab taps alike, because a tap pages the pager and
                    // lands here; a null item skips the public callback.
                    classifyAdapter.getItem(position)?.let {
                        onClassifySelected.invoke(it)
                    }
                }
            })

            // Set again in onAttachedToWindow, because onDetachedFromWindow clears it.
            adapter = stickerPagerAdapter
        }

        // Long screens get the pad variants of both background drawables.
        binding.ivBg.setBackgroundResource(
            if (KidsUIUtil.isLongScreen()) {
                R.drawable.color_bg_dress_up_layout_pad
            } else {
                R.drawable.color_bg_dress_up_layout
            }
        )
        binding.ivBgTop.setBackgroundResource(
            if (KidsUIUtil.isLongScreen()) {
                R.drawable.color_bg_dress_up_layout_pad_top
            } else {
                R.drawable.color_bg_dress_up_layout_top
            }
        )
    }

    // Looks up a direct child of the inflated layout, failing when the layout lacks it
    private fun <T : View> findRequiredView(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    private fun onClassifySelected(position: Int) {
        // The resulting page change then updates the tab highlight through the page callback.
        binding.paletteVp.setCurrentItem(position, true)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun onItemSelected(item: DressUpCompItem) {
        onItemSelected.invoke(item)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        binding.paletteVp.adapter = stickerPagerAdapter
        // BottomSheetBehavior.from throws if this view's layout params do not carry a
        // BottomSheetBehavior, so the view must sit in a CoordinatorLayout set up as a bottom
        // sheet.
        bottomSheetBehavior = BottomSheetBehavior.from(this)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior?.isFitToContents = true
        // The half-expanded ratio is the scaled height divided by screen height; for example, a
        // scaled 1021 on a 2042-pixel screen gives 0.5.
        bottomSheetBehavior?.halfExpandedRatio = scaleFloat(1021F) / AutoLayout.screenHeight
        bottomSheetBehavior?.setPeekHeight(scaleInt(630), true)
        val behavior = bottomSheetBehavior
        if (behavior is BottomSheetBehavior2<*>) {
            // A weak reference, so the behavior does not keep the pager alive.
            behavior.pagerReference = WeakReference(binding.paletteVp)
        }

        // 收听展示大画笔
        KidsRxBus.observeEvent(
            this,
            KidsEvent.LARGE_PALETTE_SHOW
        ) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the adapter on detach lets its pages be released, and attach restores it.
        binding.paletteVp.adapter = null
    }

    fun resetSelected(recordComps: List<String>) {
        // Any exception is swallowed, so a failed reset leaves the earlier selections in place.
        runCatching {
            val resetSelection = getInitSelect(classifyAdapter.data, recordComps)
            for (index in classifyAdapter.data.indices) {
                val stickerStickAdapter: DressUpViewPagerAdapter.PageRvWrapper =
                    stickerPagerAdapter.getSelectStickerAdapter(index) ?: continue
                val itemSelected =
                    resetSelection[classifyAdapter.data[index].id] ?: DEFAULT_INDEX
                stickerStickAdapter.adapter?.setSelected(itemSelected, false)
            }
        }
    }

    suspend fun setClassifyList(
        classifyList: List<ModelCompClassifyBean>,
        recordComps: List<String>
    ) {
        val data = withContext(Dispatchers.IO) {
            val itemClassifies = ArrayList<DressUpClassifyItem>(classifyList.size)
            classifyList.forEach { classifyItem ->
                var selectIcon = "${classifyItem.classifyDir}/selectIcon_${classifyItem.selectIconMd5}.png"
                if (!FileUtils.exists(selectIcon)) {
                    selectIcon = classifyItem.selectIcon
                }
                var normalIcon = "${classifyItem.classifyDir}/normalIcon_${classifyItem.normalIconMd5}.png"
                if (!FileUtils.exists(normalIcon)) {
                    normalIcon = classifyItem.normalIcon
                }
                val classifyFocus = classifyItem.focus
                val items = classifyItem.items.map {
                    var cover = "${classifyItem.classifyDir}/${it.classify}_${it.coverMd5}.png"
                    if (!FileUtils.exists(cover)) {
                        cover = it.cover
                    }
                    var itemRes = "${it.itemDir}/${it.classify}"
                    // An item uses its own directory when config.json exists there; otherwise it
                    // checks whether any component of the current model has an id containing the
                    // item's classify.
                    var modelUsed = FileUtils.exists("$itemRes/config.json")
                    if (!modelUsed) {
                        modelUsed = ModelDataHelper.current?.data?.components?.any { comp ->
                            comp.id.contains(it.classify)
                        } ?: false
                        if (modelUsed) {
                            SpCacheUtils.saveWithSuffix(SpKeyColor.ModelCompUsed, it.classify, true)
                            // For a model match the flag is saved and the resource path points at
                            // the model's resource dir, which is an empty string when that dir is
                            // null.
                            itemRes = "${ModelDataHelper.current?.modelResDir ?: ""}"
                        }
                    }
                    DressUpCompItem(
                        classifyItem.id,
                        itemRes,
                        cover,
                        classifyFocus,
                        it,
                        modelUsed
                    )
                }
                itemClassifies.add(
                    DressUpClassifyItem(
                        classifyItem.id,
                        classifyItem.name,
                        classifyFocus,
                        selectIcon,
                        normalIcon,
                        items
                    )
                )
            }

            val resetSelection = getInitSelect(itemClassifies, recordComps)
            // The initial selections reach the pager adapter before its data is set.
            stickerPagerAdapter.setInitSelected(resetSelection)
            itemClassifies
        }

        withContext(Dispatchers.Main) {
            // The tab selection goes back to the first tab before the new data replaces the old.
            classifyAdapter.setSelectPosition(0)
            classifyAdapter.setNewData(data)
            stickerPagerAdapter.setNewData(data)

            if (initClassifyTabIndex != DEFAULT_INDEX) {
                // Posted so the jump runs after the new data is laid out, and it happens without
                // animation.
                binding.paletteClassifyRv.post {
                    binding.paletteVp.setCurrentItem(initClassifyTabIndex, false)
                }
            }
        }
    }

    /**
     * Makes two passes per classify, first looking for a recorded entry equal to an item's
     * classify, then for one that contains the classify followed by an underscore, and the first
     * hit wins. Example: with items "hat" and "hat2" and a record "hat2_red", the first pass finds
     * nothing, "hat_" is not in "hat2_red", and "hat2_" is, giving index 1. Classifies with no hit
     * are left out of the map.
     */
    private fun getInitSelect(
        classifyList: List<DressUpClassifyItem>,
        recordComps: List<String>
    ): LinkedHashMap<String, Int> {
        val resetSelection = LinkedHashMap<String, Int>()
        classifyList.forEach { classifyItem ->
            for (index in classifyItem.items.indices) {
                val item = classifyItem.items[index]
                if (recordComps.contains(item.item.classify)) {
                    resetSelection[classifyItem.id] = index
                    // Acts as a continue, moving on to the next classify so the second pass is
                    // skipped.
                    return@forEach
                }
            }

            for (index in classifyItem.items.indices) {
                val item = classifyItem.items[index]
                val match = "${item.item.classify}_"
                if (recordComps.any { it.contains(match) }) {
                    resetSelection[classifyItem.id] = index
                    return@forEach
                }
            }
        }

        return resetSelection
    }
}
