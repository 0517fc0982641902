/*
 * Builds the colouring palette: a horizontal brush list, a category strip, a pager of colour
 * pages, an effect list, and a purchase mask. It turns the chosen brush kind, brush module and
 * colour into a PaintResource sent through onPaintResourceSelected. initPaletteList loads brush
 * and palette data off the main thread and groups pages into categories. It then fills the
 * adapters on the main thread and starts following paint-mode changes. Taps flow back through
 * adapter callbacks and popup callbacks into the shared fields selectedTexture,
 * selectedToolResEnum and selectedModule, which gate when a resource is emitted. Attach and detach
 * bind and unbind adapters, bus subscriptions and the lifecycle observer, and PaletteSaveState
 * carries the selected positions across recreation.
 */
package com.ralbetec.jalnoren.color.ui.view.palette

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.jalnoren.color.app.AppGlobal
import com.jalnoren.color.utils.kt.lifecycleScope
import com.jalnoren.color.utils.kt.scaleInt
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.AdEvent
import com.jalnoren.color.utils.rxbus.event.GooglePayPurchaseResultEvent
import com.jalnoren.color.utils.sp.SpCacheUtils
import com.jalnoren.color.widgets.CatchViewPager
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorViewLayoutPaletteBinding
import com.jalnoren.service.coloring.api.base.ModuleCallBack
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.ralbetec.jalnoren.color.core.bean.PaletteBean
import com.ralbetec.jalnoren.color.core.bean.Texture
import com.ralbetec.jalnoren.color.core.bean.brush.BrushModuleData
import com.ralbetec.jalnoren.color.core.constant.PaintMode
import com.ralbetec.jalnoren.color.core.manager.PaletteManager
import com.ralbetec.jalnoren.color.core.params.PaintResource
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.repository.BrushPenRepository
import com.ralbetec.jalnoren.color.ui.view.CenterSmoothScroller
import com.ralbetec.jalnoren.color.ui.view.palette.popup.BrushBucketPopup
import com.ralbetec.jalnoren.color.ui.view.palette.popup.BrushEffectPopup
import com.ralbetec.jalnoren.color.ui.view.palette.popup.BrushPenPopup
import com.ralbetec.jalnoren.color.ui.view.palette.popup.Popup
import com.ralbetec.jalnoren.color.util.DrawableCache
import com.ralbetec.jalnoren.color.util.helper.PaintHelper
import com.ralbetec.jalnoren.color.util.helper.UnlockHelper
import com.ralbetec.jalnoren.color.util.toAutoSize
import com.ralbetec.jalnoren.color.util.soundClickListener
import com.taldavex.magina.autolayout.AutoLayout
import com.taldavex.magina.autolayout.widget.AutoFrameLayout
import com.taldavex.magina.autolayout.widget.AutoTextView
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import com.jalnoren.color.utils.kt.setVisible
import unnamed.GuideRunnable
import unnamed.HostCall
import unnamed.HostLambda
import unnamed.PostRunnable
import unnamed.RxEventConsumer

/**
 * 调色盘布局，整合了笔刷列表、颜色选择、颜色分类切换、笔刷效果列表<br/>
 * 主要功能：<br/>
 * <p>1 选中笔刷后可获取到笔刷效果<br/>
 * <p>2 选中笔刷后会播放弹窗动画，并且有颜色mask控制<br/>
 * <p>3 选中颜色后获可获取到笔刷信息
 * @constructor 外部调用用于构造创建View的构造函数
 */
class PaletteLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AutoConstraintLayout(context, attrs), HostCall {

    /**
     * Filled once in init from the inflated children; init throws if any required child is absent,
     * so every later use can rely on it.
     */
    private val binding: ColorViewLayoutPaletteBinding
    /**
     * Each adapter gets a method reference in init, so taps on colours, categories, brushes and
     * effects come back into onColorSelected, onClassifySelected, onBrushItemClick and
     * onEffectSelected.
     */
    private val pageAdapter: PaletteClassifyViewPagerAdapter
    private val classifyAdapter: PaletteClassifyAdapter
    private val brushAdapter: BrushAdapter
    private val effectAdapter: PaletteEffectAdapter

