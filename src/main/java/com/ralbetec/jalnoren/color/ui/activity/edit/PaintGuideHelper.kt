/*
 * Decides which painting-screen guides may appear and shows them. The boolean getters read
 * persisted SpKeyColor flags and ConfigInitHelper switches, and the show methods set those same
 * flags so each guide is offered once. The suspend show methods wrap a popup in
 * suspendCancellableCoroutine and resume only when it is dismissed, so a caller can run several
 * guides one after another in one coroutine. The click animation reuses the shared PagView from
 * KidsPagViewHelper: checkAndSetClickAnim moves it into the given root and drives it from the
 * surface's click callback, and releaseClickAim detaches it again.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import android.animation.Animator
import android.animation.ObjectAnimator
import android.opengl.GLSurfaceView
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.jalnoren.color.app.AppGlobal
import com.jalnoren.color.app.inithelper.config.ConfigInitHelper
import com.jalnoren.color.utils.imageloader.KidsGlideImageLoader
import com.jalnoren.color.utils.imageloader.KidsPagViewHelper
import com.jalnoren.color.utils.kt.removeFromParent
import com.jalnoren.color.utils.kt.setVisibleOrGone
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.widgets.pag.PagView
import com.jalnoren.service.coloring.api.base.ModuleCallBack
import com.lxj.xpopup.interfaces.SimpleCallback
import com.ralbetec.jalnoren.color.core.IPaintSurfaceView
import com.ralbetec.jalnoren.color.core.scale.ScaleState
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.ui.popup.guide.BrightnessGuidePopup
import com.ralbetec.jalnoren.color.ui.popup.guide.GuidePopup
import com.ralbetec.jalnoren.color.ui.popup.guide.ScaleGuidePopup
import com.ralbetec.jalnoren.color.ui.view.MessageBubbleView
import com.ralbetec.jalnoren.color.ui.view.palette.PaletteLayout
import com.ralbetec.jalnoren.color.util.px
import com.taldavex.magina.autolayout.AutoLayout

import kotlin.coroutines.resume

import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

import unnamed.FocusDelayRunnable

/**
 * getPageFrom is invoked on each read of canShowBrightnessGuide, so the brightness check sees the
 * current page source rather than a value captured at construction.
 */
class PaintGuideHelper(private val activity: AppCompatActivity, private val getPageFrom: () -> String) {
    /**
     * Fixed at Small and never reassigned, so getScanShowScaleGuide always asks for the level
     * after Small.
     */
    private val scaleState = ScaleState.Small

