/*
 * Runs a sticker painting screen on top of the shared paint-edit base. It supplies a custom
 * loading view as the content, binds the layout, and gives the base the GL sticker surface. When
 * the view is ready it loads the theme's sticker resource and waits for the loading animation. It
 * then may show a subscription popup and runs first-use guides. The back button plays completion
 * on the surface behind the loading progress, and inset changes come back in through onHostCall
 * with code 11.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import com.jalnoren.color.analytics.point.ad.AioAdPoint
import com.jalnoren.color.app.AppGlobal
import com.jalnoren.app.IPageIdentify
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.crash.exceptionHandler
import com.jalnoren.color.utils.kt.px
import com.jalnoren.color.utils.kt.setVisibleIf
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorActivityStickerPaintBinding
import com.jalnoren.service.coloring.api.graft.coloring.GraftColoringPao
import com.jalnoren.service.coloring.api.pay.SubscribePao
import com.jalnoren.service.coloring.api.pay.bean.SubscribePopupExtra
import com.ralbetec.jalnoren.color.core.PaintParam
import com.ralbetec.jalnoren.color.core.constant.PaintMode
import com.ralbetec.jalnoren.color.core.sticker.StickerPaintGLSurfaceView
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.helper.ThemePathHelper
import com.ralbetec.jalnoren.color.ui.view.PaintLoadingView
import com.ralbetec.jalnoren.color.util.helper.PaintHelper
import com.ralbetec.jalnoren.graft.BBGraftManager
import kotlinx.coroutines.launch
import unnamed.ClickRunnable
import unnamed.WindowInsetsListener
import com.jalnoren.color.utils.FileUtils

//贴纸绘画页面
class StickerPaintEditActivity : BasePaintEditActivity<ColorActivityStickerPaintBinding>(),
    IPageIdentify.IPaintPage {

    /**
     * Created lazily and shared by the content view, onCreate, the load sequence and the back
     * action, so every progress call drives this one view.
     */
    private val pageLoadingView by lazy { PaintLoadingView(this).apply { setShowProgressText(true) } }

    override fun createViewBinding(rootView: View): ColorActivityStickerPaintBinding {
        return ColorActivityStickerPaintBinding.bind(rootView)
    }

    override fun createContentView(): View {
        return pageLoadingView // 设置自定义 loading 页面
    }

    override fun getLayoutId(): Int {
        return R.layout.color_activity_sticker_paint
    }

    override val paintSurfaceView: StickerPaintGLSurfaceView
        get() = binding.paintSurface

    override fun onViewReady() {
        super.onViewReady()
        initData()
        binding.undoButton.visibility = View.GONE
        binding.backButton.setOnClickListener {
            // The 5000 ms window drops repeated taps while the completion sequence below is still
            // running.
            if (ClickUtils.isFastClick(it, 5000L)) return@setOnClickListener
            SoundManager.getInstance().playClick()
            // Progress is reset and animated toward 50 while showComplete runs, then reset again
            // and driven to the end.
            lifecycleScope.launch(exceptionHandler) {
                pageLoadingView.resetProgress()
                pageLoadingView.animStartTo(50)
                binding.paintSurface.showComplete(openParam)
                pageLoadingView.resetProgress()
                pageLoadingView.processToEnd()
            }
        }
        binding.saveButton.setOnClickListener(ClickRunnable(19))
        // Keeps the save button's selected state in step with debugFlow for as long as the
        // lifecycle scope lives.
        lifecycle.coroutineScope.launch {
            AppGlobal.debugFlow.collect {
                binding.saveButton.isSelected = it
            }
        }
        // Code 11 routes each inset update back into onHostCall below.
        windowInsetsOwner.insetsLiveData.observe(this, WindowInsetsListener(this, 11))
        lifecycle.coroutineScope.launch {
            // The save button is hidden in Normal mode and shown in every other mode.
            PaintHelper.paintModeFlow.collect { binding.saveButton.setVisibleIf(it != PaintMode.Normal) }
        }
    }

    /** WindowInsetsListener 11: the paint mode switch sits below half the top inset, as on the colouring page; the rest goes to the base. */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        // Calls from other senders, or with another code, are handled by the base.
        if (from != WindowInsetsListener::class.java || which != 11) return super.onHostCall(from, which, args)
        (binding.paintModeSwitch.layoutParams as? ViewGroup.MarginLayoutParams)?.let { mlp ->
            mlp.topMargin = 56.px() + (args[0] as Insets).top / 2
            // With a top inset of 48 px the margin becomes 56.px() plus 24; assigning the params
            // back makes the view apply it, and params of any other type leave the switch
            // untouched.
            binding.paintModeSwitch.layoutParams = mlp
        }
        return null
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the sticker style and starts progress toward 70 before any data is loaded.
        pageLoadingView.setStickerPainting()
        pageLoadingView.setProcess(70, 2000)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs on every regain of focus in princess graft mode and posts the current VIP state for
        // item selection.
        if (hasFocus && GraftColoringPao.isPrincessGraft()) {
            KidsRxBus.post(KidsEvent.UNLOCK_ITEM_SELECT, BBGraftManager.getInstance().isVip)
        }
    }

    private fun initData() {
        // Any exception while loading, waiting, showing the popup or running guides is logged and
        // closes the page.
        lifecycle.coroutineScope.launch {
            try {
                openPainting()
                // Waits up to 5000 ms for the sticker animation frame before labelling the ad
                // point and offering the popup.
                pageLoadingView.waitStickerAnimFrame(5 * 1000L)
                AioAdPoint.adLabel = "贴纸"
                // The popup is only shown if the page is still resumed after the wait.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    SubscribePao.showSubscribeInterstitialPopup(
                        this@StickerPaintEditActivity,
                        SubscribePopupExtra.Type.StickerPaint
                    )
                }
                // Returning here skips all guides.
                if (PaintHelper.disableShowPaintGuide) return@launch // 不引导
                checkGuideShow()
            } catch (e: Exception) {
                KidsLogUtil.printException(e)
                finish()
            }
        }
    }

    private suspend fun openPainting() {
        // The palette is filled before the resource checks, so it runs even when the page then
        // finishes.
        binding.paletteLayout.initPaletteList()

        val resPath = ThemePathHelper.getStickerResPath(openParam.themeId)

        // An empty path or a missing file finishes the page without loading; neither case throws.
        if (resPath.isNullOrEmpty()) {
            finish()
            return
        }
        if (!FileUtils.isFileExists(resPath)) {
            finish()
            return
        }
        // 加载初始图片
        val param = PaintParam(openParam.themeId, openParam.drawId, resPath, openParam.themeAssets)
        binding.paintSurface.load(param)
        // The theme id is added once, and a new list is assigned so the setter stores the change.
        if (!SpKeyColor.openThemeList.contains(openParam.themeId)) {
            SpKeyColor.openThemeList =
                ArrayList(SpKeyColor.openThemeList + openParam.themeId)
        }
    }

    private suspend fun checkGuideShow() {
        // These flags record whether the brush animation and the scale guide ran, for the cleanup
        // in finally.
        var hasChangeBrush = false
        var hasShowGuide = false
        try {
            // catchEnabled is true only while guides run; finally resets it even if a guide
            // throws.
            AppGlobal.setValue(AppGlobal.Keys.catchEnabled, true)
            // 画笔引导
            if (PaintHelper.paintModeFlow.value == PaintMode.Brush) {
                hasChangeBrush = true
                binding.paletteLayout.playBrushEnterAnimation()
            }
            if (paintGuideHelper.scanShowScaleGuideInNew) {
                paintGuideHelper.showScaleGuide(paintSurfaceView, ivScale)
                SpKeyColor.newScaleGuideIsShowed = true
                hasShowGuide = true
            }
            //填充与亮度
            if (paintGuideHelper.canShowColorGuide) {
                paintGuideHelper.showFillColorGuide(layoutPalette, paintSurfaceView, ivgRevoke)
            } else if (paintGuideHelper.canShowBrightnessGuide) {
                paintGuideHelper.showBrightnessGuide(layoutPalette)
            }
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
        } finally {
            AppGlobal.setValue(AppGlobal.Keys.catchEnabled, false)
            // The last brush selection is restored only when both the brush animation and the
            // scale guide were shown.
            if (hasChangeBrush && hasShowGuide) {
                binding.paletteLayout.setBrushLastSelectPosition()
            }
        }
    }

}