    /**
     * 笔刷参数回调监听
     */
    var onPaintResourceSelected: ((PaintResource) -> Unit)? = null
    /**
     * Set only by onRestoreInstanceState and read by applyPaletteLists; it stays null on a fresh
     * start, so the default positions apply.
     */
    var saveState: PaletteSaveState? = null
    /**
     * The last colour tapped; it is stored even when nothing is emitted, and onEffectSelected does
     * nothing while it is null.
     */
    var selectedTexture: Texture? = null
    /**
     * Null until a brush or effect is chosen; while null, onColorSelected records the colour but
     * emits no resource.
     */
    var selectedToolResEnum: PaintToolResEnum? = null
    /**
     * Besides gating emission, a null value sends onBrushItemClick down its fallback path, which
     * restores a module from storage instead of opening a popup.
     */
    var selectedModule: BrushModuleData? = null
    /**
     * Only the most recent popup is kept; opening a new one, pausing the screen, onDumpStickerPage
     * and playBrushEnterAnimation each dismiss it.
     */
    var popup: Popup? = null
    /**
     * The brush-list entrance animation, cancelled before a new one replaces it and by
     * onDumpStickerPage.
     */
    var animator: AnimatorSet? = null
    /**
     * Added to the host lifecycle on attach and removed on detach, only when the context is a
     * LifecycleOwner.
     */
    private val lifecycleListener = PaletteLifecycleListener()