    /**
     * 展示撤销提示气泡，5秒后淡出
     */
    suspend fun handleShowRevokePopTips(tvMsgBubble: MessageBubbleView) {

        // The offset is applied after a layout pass, when the bubble has a size, and the listener
        // removes itself so later layouts do not apply it again.
        tvMsgBubble.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            @Suppress("DEPRECATION")
            override fun onGlobalLayout() {
                tvMsgBubble.viewTreeObserver.removeOnGlobalLayoutListener(this)
                tvMsgBubble.setOffsetRight(270f.px)
            }
        })

        val animator = ObjectAnimator.ofFloat(tvMsgBubble, "alpha", 0f, 1f)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Made visible when the fade starts so the 0-to-1 alpha change can be seen.
                tvMsgBubble.setVisibleOrGone(true)
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.duration = 500
        animator.start()

        // 5秒后再隐藏掉
        delay(5000)


        // The delay counts from the start of the 500 ms fade-in, so the bubble stays fully opaque
        // for about 4.5 s (5000 minus 500) before this fade-out begins.
        val animator2 = ObjectAnimator.ofFloat(tvMsgBubble, "alpha", 1f, 0f)
        animator2.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Hidden only after alpha has reached 0, so the fade-out is seen first.
                tvMsgBubble.setVisibleOrGone(false)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator2.duration = 500
        animator2.start()


    }


    /**
     * 判断是否显示缩放引导
     */
    fun getScanShowScaleGuide(): Boolean {
        val nextScaleState = ScaleState.getNextScaleLevel(scaleState)
        // Read as a Boolean, and when true it suppresses the scale guide.
        val skipScaleLevel = AppGlobal.debugFlow.value

        KidsLogUtil.log(
            Log.DEBUG,
            KidsLogTag.DrawColor,
            "缩放引导：展示过=%s, 当前缩放=%s, 下次缩放=%s，单指模式 = %s",
            SpKeyColor.isScaleGuideIsShowed,
            scaleState,
            nextScaleState,
            skipScaleLevel
        )
        // Once showScaleGuide(glSurfaceView, ivScale) has set this flag, the result is false
        // whatever the levels are.
        if (SpKeyColor.isScaleGuideIsShowed) return false
        // For example, if the level after Small is Small again, or the debug flow holds true, no
        // guide is shown.
        return nextScaleState != ScaleState.Small && !skipScaleLevel

    }

    /**
     * 判断是否显示新手缩放引导
     */
    val scanShowScaleGuideInNew: Boolean get() {

        KidsLogUtil.log(
            Log.DEBUG, KidsLogTag.DrawColor,
            "新手缩放引导：展示过=%s",
            SpKeyColor.isScaleGuideIsShowed
        )
        // Returns true until isNewScaleGuideIsShowed is set, and no method of this class sets it.
        return !SpKeyColor.isNewScaleGuideIsShowed
    }

    /**
     * 判断是否显示填色引导
     */
    val canShowColorGuide: Boolean get() {
        KidsLogUtil.log(
            Log.DEBUG,
            KidsLogTag.DrawColor,
            "填色引导：使用过=%s, 配置=%s",
            SpKeyColor.fillColorGuideIsShow,
            ConfigInitHelper.getInstance().guideSwitchConfig.colorGuideIsShow
        )

        // Both conditions must hold: the fill guide has not been marked shown, and the remote
        // switch allows it.
        return !SpKeyColor.fillColorGuideIsShow && ConfigInitHelper.getInstance()
            .guideSwitchConfig.colorGuideIsShow
    }


    /**
     * 判断是否显示特效引导
     */
    fun getCanShowEffectGuide(): Boolean {
        return false
    }

    /**
     * 判断是否显示明亮度引导
     */
    val canShowBrightnessGuide: Boolean get() {
        KidsLogUtil.log(
            Log.DEBUG,
            KidsLogTag.DrawColor, "明亮度引导：填色展示过=%s, 使用过=%s, 展示过=%s, 配置=%s",
            SpKeyColor.fillColorGuideIsShow,
            SpKeyColor.useBrightness,
            SpKeyColor.brightnessGuideIsShow
            , ConfigInitHelper.getInstance().guideSwitchConfig.brightnessGuideIsShow
        )
        // All five conditions must hold, so the brightness guide can only follow a fill-color
        // guide. For example, with the fill guide shown, brightness never used or guided, the
        // switch on and a page source other than this literal, the result is true. If any one of
        // them fails, the result is false.
        return getPageFrom.invoke() != "贴纸页"
                && ConfigInitHelper.getInstance().guideSwitchConfig.brightnessGuideIsShow
                && SpKeyColor.fillColorGuideIsShow
                && !SpKeyColor.useBrightness
                && !SpKeyColor.brightnessGuideIsShow
    }

    /**
     * 释放点击引导
     */
    fun releaseClickAim() {
        (if (KidsPagViewHelper.pagEnabled) KidsPagViewHelper.pagView else null).removeFromParent()
    }

    /**
     * 检查并设置点击动画
     */
    fun checkAndSetClickAnim(rootView: ViewGroup, glSurfaceView: IPaintSurfaceView) {
        // 开启了点击动画
        if (ConfigInitHelper.getInstance().developConfig.isClickAnimEnable && KidsGlideImageLoader.isAnimationEnabled()) {
            val params = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Width and height are both 158 AutoLayout units, overriding WRAP_CONTENT so the
            // animation gets a fixed square size.
            params.height = (AutoLayout.getUnitSize(null) * 158f).toInt()
            params.width = (AutoLayout.getUnitSize(null) * 158f).toInt()
            val pagView: PagView?
            if (KidsPagViewHelper.pagEnabled) {
                pagView = (KidsPagViewHelper.pagView)
            } else {
                pagView = null
            }

            if (pagView == null) return
            // The PagView is one shared instance, and a View can have only one parent. It is
            // therefore detached first, because addView would otherwise throw
            // IllegalStateException.
            pagView.removeFromParent()
            if (PagView.legacyAndroid) {
                // On legacy Android the view follows the activity lifecycle, and the observer is
                // added each time this branch runs.
                activity.lifecycle.addObserver(pagView)
            }
            // Index 1 places it just after the root's first child in drawing order, so it draws
            // above that child and below the later ones.
            rootView.addView(pagView, 1, params)
            // Each surface click posts a FocusDelayRunnable with the click coordinates to the
            // view's queue, so it runs on the UI thread after the current event.
            glSurfaceView.onClickListener = { x, y ->
                pagView.post(FocusDelayRunnable(pagView, x, y, 3))
            }
        }
    }

    /**
     * 展示亮度引导气泡
     */
    suspend fun showBrightnessGuide(layoutPalette: PaletteLayout) {
        val brightnessGuideView = layoutPalette.getBrightnessGuideView()
        // Both flags are set before the null check, so a missing guide view still counts as shown
        // and the guide is not offered again.
        SpKeyColor.brightnessGuideIsShow = true
        SpKeyColor.useBrightness = true
        if (brightnessGuideView == null) return
        suspendCancellableCoroutine<Unit> {
            val xPopup = BrightnessGuidePopup(activity, brightnessGuideView)
            xPopup.setXPopupCallback(object : SimpleCallback() {
                override fun onDismiss() {
                    // Guards against resuming a continuation that was cancelled or already
                    // resumed, which would throw IllegalStateException.
                    if (!it.isCancelled && !it.isCompleted) {
                        it.resume(Unit)
                    }
                }
            })
            xPopup.show()
        }

    }

    /**
     * 展示填色引导气泡
     */
    suspend fun showFillColorGuide(
        layoutPalette: PaletteLayout,
        glSurfaceView: IPaintSurfaceView,
        ivFill: ImageView
    ) {
        suspendCancellableCoroutine<Unit> {
            // If the image loader is not initialized, the guide is skipped but still marked shown,
            // and the coroutine resumes at once.
            if (!KidsGlideImageLoader.sInitialized) {
                SpKeyColor.fillColorGuideIsShow = true
                it.resume(Unit)
                return@suspendCancellableCoroutine
            }
            // The guide view arrives through a callback, and if onResult is never called the
            // coroutine stays suspended until it is cancelled.
            layoutPalette.getGuideView(
                0,
                1,
                object : ModuleCallBack<View> {
                    override fun onResult(result: View?) {
                        // The cast requires the surface view to be a GLSurfaceView and throws
                        // ClassCastException otherwise. The result may be null and is passed on as
                        // it is.
                        val xPopup = GuidePopup(activity, result, glSurfaceView as GLSurfaceView, ivFill)
                        xPopup.setXPopupCallback(object : SimpleCallback() {
                            override fun onDismiss() {
                                if (!it.isCancelled && !it.isCompleted) {
                                    it.resume(Unit)
                                }
                            }
                        })
                        xPopup.show()
                        // Marked shown right after show rather than on dismiss, so the guide is
                        // not offered again even if the screen closes while it is open.
                        SpKeyColor.fillColorGuideIsShow = true
                    }
                })
        }

    }

    /**
     * 展示缩放引导气泡
     */
    suspend fun showScaleGuide(glSurfaceView: IPaintSurfaceView) {
        // Unlike the overload below, this neither touches isScaleGuideIsShowed nor checks the
        // config switch, and it returns only when the popup is dismissed.
        suspendCancellableCoroutine<Unit> {
            val scalePopUp = ScaleGuidePopup(activity, glSurfaceView as View)
            scalePopUp.setXPopupCallback(object : SimpleCallback() {
                override fun onDismiss() {
                    if (!it.isCancelled && !it.isCompleted) {
                        it.resume(Unit)
                    }
                }
            })
            scalePopUp.show()
        }
    }

    /**
     * 标记缩放引导已展示，配置允许时弹出缩放引导（不等待关闭）
     */
    fun showScaleGuide(glSurfaceView: IPaintSurfaceView, ivScale: ImageView) {
        // The flag is set even when the config switch is off, so getScanShowScaleGuide returns
        // false from then on.
        SpKeyColor.isScaleGuideIsShowed = true
        // 是否允许展示缩放引导
        val allowShowScaleGuide = ConfigInitHelper.getInstance().developConfig.isScaleGuidePagEnable
        if (allowShowScaleGuide) {
            // Shown without waiting for dismissal, and ivScale is not used here.
            ScaleGuidePopup(activity, glSurfaceView as View).show()
        }
    }
}
