/*
 * Hosts the model painting screen: a loading holder view is shown first, then the real layout is
 * inflated through lazyInflater and bound in onContentViewCreated. That method runs initView,
 * initListener and initData in that order, and only then registers the back callback, finishes the
 * loading progress and may show the subscribe popup and the first-run guides. Both the system back
 * and the back button save the record through glSurfaceView.saveRecord(param) and leave only when
 * the save succeeds. param is parsed in onCreate and written back in onSaveInstanceState, while
 * binding exists only after inflation. Scale and clear clicks come back through onHostCall with
 * index 0 or 1.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.jalnoren.color.analytics.point.ad.AioAdPoint
import com.jalnoren.color.analytics.point.color.AioDiyPoint
import com.jalnoren.color.app.AppGlobal
import com.jalnoren.app.IPageIdentify
import com.jalnoren.color.base.activity.BaseInitActivity
import com.jalnoren.color.base.activity.owner.LazyInflater
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.kt.setVisibleIf
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorActivityModelPaintBinding
import com.jalnoren.service.coloring.api.graft.coloring.GraftColoringPao
import com.jalnoren.service.coloring.api.pay.SubscribePao
import com.jalnoren.service.coloring.api.pay.bean.SubscribePopupExtra
import com.ralbetec.jalnoren.color.core.constant.PaintMode
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.helper.ThemeHelper
import com.ralbetec.jalnoren.color.util.helper.PaintHelper
import com.ralbetec.jalnoren.graft.BBGraftManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import unnamed.HostLambda
import unnamed.IndexedClickListener
import unnamed.ModelPaintClickListener
import unnamed.ViewClickEffect
import unnamed.WindowInsetsListener

/**
 * 模型涂色页面。
 */
class ModelPaintActivity : BaseInitActivity(), IPageIdentify.IPaintPage, unnamed.HostCall {

    /**
     * Assigned only in onContentViewCreated, after inflation; code that can run earlier, such as
     * onPause, must check isInitialized first.
     */
    private lateinit var binding: ColorActivityModelPaintBinding

    /**
     * Inflates the painting layout and hands its root to the callback given in onActivityCreated.
     */
    private val lazyInflater = LazyInflater(this, false)

    // 启动参数对象
    private var param: ModelPaintParam = ModelPaintParam()

    /**
     * Built in onCreate from the parsed param and closed as soon as the inflated layout is bound.
     */
    private var holderController: ActivityHolderController? = null

    // 引导初始化辅助类
    private val paintGuideHelper = PaintGuideHelper(this) { param.pageFrom }

    // 辅助类初始化
    private val paintActivityHelper = PaintActivityHelper(this,
        { param.modelId },
        { param.modelDrawId },
        { binding.glSurfaceView },
        { binding.brushImage },
        { 1 })

    /**
     * Its holderView is the first content view; progress runs to 70 on create, is awaited after
     * init, and is reset to 20 when moving to the next page.
     */
    private val paintLoadingController = PaintLoadingController(this) { true }

    // 返回时先保存涂色记录，保存成功后关闭页面
    private val onBackPressedSaveCallback = object : OnBackPressedCallback(true) {
        // The callback is enabled from construction but is added to the dispatcher only after
        // initData succeeds, so a back press during loading gets the default behaviour.
        override fun handleOnBackPressed() {
            lifecycleScope.launch {
                // If saving fails the page stays open and the user can try again.
                if (binding.glSurfaceView.saveRecord(param)) {
                    finish()
                }
            }
        }
    }