    init {
        LayoutInflater.from(context).inflate(R.layout.color_view_layout_palette, this)
        // Tracks the id being looked up, so when the bind block returns null at the first absent
        // child, the exception names exactly that id.
        var missingId = R.id.group_vip_mask
        val viewBinding = run bind@{
            val groupVipMask = ViewBindings.findChildViewById<Group>(this, missingId) ?: return@bind null
            missingId = R.id.indicator_view
            val indicatorView =
                ViewBindings.findChildViewById<MaterialIndicatorView>(this, missingId) ?: return@bind null
            missingId = R.id.iv_bg
            val ivBg = ViewBindings.findChildViewById<AppCompatImageView>(this, missingId) ?: return@bind null
            missingId = R.id.iv_mask_color
            val ivMaskColor =
                ViewBindings.findChildViewById<AppCompatImageView>(this, missingId) ?: return@bind null
            missingId = R.id.iv_vip_tag
            // Some children are only checked for presence and are not passed to the binding
            // constructor.
            ViewBindings.findChildViewById<AppCompatImageView>(this, missingId) ?: return@bind null
            missingId = R.id.palette_classify_rv
            val paletteClassifyRv =
                ViewBindings.findChildViewById<RecyclerView>(this, missingId) ?: return@bind null
            missingId = R.id.palette_layout
            val paletteLayout =
                ViewBindings.findChildViewById<AutoFrameLayout>(this, missingId) ?: return@bind null
            missingId = R.id.palette_vp
            val paletteVp = ViewBindings.findChildViewById<CatchViewPager>(this, missingId) ?: return@bind null
            missingId = R.id.rv_brush
            val rvBrush = ViewBindings.findChildViewById<BrushRecyclerView>(this, missingId) ?: return@bind null
            missingId = R.id.rv_effect
            val rvEffect =
                ViewBindings.findChildViewById<PaletteIndicatorView>(this, missingId) ?: return@bind null
            missingId = R.id.sp_content
            ViewBindings.findChildViewById<Space>(this, missingId) ?: return@bind null
            missingId = R.id.sp_indicator_pos
            val spIndicatorPos = ViewBindings.findChildViewById<Space>(this, missingId) ?: return@bind null
            missingId = R.id.sp_mask_text
            ViewBindings.findChildViewById<Space>(this, missingId) ?: return@bind null
            missingId = R.id.tv_mask_purchase
            val tvMaskPurchase =
                ViewBindings.findChildViewById<AutoTextView>(this, missingId) ?: return@bind null
            missingId = R.id.tv_mask_text
            ViewBindings.findChildViewById<AutoTextView>(this, missingId) ?: return@bind null
            ColorViewLayoutPaletteBinding(
                this,
                groupVipMask,
                indicatorView,
                ivBg,
                ivMaskColor,
                paletteClassifyRv,
                paletteLayout,
                paletteVp,
                rvBrush,
                rvEffect,
                spIndicatorPos,
                tvMaskPurchase
            )
        }
        //布局中缺少必需的View时抛出异常
        binding = viewBinding ?: throw NullPointerException(
            "Missing required view with ID: " + resources.getResourceName(missingId)
        )
        // The adapters are created only after binding succeeds, because their callbacks use
        // binding.
        pageAdapter = PaletteClassifyViewPagerAdapter(::onColorSelected)
        classifyAdapter = PaletteClassifyAdapter(::onClassifySelected)
        brushAdapter = BrushAdapter(::onBrushItemClick)
        effectAdapter = PaletteEffectAdapter(::onEffectSelected)
        // Children may draw outside this layout's bounds and over its padding.
        setClipChildren(false)
        setClipToPadding(false)
        // With no item animator, selection changes on the category strip redraw rows without the
        // default change animation.
        binding.paletteClassifyRv.itemAnimator = null
        binding.paletteClassifyRv.layoutManager =
            LinearLayoutManager(binding.paletteClassifyRv.context, LinearLayoutManager.HORIZONTAL, false)
        binding.paletteClassifyRv.adapter = classifyAdapter
        binding.paletteClassifyRv.addItemDecoration(ClassifyItemDecoration())
        // The pager keeps one page on each side of the current one alive.
        binding.paletteVp.offscreenPageLimit = 1
        binding.paletteVp.adapter = pageAdapter
        binding.paletteVp.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Maps a pager position back to its category. The loop keeps the last category with
            // the same group and that category's first page. For example, with category A starting
            // at page 0 with three pages and category B starting at page 3, position 4 gives
            // classifyIndex 1, backupSub 3 and sub 1. If no group matches, both stay at position
            // and sub is 0.
            override fun onPageSelected(position: Int) {
                binding.run {
                    //根据position获取到页面在列表中的index
                    val item = pageAdapter.getItem(position) as PaletteBean
                    var classifyIndex = position
                    var backupSub = position
                    classifyAdapter.data.forEachIndexed { index, paletteClassifyItem ->
                        if (paletteClassifyItem.group == item.group) {
                            classifyIndex = index
                            backupSub = paletteClassifyItem.pagerIndex
                        }
                    }
                    val sub = position - backupSub
                    //切换页面后需要同步设置指示器与列表选中效果
                    classifyAdapter.getItem(classifyIndex)?.let { classifyItem ->
                        indicatorView.setNewData(classifyItem, sub)
                    }
                    classifyAdapter.setSelectPosition(classifyIndex, false)
                    val scroller = CenterSmoothScroller(context)
                    scroller.setTargetPosition(classifyIndex)
                    // The category strip scrolls smoothly to the category of the new page, so
                    // pages swiped past a category boundary move the strip too.
                    paletteClassifyRv.layoutManager?.startSmoothScroll(scroller)
                    // The newly shown page's colour adapter is given the current module, so each
                    // page reflects the brush effect chosen on another page.
                    pageAdapter.getPageRvWrapper(position)?.colorAdapter?.setEffectItem(selectedModule)
                }

            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        binding.paletteLayout.post(PostRunnable(this, 0))
        // The height is 298 multiplied by the factor returned from AutoLayout.getScale.
        binding.spIndicatorPos.layoutParams.height = (AutoLayout.getScale(null) * 298f).toInt()
        DrawableCache.loadPaletteBackground(binding.ivBg)
        binding.rvBrush.itemAnimator = null
        binding.rvBrush.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        AppGlobal.debugFlow.value = false
        binding.rvEffect.adapter = effectAdapter
        //拦截蒙层上的点击
        binding.ivMaskColor.setOnClickListener { }
        // Tapping the purchase text starts the brush unlock flow; its callback sets the product id
        // and a title made of the unlock title followed by the price.
        binding.tvMaskPurchase.soundClickListener {
            VipAction.unlockBrush(
                fid = VipFidConstant.fid_unlock_color_scene_use,
                vipFrom = VipFromActionConstant.from_color_color_scene_use,
                sceneCode = "",
                showFilter = true,
                showCode = "ALL",
                vipViewCallback = { effectBean ->
                    effectBean.produceId = SpKeyColor.GooglePlayColorSetId
                    effectBean.title =
                        "${UnlockHelper.UNLOCK_BRUSH_AND_EFFECT_TITLE}  ${AdConstant.GOOGLE_PAY_PRICE}"
                }
            )
        }
    }

    /**
     * 处理笔刷条目被选中<br>
     * 笔刷列表item的选中来源可能由RecyclerView的item触发，也可能由调色盘选中颜色时得到的笔刷信息触发
     * @param item 被选中笔刷的列表数据对象
     * @param selectedPos 被选中笔刷所在RecyclerView的position,
     *
     */
    private fun onBrushItemClick(item: PaintToolItem, selectedPos: Int) {
        binding.apply {
            //判断是否处于正常的绘制模式
            if (PaintHelper.paintModeFlow.value == PaintMode.Normal) return
            // The brush kind and last-used brush id are recorded before any early return, so they
            // persist even when no popup opens.
            selectedToolResEnum = item.toolResEnum
            SpKeyColor.setLastUseBrushId(item.brushData.id)
            val lm = rvBrush.layoutManager as LinearLayoutManager
            val itemView = lm.findViewByPosition(selectedPos)
            //找不到笔刷item或者二级笔刷信息还没有填充完成时，根据SP的记录设置二级列表
            if (itemView == null || selectedModule == null) {
                val sp = SpCacheUtils.getCachedWithSuffix(
                    SpKeyColor.LastUseBrushModuleIndex,
                    item.brushData.id
                ) as Int
                val moduleList = item.brushData.modules
                selectedModule = if (sp in moduleList.indices) {
                    moduleList[sp]
                } else {
                    moduleList.first()
                }
                // This path ends without a popup; only the current page's colours receive the
                // restored module.
                pageAdapter.getPageRvWrapper(paletteVp.currentItem)?.colorAdapter?.setEffectItem(selectedModule, false)
                return
            }
            AppGlobal.debugFlow.value = false
            // The row's window coordinates anchor the popup.
            val brushLocation = IntArray(2)
            itemView.getLocationInWindow(brushLocation)
            //点击到具体笔刷
            val callback = OnBrushItemClick(item, this@PaletteLayout)
            //捕捉开关打开时不弹出笔刷弹窗
            if (AppGlobal.getValue<Boolean>(AppGlobal.Keys.catchEnabled) == true) return
            // The popup content depends on the brush kind: pen-like tools, the bucket, and roller
            // or seal each use their own popup, all given the same callback.
            val basePopup: AutoConstraintLayout = when (item.toolResEnum) {
                PaintToolResEnum.Crayon,
                PaintToolResEnum.Eraser,
                PaintToolResEnum.Marker,
                PaintToolResEnum.Pencil,
                PaintToolResEnum.RowBrush,
                PaintToolResEnum.Spray,
                -> {
                    BrushPenPopup(context).show(item, callback)
                }

                PaintToolResEnum.Bucket -> {
                    BrushBucketPopup(context).show(item, callback)
                }

                PaintToolResEnum.Roller, PaintToolResEnum.Seal -> {
                    BrushEffectPopup(context).show(item, callback)
                }
            }
            // The rectangle is this layout's own position within its parent and is handed to the
            // popup together with its content.
            val selectedRect = Rect(left, top, right, bottom)
            // The previous popup is closed before its reference is replaced, so no earlier popup
            // is left open.
            popup?.dismiss()
            val popup = Popup(context as Activity, basePopup, selectedRect)
            this@PaletteLayout.popup = popup
            // Offsets are per brush kind and scaled. For example, a row at window position (300,
            // 900) with scaled offsets 40 and 200 shows the popup at (260, 700).
            val offsetX = item.toolResEnum.popupOffsetX.scaleInt()
            val offsetY = item.toolResEnum.popupOffsetY.scaleInt()
            popup.showAtLocation(brushLocation[0] - offsetX, brushLocation[1] - offsetY)
        }
    }

    /**
     * 处理调色盘分类选中
     * @param selectedPos 选中列表的position
     * @param item 选中的列表对象
     */
    private fun onClassifySelected(selectedPos: Int, item: PaletteClassifyItem) {
        binding.apply {
            // Jumping to the category's first page also fires onPageSelected, which syncs the
            // strip selection, scroll and module again.
            paletteVp.setCurrentItem(item.pagerIndex)
            indicatorView.setNewData(item)
        }

    }

    /**
     * 处理调色条目被选中
     * @param texture 选中颜色的数据对象
     */
    private fun onColorSelected(texture: Texture) {
        // Stored first, so a later effect tap can reuse this colour even when emission is still
        // waiting for a brush.
        selectedTexture = texture
        //判断是否需要回调调色信息，当没有选中过笔刷列表时，需要等待用户先选中某一笔刷列表
        val toolResEnum = selectedToolResEnum ?: return
        val selectedModule = selectedModule ?: return
        onPaintResourceSelected?.invoke(toPaintResource(selectedModule, texture, toolResEnum))
    }

    /**
     * Effect entries are the bucket brush's modules, loaded in initPaletteList, so choosing one
     * always switches the tool to Bucket.
     */
    private fun onEffectSelected(pos: Int, item: BrushModuleData) {
        binding.apply {
            // Without a colour chosen yet, the tap changes nothing: neither tool, module nor page
            // state.
            val texture = selectedTexture ?: return
            val toolResEnum = PaintToolResEnum.Bucket
            this@PaletteLayout.selectedToolResEnum = toolResEnum
            this@PaletteLayout.selectedModule = item
            onPaintResourceSelected?.invoke(toPaintResource(this@PaletteLayout.selectedModule!!, texture, toolResEnum))
            pageAdapter.getPageRvWrapper(paletteVp.currentItem)?.colorAdapter?.setEffectItem(this@PaletteLayout.selectedModule, false)
        }
    }

    /**
     * 获取上次选中的笔刷<br>
     * 上次选中的笔刷效果需付费且未解锁时选中第一个笔刷，未找到上次选中的笔刷时默认选中油漆桶
     */
    private fun getLastSelectBrushIndex(): Int {
        // Resolves the brush row to select from the stored brush id. If that brush's stored module
        // is paid and not unlocked for the fixed key, row 0 is used. If the id matches no row, the
        // first bucket row is used. If no bucket exists either, the index becomes 4.
        val lastSelectedUniqueId = SpKeyColor.getLastUseBrushId()
        var index = brushAdapter.items.indexOfFirst { item ->
            item.brushData.id == lastSelectedUniqueId
        }
        val paintToolItem = brushAdapter.items.getOrNull(index)
        if (paintToolItem != null) {
            val sp = SpCacheUtils.getCachedWithSuffix(
                SpKeyColor.LastUseBrushModuleIndex,
                paintToolItem.brushData.id
            ) as Int
            val module = paintToolItem.brushData.modules.getOrNull(sp)
            if (module != null && module.isPay && !UnlockHelper.isUnlock("princess_decoshop", paintToolItem.brushData.id)) {
                index = 0
            }
        } else {
            //未匹配到则选中数据对象，选择油漆桶
            index = brushAdapter.items.indexOfFirst { item ->
                item.toolResEnum == PaintToolResEnum.Bucket
            }
        }
        if (index == -1) {
            index = 4
        }
        return index
    }

    /**
     * 获取新手引导中调节亮度时高亮的组件
     */
    suspend fun getBrightnessGuideView(): ColorSlider? {
        // Resumes after 100 ms with the slider of the page at the selected category position, and
        // only when that slider is visible; otherwise it resumes with null.
        return suspendCancellableCoroutine { it ->
            postDelayed({
                val view =
                    pageAdapter.getPageRvWrapper(classifyAdapter.selectPosition)?.slider
                if (view != null && view.visibility == View.VISIBLE) {
                    it.resume(view)
                } else {
                    it.resume(null)
                }
            }, 100)
        }
    }

    /**
     * 获取调色盘的引导view
     */
    fun getGuideView(tabIndex: Int, colorPosition: Int, callback: ModuleCallBack<View>) {
        // Switches category and page without animation, then waits 500 ms for the page to lay out
        // before GuideRunnable looks up the colour view; the callback is never called when
        // tabIndex has no category.
        classifyAdapter.setSelectPosition(tabIndex, false)
        val item = classifyAdapter.getItem(tabIndex)
            ?: return
        binding.apply {
            paletteVp.setCurrentItem(item.pagerIndex, false)
            //切换页面后需要同步设置指示器
            indicatorView.setNewData(item)
            // The runnable holds the layout, item, colour position, tab index and callback in that
            // order; onHostCall reads the item as argument 1, the colour position as 2 and the
            // callback as 4.
            postDelayed(GuideRunnable(this@PaletteLayout, item, colorPosition, tabIndex, callback), 500)
        }
    }

    /**
     * 初始化笔刷配置数据<br>
     * 此处会将笔刷配置与调色配置其实数据异步获取后，切换至主线程中进行数据初始化赋值<br>
     * 初始化过程中包括笔刷列表、调色列表的初始化，之后开始监听绘制模式
     * @see PaletteManager.getPaletteBeanList
     */
    suspend fun initPaletteList() {
        // The reading, grouping and preloading run on the Default dispatcher; only adapter updates
        // switch to Main.
        withContext(Dispatchers.Default) {
            val brushItemList = BrushPenRepository.getBrushItemList()
            val paletteBeanList = PaletteManager.getInstance().getPaletteBeanList()
            val dragItem = brushItemList.firstOrNull { item ->
                item.toolResEnum == PaintToolResEnum.Bucket
            }
            // The effect list is fed from the bucket brush's modules and stays empty when there is
            // no bucket brush.
            val moduleList = dragItem?.brushData?.modules ?: emptyList()
            // Groups pages by their group key. The first page of a group fixes its type, pay flag
            // and pagerIndex, and each later page adds one to count. For example, pages in groups
            // A, A, A, B give A with pagerIndex 0 and count 3, and B with pagerIndex 3 and count
            // 1.
            val pageCountMap = HashMap<String, PaletteClassifyItem>(paletteBeanList.size)
            paletteBeanList.forEachIndexed { index, paletteBean ->
                if (pageCountMap.containsKey(paletteBean.group)) {
                    val count = pageCountMap[paletteBean.group]!!.count
                    pageCountMap[paletteBean.group] =
                        pageCountMap[paletteBean.group]!!.copy(count = count + 1)
                } else {
                    pageCountMap[paletteBean.group] =
                        PaletteClassifyItem(
                            paletteBean.type,
                            paletteBean.group,
                            index,
                            1,
                            paletteBean.isPay
                        )
                }
            }
            //调色板需要根据pagerIndex设置列表顺序
            val paletteClassifyItemList = pageCountMap.values.sortedBy { it.pagerIndex }.toMutableList()
            brushAdapter.preloadPagFile(context)
            pageAdapter.preloadHolder(context, 42)
            // Adapters are written only on the main thread.
            withContext(Dispatchers.Main) {
                applyPaletteLists(
                    binding,
                    effectAdapter,
                    classifyAdapter,
                    brushItemList,
                    paletteClassifyItemList,
                    paletteBeanList,
                    pageAdapter,
                    moduleList,
                    brushAdapter,
                    this@PaletteLayout
                )
            }
            // Mode collection starts only after the lists are applied, so PaintModeCollector finds
            // the brush rows it needs.
            lifecycleScope().launch {
                PaintHelper.paintModeFlow.collect(PaintModeCollector(this@PaletteLayout))
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.apply {
            // Adapters are reattached here because onDetachedFromWindow clears them.
            paletteVp.adapter = pageAdapter
            rvBrush.adapter = brushAdapter
            lifecycleScope().launch {
                // Keeps the purchase mask in step with the paint mode while the view is attached.
                attachedCollect(this@PaletteLayout)
            }
            // The three subscriptions use codes 0, 1 and 2, but onHostCall handles every
            // RxEventConsumer the same way, so purchases, VIP changes and ad events all refresh
            // the mask and the brush rows.
            KidsRxBus.subscribeClassOnMain(
                this@PaletteLayout,
                GooglePayPurchaseResultEvent::class.java,
                RxEventConsumer(this@PaletteLayout, 0)
            )
            KidsRxBus.observeEvent(
                this@PaletteLayout,
                KidsEvent.VIP_STATE_CHANGE,
                RxEventConsumer(this@PaletteLayout, 1)
            )
            KidsRxBus.subscribeClassOnMain(
                this@PaletteLayout,
                AdEvent::class.java,
                RxEventConsumer(this@PaletteLayout, 2)
            )
            if (context is LifecycleOwner) {
                (context as LifecycleOwner).lifecycle.addObserver(lifecycleListener)
            }
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.apply {
            // Clearing the adapters and unregistering from the bus undoes each registration made
            // in onAttachedToWindow.
            paletteVp.adapter = null
            rvBrush.adapter = null
            KidsRxBus.unregister(this@PaletteLayout)
            if (context is LifecycleOwner) {
                (context as LifecycleOwner).lifecycle.removeObserver(lifecycleListener)
            }

        }

    }

    fun onDumpStickerPage() {
        popup?.dismiss()
        // Listeners are removed before cancel, so cancelling does not deliver cancel or end
        // callbacks to them.
        animator?.apply {
            removeAllListeners()
            cancel()
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        try {
            // Only a PaletteSaveState is kept; any other state goes straight to the superclass.
            if (state !is PaletteSaveState) {
                super.onRestoreInstanceState(state)
                return
            }
            // Kept for applyPaletteLists, which restores the rows only if this happens before the
            // lists are applied.
            saveState = state
            super.onRestoreInstanceState(state)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        // Records the brush, category and colour positions; the colour falls back to DEFAULT_INDEX
        // when the current page has no colour adapter available.
        val savedState = super.onSaveInstanceState()!!
        val saveState = PaletteSaveState(savedState)
        saveState.brushIndex = brushAdapter.selectPosition
        saveState.classifyIndex = classifyAdapter.selectPosition
        val colorAdapter =
            pageAdapter.getPageRvWrapper(binding.paletteVp.currentItem)?.colorAdapter
        saveState.colorIndex = colorAdapter?.selectPosition ?: DEFAULT_INDEX
        return saveState
    }

    fun playBrushEnterAnimation() {
        // Does nothing while the brush is locked; the work is posted so rvBrush has laid out
        // children and a height when it runs.
        if (!UnlockHelper.isUnlockBrush()) return
        popup?.dismiss()
        binding.rvBrush.post(PostRunnable(this, 1))

    }

    /** A colour picked from the picture (an Int colour): its swatch on the current page is selected; other payloads are ignored. */
    fun selectColor(colorId: Any?) {
        val color = colorId as? Int ?: return
        val colorAdapter = pageAdapter.getPageRvWrapper(binding.paletteVp.currentItem)?.colorAdapter ?: return
        colorAdapter.setSelectPosition(colorAdapter.items.indexOfFirst { it.color == color })
    }

    fun setBrushLastSelectPosition() {
        // Used when switching into a brush-painting mode, so the last usable brush row is selected
        // again.
        brushAdapter.setSelectPosition(getLastSelectBrushIndex())
    }


    /**
     * The palette's posted and bus calls (unnamed.PostRunnable, GuideRunnable, RxEventConsumer): the guide gets the colour
     * view of its page once the page stands; the brush list rises in (brush painting); a purchase, VIP or ad change
     * redraws the lock state.
     */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        when (from) {
            GuideRunnable::class.java -> {
                val kept = HostLambda.current()
                // Arguments follow the runnable's constructor order, with the layout at index 0.
                val item = kept.arg(1) as PaletteClassifyItem
                @Suppress("UNCHECKED_CAST")
                val callback = kept.arg(4) as ModuleCallBack<View>
                val recyclerView = pageAdapter.getPageRvWrapper(item.pagerIndex)?.recyclerView
                val holder = recyclerView?.findViewHolderForAdapterPosition(kept.arg(2) as Int)
                // The callback gets the colour image for a colour holder, the row view for any
                // other holder, or null when the row is not laid out.
                callback.onResult((holder as? PaletteColorAdapter.ColorViewHolder)?.binding?.ivColor ?: holder?.itemView)
            }
            // Only code 1, the entrance animation, acts here; other codes return null without
            // doing anything.
            PostRunnable::class.java -> if (which == 1) {
                animator?.cancel()
                animator = AnimatorSet().apply {
                    // Each visible brush row slides up from the list's height to its place over
                    // 300 ms, starting 50 ms after the previous row. For example, row 3 runs from
                    // 150 ms to 450 ms.
                    playTogether((0 until binding.rvBrush.childCount).map { i ->
                        ObjectAnimator.ofFloat(
                            binding.rvBrush.getChildAt(i), View.TRANSLATION_Y, binding.rvBrush.height.toFloat(), 0f
                        ).apply { startDelay = i * 50L; duration = 300L }
                    })
                    start()
                }
            }
            RxEventConsumer::class.java -> {
                // The event payload is not read; the mask and brush rows are simply recomputed
                // from the current unlock state.
                updateVipMask(PaintHelper.paintModeFlow.value)
                brushAdapter.notifyDataSetChanged()
            }
        }
        return null
    }

    /** The brush's purchase mask covers the colours in brush painting until the brush is unlocked. */
    private fun updateVipMask(mode: PaintMode) {
        // The mask shows only when both conditions hold; any other mode hides it.
        binding.groupVipMask.setVisible(mode == PaintMode.Brush && !UnlockHelper.isUnlockBrush())
    }

    /**
     * A brush popup's module tap: the module becomes the brush's current one (kept per brush), the page's colours take
     * its effect (which sends the paint resource through onColorSelected) and the popup closes.
     */
    class OnBrushItemClick(private val item: PaintToolItem, private val layout: PaletteLayout) :
        (BrushModuleData, Int) -> Unit {
        override fun invoke(module: BrushModuleData, position: Int): Unit = with(layout) {
            selectedToolResEnum = item.toolResEnum
            selectedModule = module
            // The position saved under the brush id is what getLastSelectBrushIndex, the
            // onBrushItemClick fallback and PaintModeCollector later read back, so it refers to
            // the brush's module list order.
            SpCacheUtils.saveWithSuffix(SpKeyColor.LastUseBrushModuleIndex, item.brushData.id, position)
            pageAdapter.getPageRvWrapper(binding.paletteVp.currentItem)?.colorAdapter?.setEffectItem(module, false)
            popup?.dismiss()
            Unit
        }
    }

    /** The host screen's lifecycle: a brush popup left open closes when the screen pauses. */
    inner class PaletteLifecycleListener : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            popup?.dismiss()
        }
    }

    /**
     * Paint mode changes once the lists are in: bucket painting (Normal) uses the bucket and its last module with the
     * brush list put away; brush painting takes the last used brush back.
     */
    class PaintModeCollector(private val layout: PaletteLayout) : FlowCollector<PaintMode> {
        override suspend fun emit(value: PaintMode): Unit = with(layout) {
            // The brush list is hidden in Normal mode and shown in every other mode.
            binding.rvBrush.setVisible(value != PaintMode.Normal)
            if (value == PaintMode.Normal) {
                // If no bucket brush exists, nothing else happens. Otherwise, an invalid stored
                // index selects the first module and saves position 0. Reusing OnBrushItemClick
                // stores the same fields and settings as a popup tap and closes any open popup.
                val bucket = brushAdapter.items.firstOrNull { it.toolResEnum == PaintToolResEnum.Bucket } ?: return@with
                val index = SpCacheUtils.getCachedWithSuffix(SpKeyColor.LastUseBrushModuleIndex, bucket.brushData.id) as Int
                val module = bucket.brushData.modules.getOrNull(index)
                OnBrushItemClick(bucket, this).invoke(module ?: bucket.brushData.modules.first(), if (module != null) index else 0)
            } else {
                setBrushLastSelectPosition()
            }
        }
    }

    /** While attached, the brush's purchase mask covers the colours in brush painting until the brush is unlocked. */
    private suspend fun attachedCollect(layout: PaletteLayout) {
        PaintHelper.paintModeFlow.collect { mode -> layout.updateVipMask(mode) }
    }

    /** The lists read on the IO side go into the adapters; a saved state (rotation, process restore) picks the rows. */
    private fun applyPaletteLists(
        binding: ColorViewLayoutPaletteBinding,
        effectAdapter: PaletteEffectAdapter,
        classifyAdapter: PaletteClassifyAdapter,
        brushItemList: List<PaintToolItem>,
        paletteClassifyItemList: MutableList<PaletteClassifyItem>,
        paletteBeanList: List<PaletteBean>,
        pageAdapter: PaletteClassifyViewPagerAdapter,
        moduleList: List<BrushModuleData>,
        brushAdapter: BrushAdapter,
        layout: PaletteLayout
    ) {
        effectAdapter.setNewData(moduleList.toMutableList())
        classifyAdapter.setNewData(paletteClassifyItemList)
        pageAdapter.setNewData(paletteBeanList)
        brushAdapter.submitList(brushItemList)
        // Without a saved state, category DEFAULT_INDEX is shown, the colour selection is left
        // untouched, and the brush row comes from getLastSelectBrushIndex.
        val state = layout.saveState
        val classifyIndex = state?.classifyIndex ?: DEFAULT_INDEX
        classifyAdapter.setSelectPosition(classifyIndex, false)
        classifyAdapter.getItem(classifyIndex)?.let {
            binding.paletteVp.setCurrentItem(it.pagerIndex, false)
            binding.indicatorView.setNewData(it)
        }
        // The colour position is restored only on the page shown after the category jump, and only
        // when a saved state exists.
        state?.let { pageAdapter.getPageRvWrapper(binding.paletteVp.currentItem)?.colorAdapter?.setSelectPosition(it.colorIndex) }
        brushAdapter.setSelectPosition(state?.brushIndex ?: getLastSelectBrushIndex())
    }

    companion object {

        const val DEFAULT_INDEX = 0

        /**整合数据*/
        fun toPaintResource(
            data: BrushModuleData,
            texture: Texture,
            ptre: PaintToolResEnum
        ): PaintResource {
            // Roller modules turn colour types 1, 2 and 3 into type 3 with the module's texture
            // path; type 1 repeats color where the others keep gradientColor. Bucket modules keep
            // type-3 colours with the module path added. Otherwise, a non-empty module path
            // replaces the colour's path. Eraser modules ignore the colour, and any other case
            // passes the colour through.
            val finalTexture = if (data.type == "roller") { //滚筒笔刷处理
                when (texture.type) {
                    1 -> {
                        // For example, a roller module with a type-1 colour C gives Texture(3, C,
                        // C, path, module texture path).
                        Texture(3, texture.color, texture.color, texture.path, data.texPath)
                    }
                    2 -> {
                        Texture(3, texture.color, texture.gradientColor, texture.path, data.texPath)
                    }
                    3 -> {
                        Texture(3, texture.color, texture.gradientColor, texture.path, data.texPath)
                    }
                    else -> {
                        texture
                    }
                }
            } else if (data.type == "bucket") {
                if (texture.type == 3) {
                    Texture(3, texture.color, texture.gradientColor, texture.path, data.texPath)
                } else if (data.texPath.isNotEmpty()) {
                    Texture(3, texture.color, texture.gradientColor, data.texPath)
                } else {
                    texture
                }
            } else if (data.type == "eraser") {
                Texture(-1, -1)
            } else {
                texture
            }
            return PaintResource(data, finalTexture, ptre)
        }
    }

    class ClassifyItemDecoration: RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val lm = parent.layoutManager as? LinearLayoutManager ?: return
            val itemCount = lm.itemCount
            // Spacing is 14 auto-sized units. With a unit of 14, the first item gets left 28 and
            // right 14, middle items get 14 and 14, and the last item gets 14 and 28. A single
            // item takes the first-item branch.
            val sizeHandle = 14.toAutoSize()
            val pos = lm.getPosition(view)
            if (pos == 0) {
                outRect.left = sizeHandle*2
                outRect.right = sizeHandle
            } else if (pos == itemCount - 1) {
                outRect.left = sizeHandle
                outRect.right = sizeHandle*2
            } else {
                outRect.left = sizeHandle
                outRect.right = sizeHandle
            }
        }
    }

    /**
     * Four ints are written after the superclass state in a fixed order, and the parcel
     * constructor must read them back in the same order.
     */
    class PaletteSaveState : BaseSavedState {
        var brushIndex = 0
        var classifyIndex = 0
        var colorIndex = 0
        var effectIndex = 0

        /**
         * The companion is named CREATOR so Android can find the creator for this parcelable type.
         */
        companion object CREATOR : Parcelable.Creator<PaletteSaveState> {
            override fun createFromParcel(source: Parcel): PaletteSaveState {
                return PaletteSaveState(source)
            }

            override fun newArray(size: Int): Array<PaletteSaveState?> {
                return arrayOfNulls(size)
            }
        }

        constructor(superState: Parcelable) : super(superState)

        constructor(source: Parcel?) : super(source) {
            // A null parcel leaves every index at 0.
            brushIndex = source?.readInt() ?: 0
            classifyIndex = source?.readInt() ?: 0
            colorIndex = source?.readInt() ?: 0
            effectIndex = source?.readInt() ?: 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(brushIndex)
            out.writeInt(classifyIndex)
            out.writeInt(colorIndex)
            out.writeInt(effectIndex)
        }
    }
}
