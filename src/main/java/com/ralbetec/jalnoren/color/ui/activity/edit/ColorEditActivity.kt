/*
 * Hosts the painting editor. onCreate parses the open parameters, wires the toolbar buttons to
 * PaintActivityHelper and the GL surface view, and starts ThemeLoadingView. When loading succeeds,
 * onThemeLoaded fills the palette, loads the drawing into the GL view and records the opened theme
 * off the main thread, then may show a subscribe popup and first-run guides. Back presses go
 * through two dispatcher callbacks: one swallows presses while rendering, and the other,
 * registered only once a theme item exists, saves before finishing. The helpers read openParam and
 * binding through lambdas, so they see the value parsed in onCreate rather than the default set at
 * construction.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.view.Window
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.jalnoren.color.analytics.point.ad.AioAdPoint
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.app.AppGlobal
import com.jalnoren.app.IPageIdentify
import com.jalnoren.color.base.activity.BaseActivity
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.KidsUIUtil
import com.jalnoren.color.utils.UIUtil
import com.jalnoren.color.utils.crash.exceptionHandler
import com.jalnoren.color.utils.imageloader.KidsPagViewHelper
import com.jalnoren.color.utils.kt.AppDispatchers
import com.jalnoren.color.utils.kt.disposePagView
import com.jalnoren.color.utils.kt.px
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.utils.thread.KidsThreadUtil
import com.jalnoren.plugin.color.databinding.ColorActivityEditBinding
import com.jalnoren.service.coloring.api.graft.coloring.GraftColoringPao
import com.jalnoren.service.coloring.api.pay.SubscribePao
import com.jalnoren.service.coloring.api.pay.bean.SubscribePopupExtra
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.color.core.constant.PaintMode
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.helper.ThemeDataHelper
import com.ralbetec.jalnoren.color.ui.view.ThemeLoadingView
import com.ralbetec.jalnoren.color.util.collectIn
import com.ralbetec.jalnoren.color.util.helper.PaintHelper
import com.ralbetec.jalnoren.graft.BBGraftManager
import com.taldavex.magina.autolayout.AutoLayout
import java.lang.ref.SoftReference
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ClickSoundPlayer

class ColorEditActivity : BaseActivity(), IPageIdentify.IPaintPage {

    /**
     * Starts as a default and is replaced in onCreate by the value parsed from the intent or saved
     * state; onSaveInstanceState writes it back out.
     */
    var openParam = EditPageOpenParam()
    val guideHelper = PaintGuideHelper(this) { openParam.pageFrom }
    val paintHelper = PaintActivityHelper(
        this,
        { openParam.themeId },
        { openParam.drawId },
        { binding.glSurfaceView },
        { binding.ivSave })

    /**
     * Inflated on first access; the helper lambdas above read it only when they are called, not
     * during construction.
     */
    val binding: ColorActivityEditBinding by lazy {
        ColorActivityEditBinding.inflate(layoutInflater)
    }

    /**
     * While enabled, it consumes back presses and does nothing; onThemeLoaded enables it only for
     * the rendering steps, and its finally block turns it off again.
     */
    val backPressCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() = Unit
    }

    /**
     * Registered only after a theme item is found; it finishes only when saveRecord reports
     * success, so a failed save keeps the page open.
     */
    val backPressSaveCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                lifecycleScope.launch {
                    if (binding.glSurfaceView.saveRecord(openParam)) {
                        finish()
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        KidsUIUtil.adaptToWindow(this)
        super.onCreate(savedInstanceState)
        // Parsed before setContentView and before any listener can fire, since every handler below
        // reads openParam.
        openParam = EditPageOpenParam.CREATOR.parse(intent, savedInstanceState)
        setContentView(binding.root)

        binding.ivBack.setOnClickListener {
            lifecycleScope.launch {
                saveAndHandleBack()
            }
        }
        binding.ivScale.setOnClickListener { paintHelper.handleScale() }
        paintHelper.setScaleStateListener(binding.ivScale)

        guideHelper.checkAndSetClickAnim(binding.contentLayout, binding.glSurfaceView)

        paintHelper.setGlStackListener(binding.ivClear, binding.ivgRevoke, binding.ivForward)

        // Taps within 2000 ms of the previous one are dropped, so the dump and page switch run at
        // most once per burst of taps.
        binding.ivSave.setOnClickListener { view ->
            if (ClickUtils.isQuickClick(view, 2000L)) return@setOnClickListener
            SoundManager.getInstance().playClick()
            // Dumps the sticker page, shows the loading view advanced to 20, opens the sticker
            // editor, and only then finishes; an exception in any step goes to exceptionHandler
            // and skips finish.
            lifecycleScope.launch(exceptionHandler) {
                binding.layoutPalette.onDumpStickerPage()
                binding.loadingView.resetProgress()
                binding.loadingView.setVisible(true)
                binding.loadingView.progressToLoad(20)
                binding.glSurfaceView.openEditStickerPage(this@ColorEditActivity)
                finish()
            }
        }
        binding.ivForward.setOnClickListener { paintHelper.handleForward() }
        binding.ivTouch.setOnClickListener { paintHelper.handleTouch() }
        binding.ivgRevoke.setOnClickListener { paintHelper.handleRevoke() }
        binding.ivClear.setOnClickListener { paintHelper.handleClear() }
        binding.layoutPalette.onPaintResourceSelected = { resource ->
            binding.glSurfaceView.onResourceSelected(resource)
        }
        // Uses a shorter 800 ms guard than the save button.
        binding.ivBgmPlayer.setOnClickListener { view ->
            if (ClickUtils.isQuickClick(view, 800L)) return@setOnClickListener
            ClickSoundPlayer.play(view)
            paintHelper.handleBgmPlayer()
        }
        binding.ivRandomFill.setOnClickListener { paintHelper.handleRandomFill() }

        // 加载主题数据
        backPressCallback.isEnabled = false
        binding.loadingView.setShowProgressText(true)
        binding.loadingView.load(openParam, object : ThemeLoadingView.CallBack {
            override fun onLoadingSuccess(
                themeLoadingView: ThemeLoadingView?
            ) {
                // The callback can arrive after the page has started closing; returning here keeps
                // the theme from loading into a finished activity.
                if (isFinishing || isDestroyed) return
                // On low-end devices, Glide's memory cache is cleared before rendering starts.
                if (UIUtil.isLowPhoneLevel()) {
                    try {
                        Glide.get(this@ColorEditActivity).clearMemory()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Runs onThemeLoaded in a coroutine that waits until the lifecycle is at least
                // CREATED.
                lifecycleScope.launchWhenCreated {
                    onThemeLoaded(themeLoadingView)
                }
                // no theme item: the saving back callback is not registered
                if (!loadBgCurrent(openParam.themeId)) return
                // The dispatcher calls the most recently added enabled callback first, so the
                // order of registration relative to backPressCallback decides which one handles a
                // press when both are enabled.
                onBackPressedDispatcher.addCallback(
                    this@ColorEditActivity,
                    backPressSaveCallback
                )
            }

            // A failed load closes the page.
            override fun onLoadingFail() {
                finish()
            }
        })

        // Selects in the palette the color id posted on the bus.
        KidsRxBus.observeEvent(this, KidsEvent.DRAW_SAME_COLOR) { colorId: Any? ->
            binding.layoutPalette.selectColor(colorId)
        }
        // Guide triggers from the bus exist only in debug builds.
        if (KidsAppUtil.isDebug) {
            KidsRxBus.observeEvent(this, KidsEvent.SHOW_GUIDE_DEBUG) { type: Any? ->
                lifecycleScope.launch {
                    showGuideForDelay(type as Int?)
                }
            }
        }

        lifecycleScope.launch {
            AppGlobal.debugFlow.collect { show ->
                binding.ivRandomFill.isSelected = show
            }
        }
        // The random fill button is hidden in Normal mode and shown in every other mode.
        PaintHelper.paintModeFlow.collectIn(lifecycleScope) {
            binding.ivRandomFill.setVisible(it != PaintMode.Normal)
        }

        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    override fun notifyNotchUpdate(bottomLeft: Int, top: Int, bottomRight: Int, cutoutMode: Int) {
        super.notifyNotchUpdate(bottomLeft, top, bottomRight, cutoutMode)
        (binding.topLayout.layoutParams as ViewGroup.MarginLayoutParams).run {
            // Top margin is the scaled 54 plus half the notch top, with top / 2 done in integer
            // math; for scale 1.5 and top 81, 81f + 40 gives 121.
            topMargin = (AutoLayout.getScale(null) * 54f + top / 2).toInt()
            binding.topLayout.requestLayout()
        }
        binding.paintModeSwitch.let { paintModeSwitchView ->
            (paintModeSwitchView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { mlp ->
                mlp.topMargin = 56.px() + (top / 2)
                // Reassigning layoutParams requests a new layout; a switch whose params are not
                // margin params is left untouched.
                paintModeSwitchView.layoutParams = mlp
            }
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores openParam so that the parse in onCreate can restore it after recreation.
        openParam.setupBundle(outState)
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Each time the window regains focus under princess graft, the current VIP state is posted
        // with UNLOCK_ITEM_SELECT.
        if (hasFocus && GraftColoringPao.isPrincessGraft()) {
            KidsRxBus.post(KidsEvent.UNLOCK_ITEM_SELECT, BBGraftManager.getInstance().isVip)
        }
    }


    /**
     * Returns false only when no theme item exists for id; otherwise it returns true, even if the
     * Glide load throws or fails. The loaded picture goes into AppGlobal.cachedRef as a
     * SoftReference, so it can be dropped under memory pressure.
     */
    private fun loadBgCurrent(id: String): Boolean {
        // 先加载大图
        try {
            val themeItem = ThemeDataHelper.getThemeItem(id) ?: return false
            Glide.with(binding.loadingView).load(themeItem.picUrl)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable, transition: Transition<in Drawable>?
                    ) {
                        AppGlobal.cachedRef = SoftReference(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * The inner catch handles render failures by finishing and reporting the fixed "其他" result,
     * and the outer finally disables backPressCallback on both paths. Only after success does it
     * set the ad label, maybe show the subscribe popup, store the last theme id and run the
     * guides.
     */
    private suspend fun onThemeLoaded(themeLoadingView: ThemeLoadingView?) {
        try {
            try {
                backPressCallback.isEnabled = true
                // 开始渲染数据
                binding.layoutPalette.initPaletteList()
                binding.contentLayout.setVisible(true)
                binding.glSurfaceView.load(openParam.themeId, openParam.drawId, openParam.themeAssets)
                // recordOpenTheme writes preference values, so it runs on the mmkv worker
                // dispatcher.
                withContext(AppDispatchers.mmkvWorker.value) {
                    recordOpenTheme()

                }
                themeLoadingView?.progressToEnd()
                binding.glSurfaceView.enterScale()//加载完成动画
            } catch (e: Exception) {
                e.printStackTrace()

                finish()
                AioClickPoint.commonItemClickResult(
                    "其他", openParam.themeId
                )
                MainSharjahPoint.reportMainClickPaint(
                    openParam.sort,
                    openParam.cover,
                    "其他",
                    openParam.themeId,
                    openParam.label,
                    openParam.order
                )
                return
            }
        } finally {
            backPressCallback.isEnabled = false
        }
        AioAdPoint.adLabel = "画作"
        // The subscribe popup is shown only if the page is still resumed after the suspending
        // steps above.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            SubscribePao.showSubscribeInterstitialPopup(
                this, SubscribePopupExtra.Type.Paint
            )
        }
        withContext(AppDispatchers.mmkvWorker.value) {
            ThemeDataHelper.setLastUpdateThemeId(openParam.themeId)
        }
        if (PaintHelper.disableShowPaintGuide) {
            return
        }
        // These flags let the finally block restore the brush selection only when the brush
        // animation and at least one guide both ran.
        var brushEnterAnimPlayed = false
        var guideShown = false
        try {
            // catchEnabled is on only while the guides run, and it is reset in finally even if one
            // of them throws.
            AppGlobal.setValue(AppGlobal.Keys.catchEnabled, true)
            if (PaintHelper.paintModeFlow.value == PaintMode.Brush) {
                binding.layoutPalette.playBrushEnterAnimation()
                brushEnterAnimPlayed = true
            }
            if (guideHelper.scanShowScaleGuideInNew) {
                guideHelper.showScaleGuide(binding.glSurfaceView)
                SpKeyColor.newScaleGuideIsShowed = true
                guideShown = true
            }
            // The color and brightness guides are exclusive; the color guide wins when both are
            // allowed.
            if (guideHelper.canShowColorGuide) {
                guideHelper.showFillColorGuide(
                    binding.layoutPalette, binding.glSurfaceView, binding.ivForward
                )
                guideShown = true
            } else if (guideHelper.canShowBrightnessGuide) {
                guideHelper.showBrightnessGuide(binding.layoutPalette)
                guideShown = true
            }
        } catch (e: Exception) {
            KidsLogUtil.e(e)
        } finally {
            AppGlobal.setValue(AppGlobal.Keys.catchEnabled, false)
            if (brushEnterAnimPlayed && guideShown) {
                binding.layoutPalette.setBrushLastSelectPosition()
            }
        }
    }

    override fun onPause() {
        // The GL view is told to pause before the base class pauses.
        binding.glSurfaceView.onActivityPause()
        super.onPause()
    }

    /**
     * After the base finish, it fires the exit event, disposes the shared PAG view and clears
     * PaintHelper's cache through KidsThreadUtil.runOnSubLoop.
     */
    override fun finish() {
        super.finish()
        paintHelper.paintDrawExitEvent.run()
        KidsPagViewHelper.pagView.disposePagView()
        KidsThreadUtil.runOnSubLoop { PaintHelper.clearCache() }
    }

    private fun recordOpenTheme() {
        // Adds themeId once: with [a, b], opening c gives [a, b, c], while opening a leaves the
        // list as is. A new list is assigned so that the property setter runs.
        val contains = openParam.themeId in SpKeyColor.openThemeList
        if (!contains) {
            SpKeyColor.openThemeList = ArrayList(SpKeyColor.openThemeList + openParam.themeId)

        }
        // Launch analytics are sent only when sort is neither null nor empty.
        if (!TextUtils.isEmpty(openParam.sort)) {
            AioClickPoint.commonItemClickResult("正常启动", openParam.themeId)
            MainSharjahPoint.reportMainClickPaint(
                openParam.sort,
                openParam.cover,
                "正常启动",
                openParam.themeId,
                openParam.label,
                openParam.order
            )
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the bus observers this page registered in onCreate.
        KidsRxBus.unregister(this)
        KidsPagViewHelper.pagView.disposePagView()
    }

    fun getStickerChanged() = openParam.stickerChanged
}