    override fun createContentView(): View {
        // Shown until the real layout is inflated and set in onContentViewCreated.
        return paintLoadingController.holderView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        paintLoadingController.animStartTo(70)
        lazyInflater.inflateContentView(R.layout.color_activity_model_paint) {
            onContentViewCreated(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A zero animation pair means the page appears with no enter transition.
        overridePendingTransition(0, 0)
        // Parsing runs before super.onCreate, so param already holds the launch values when the
        // base class runs.
        param = ModelPaintParam.parse(intent, savedInstanceState)
        super.onCreate(savedInstanceState)
        KidsRxBus.observeEvent(this, KidsEvent.DRAW_SAME_COLOR) {
            // Shows the undo tip, at most once per install because of the stored flag.
            handleShowRevokePopTips()
        }
        if (KidsAppUtil.isDebug) {
            // Debug builds only; the event payload must be an Int or null, or the cast throws.
            KidsRxBus.observeEvent(this, KidsEvent.SHOW_GUIDE_DEBUG) { type ->
                lifecycleScope.launch {
                    handleRxGuide(type as Int?)
                }
            }
        }

        holderController = ActivityHolderController(param.holderControllerBinder)

        paintLoadingController.onViewApply({ it.setModelPainting() }) {
            it.showModelPaintLoading(param.modelDrawId)
        }
    }

    /**
     * Unregistering here drops the event observers added in onCreate, which would otherwise keep
     * this activity referenced.
     */
    override fun onDestroy() {
        super.onDestroy()
        paintGuideHelper.releaseClickAim()
        KidsRxBus.unregister(this)
    }

    override fun onPause() {
        // A pause can arrive before inflation has finished, when binding is still unset.
        if (this::binding.isInitialized) {
            binding.glSurfaceView.onActivityPause()
        }
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the param class name so a recreated page can restore the same model.
        outState.putParcelable(ModelPaintParam::class.java.name, param)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Each time the window regains focus under the princess graft, the current VIP flag is
        // posted with UNLOCK_ITEM_SELECT.
        if (hasFocus && GraftColoringPao.isPrincessGraft()) KidsRxBus.post(
            KidsEvent.UNLOCK_ITEM_SELECT,
            BBGraftManager.getInstance().isVip()
        )
    }

    /**
     * contentView加载完成后会回调此函数
     * */
    private suspend fun onContentViewCreated(rootView: View) {
        binding = ColorActivityModelPaintBinding.bind(rootView)
        // The holder is closed only after the binding exists, before the inflated root replaces
        // the loading view.
        holderController?.closeHolder()
        setContentView(rootView)

        // Views are set up first, listeners next and data last, because loading is the step that
        // can fail.
        initView(binding)
        initListener(binding)
        try {
            // On any error the page logs it, shows a toast in debug builds, finishes and returns,
            // so no back callback is added and no guides run.
            initData(binding)
        } catch (e: Throwable) {
            KidsLogUtil.printException(e)
            if (KidsAppUtil.isDebug) {
                KidsToastUtil.showToast(Toast.LENGTH_SHORT, "出现异常：${e.message}")
            }
            finish()
            return
        }

        // 监听返回事件
        onBackPressedDispatcher.addCallback(this, onBackPressedSaveCallback)

        paintLoadingController.waitProgressToEnd()

        // The holder view is removed after a 100 ms delay once progress has reached its end.
        activityCreateInitHandler.removeHolderViewDelay(100.milliseconds.inWholeMilliseconds)
        AioAdPoint.adLabel = "模特"

        // 检查是否出现付费页面
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            SubscribePao.showSubscribeInterstitialPopup(this, SubscribePopupExtra.Type.DressUp)
        }

        // With guides disabled, neither the brush animation nor any guide runs.
        if (PaintHelper.disableShowPaintGuide) return
        // fromBrush and showedGuide together decide in finally whether the brush selection is
        // restored.
        var fromBrush = false
        var showedGuide = false
        try {
            // 引导期间标记为 true，结束后在 finally 中还原
            AppGlobal.setValue(AppGlobal.Keys.catchEnabled, true)
            // 显示新笔刷动画
            if (PaintHelper.paintModeFlow.value == PaintMode.Brush) {
                binding.paletteLayout.playBrushEnterAnimation()
                fromBrush = true
            }

            // The scale guide runs on its own, independent of the color and brightness guides
            // below.
            if (paintGuideHelper.scanShowScaleGuideInNew) {
                paintGuideHelper.showScaleGuide(binding.glSurfaceView)
                SpKeyColor.newScaleGuideIsShowed = true
            }

            // 仅显示第一个引导
            if (paintGuideHelper.canShowColorGuide) {
                showFillColorGuide()
                showedGuide = true
            } else if (paintGuideHelper.canShowBrightnessGuide) {
                showBrightnessGuide()
                showedGuide = true
            }
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
        } finally {
            // Runs even when a guide throws, so catchEnabled never stays true after this method.
            AppGlobal.setValue(AppGlobal.Keys.catchEnabled, false)
            // For example, if the brush animation played but no guide was shown, the current
            // selection is left as it is.
            if (fromBrush && showedGuide) binding.paletteLayout.setBrushLastSelectPosition()
        }
    }

    /**
     * 初始化数据
     */
    private suspend fun initData(binding: ColorActivityModelPaintBinding) {
        // The palette list is built before the model loads.
        binding.paletteLayout.initPaletteList()
        binding.glSurfaceView.load(param)

        // 模型首次打开后保存记录
        try {
            // modelDrawId is recorded the first time the model opens; on later opens the list is
            // left unchanged.
            if (!SpKeyColor.openThemeList.contains(param.modelDrawId)) {
                val openThemeList = SpKeyColor.openThemeList.toMutableList()
                openThemeList.add(param.modelDrawId)
                // The copy is assigned back to the property, so the stored list is written through
                // its setter rather than mutated in place.
                SpKeyColor.openThemeList = ArrayList(openThemeList)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 初始化监听
     */
    private fun initListener(binding: ColorActivityModelPaintBinding) {
        // The save image acts as the scale button and the anchor for the scale state and guide.
        val scalePopupAim = binding.saveImage
        // A two-second fast-click guard keeps double taps from starting two saves.
        binding.backImage.setOnClickListener { btnView ->
            if (ClickUtils.isFastClick(btnView, 2000L)) {
                return@setOnClickListener
            }
            SoundManager.getInstance().playClick()
            lifecycleScope.launch {
                if (binding.glSurfaceView.saveRecord(param)) {
                    AioDiyPoint.reportModelPage("涂色", "上一步")
                    // 返回到换装页
                    if (param.fromDressUp && param.modelId.isNotEmpty()) {
                        ThemeHelper.openModelDressUpAct(
                            this@ModelPaintActivity,
                            ModelDressUpParam.Builder()
                                .withModelId(param.modelId)
                                .withModelPath(param.modelPath)
                                .withModelDrawId(param.modelDrawId)
                                .withPaintDrawId(param.paintDrawId)
                                .withPageFrom("模特涂色")
                                .build()
                        )
                    }
                    paintActivityHelper.handleBack()
                }
            }
        }
        // Index 0 comes back through onHostCall as handleScale.
        scalePopupAim.setOnClickListener(ModelPaintClickListener(this, 0))
        paintActivityHelper.setScaleStateListener(scalePopupAim)
        paintActivityHelper.setGlStackListener(binding.undoImage, binding.menuImage, binding.redoImage)
        // 点击动画
        paintGuideHelper.checkAndSetClickAnim(binding.contentLayout, binding.glSurfaceView)

        paintActivityHelper.setNextAnimHelper()

        paintActivityHelper.setGlStackListener(binding.undoImage, binding.menuImage, binding.redoImage)

        // Index 1 comes back through onHostCall as handleClear.
        binding.menuImage.setOnClickListener(ModelPaintClickListener(this, 1))

        binding.redoImage.setOnClickListener {
            binding.glSurfaceView.onForward()
        }

        binding.undoImage.setOnClickListener {
            binding.glSurfaceView.onRevoke()
        }
        binding.eraseImage.setOnClickListener {
            binding.glSurfaceView.setPaintErase()
        }

        // A resource picked in the palette goes straight to the GL view.
        binding.paletteLayout.onPaintResourceSelected = {
            binding.glSurfaceView.onResourceSelected(it)
        }
        binding.bgmPlayer.setOnClickListener { btnView ->
            if (ClickUtils.isFastClick(btnView, 800L)) {
                return@setOnClickListener
            }
            ViewClickEffect.onClick(btnView)
            paintActivityHelper.handleBgmPlayer()
        }
        //下一步
        binding.brushImage.setOnClickListener { btnView ->
            if (ClickUtils.isFastClick(btnView, 5000L)) {
                return@setOnClickListener
            }
            SoundManager.getInstance().playClick()
            paintLoadingController.reset()
            activityCreateInitHandler.showHolderViewWithDelay(20.seconds.inWholeMilliseconds)
            paintLoadingController.animStartTo(20)

            lifecycleScope.launch {
                AioDiyPoint.reportModelPage("涂色", "下一步")
                binding.glSurfaceView.openStickerPage(this@ModelPaintActivity, param)
                finish()
            }
        }
        binding.shareImage.setOnClickListener(IndexedClickListener(8))
        // The share image's selected state follows the debug flow for as long as lifecycleScope is
        // active.
        lifecycleScope.launch {
            AppGlobal.debugFlow.collect {
                binding.shareImage.isSelected = it
            }
        }
        lifecycleScope.launch {
            PaintHelper.paintModeFlow.collect {
                // The share image is visible in every mode except PaintMode.Normal.
                binding.shareImage.setVisibleIf(it != PaintMode.Normal)
            }
        }
    }

    private fun initView(binding: ColorActivityModelPaintBinding) {
        // Debug builds show the title text with each color picked on the GL view.
        if (KidsAppUtil.isDebug) {
            binding.titleText.setVisibleIf(true)
            lifecycleScope.launch {
                binding.glSurfaceView.pickColorFlow.collect {
                    binding.titleText.text = "选中颜色: $it"
                }
            }
        }
        // Index 9 selects the insets handler registered in the companion, which moves the toolbar
        // below the top inset.
        windowInsetsOwner.insetsLiveData.observe(this, WindowInsetsListener(binding, 9))
    }

    override fun isColorCreationActivity(): Boolean = true

    /** 缩放按钮（0）与清空按钮（1）的点击 */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        // Calls from any other sender, or with any other index, do nothing, and the result is
        // always null.
        if (from == ModelPaintClickListener::class.java) when (which) {
            0 -> paintActivityHelper.handleScale()
            1 -> paintActivityHelper.handleClear()
        }
        return null
    }

    private suspend fun showBrightnessGuide() {
        paintGuideHelper.showBrightnessGuide(binding.paletteLayout)
    }

    private suspend fun showFillColorGuide() {
        paintGuideHelper.showFillColorGuide(binding.paletteLayout, binding.glSurfaceView, binding.menuImage)
    }

    fun showScaleGuide() {
        paintGuideHelper.showScaleGuide(binding.glSurfaceView, binding.saveImage)
    }

    /**
     * 调试事件：延迟 500ms 后按类型显示对应引导
     */
    private suspend fun handleRxGuide(type: Int?) {
        delay(500)
        // Type 1 shows the color guide, 2 brightness, 8 the undo tip and 9 the scale guide; any
        // other value does nothing.
        when (type) {
            1 -> showFillColorGuide()

            2 -> showBrightnessGuide()

            8 -> paintGuideHelper.handleShowRevokePopTips(binding.bubbleView)

            9 -> showScaleGuide()

            else -> {}
        }
    }

    private fun handleShowRevokePopTips() {
        lifecycleScope.launch {
            // The flag is set before the tip shows, so later same-color events cannot start a
            // second tip while this one is showing.
            if (!SpKeyColor.isGuidePaintRevokeShowed) {
                // 第一次进入引导,显示引导动画
                SpKeyColor.isGuidePaintRevokeShowed = true
                paintGuideHelper.handleShowRevokePopTips(binding.bubbleView)
            }
        }
    }


    companion object {
        const val NO_VALUE = 0

        /**
         * Runs once, when the companion is first initialised, before any insets reach listener
         * index 9.
         */
        init {
            // WindowInsetsListener 9 (kept: the binding): the toolbar sits below the top inset, as the dress-up page's
            // top spacer takes it.
            HostLambda.register(WindowInsetsListener::class.java, 9) { _, _, args ->
                val toolbar = (HostLambda.current().arg(0) as ColorActivityModelPaintBinding).toolbarLayout
                (toolbar.layoutParams as android.view.ViewGroup.MarginLayoutParams).topMargin = (args[0] as androidx.core.graphics.Insets).top
                // Asks for a new layout pass so the changed margin takes effect.
                toolbar.requestLayout()
                null
            }
        }
    }

}
