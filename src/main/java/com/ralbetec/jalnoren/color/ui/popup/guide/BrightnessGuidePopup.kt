/*
 * Runs a guide that shows how to use a ColorSlider. It waits for the slider's first layout, cuts a
 * padded focus hole around it in the blurred background, and places an arrow PAG view above the
 * slider and a finger view just below its top edge. An animator chain then slides the finger up
 * from below the screen and runs a loop. The loop swipes right with the arrow at 0°, pauses,
 * swipes left with the arrow at 180°, pauses again, and restarts itself when it ends. The
 * animators are kept in fields so that onDismiss can stop the loop.
 */
package com.ralbetec.jalnoren.color.ui.popup.guide

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalnoren.color.utils.KidsUIUtil
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.color.widgets.pag.PagView
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import com.lxj.xpopup.enums.PopupAnimation
import com.ralbetec.jalnoren.color.ui.view.palette.ColorSlider
import com.ralbetec.jalnoren.color.util.getPx
import com.taldavex.magina.autolayout.AutoLayout
import unnamed.PopupKeys

class BrightnessGuidePopup(context: Context, val colorSlider: ColorSlider) : BaseGuidePopup(context) {

    /**
     * Outer set made of the finger's entry animation followed by the loop. Any older set is
     * cancelled before this one replaces it, and the set is cancelled again and cleared on
     * dismiss.
     */
    var sliderAnimator: AnimatorSet? = null
    /**
     * Lazy, so each view is looked up on first access after the layout is inflated, then reused.
     */
    private val fingerLazy = lazy { getView<View>(R.id.finger_iv) }
    private val guideArrowLazy = lazy { getView<PagView>(R.id.guide_arrow) }
    /**
     * Holds the looping set so that onDismiss can remove its restart listener before cancelling
     * it.
     */
    var mainAnimatorSet: AnimatorSet? = null

    init {
        // The popup runs no animation of its own; the finger and arrow animators below provide all
        // the motion.
        isShowShadow = false
        popupAnimation = PopupAnimation.NoAnimation
    }

    override fun dismiss() {
        super.dismiss()
        // Pauses the arrow's playback when the popup closes. This also forces the lazy lookup if
        // it has not happened yet.
        guideArrowLazy.value.pause()
    }

    override fun getLayoutId() = R.layout.color_popup_guide_brightness

    override fun getGuideType() = "明暗度"

    /**
     * Position and size are zero before layout, so all measuring and animation setup is put off
     * until the slider's first global layout.
     */
    override fun initPopup(popupView: BaseXPopupView) {
        super.initPopup(popupView)
        backgroundView.setBlur(3)
        backgroundView.setRoundRadius(1f)
        //播放滑块引导动画
        colorSlider.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removes the listener at once so the setup runs only once. Without this, every
                // relayout would rebuild and restart the animators.
                colorSlider.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val intArray = IntArray(2)
                colorSlider.getLocationInWindow(intArray)
                // Pads the focus rect by getPx(5) on each side. For example, if getPx(5) were 5
                // and the slider sat at (100,400) with a size of 600x60, the rect would be
                // (95,395) to (705,465). The callback dismisses the guide.
                val focusX = intArray[0] - getPx(5)
                val focusY = intArray[1] - getPx(5)
                backgroundView.setFocusPosition(
                    colorSlider.height,
                    focusX,
                    focusY,
                    intArray[0] + colorSlider.width + getPx(5),
                    intArray[1] + colorSlider.height + getPx(5)
                ) { _, _, _ -> dismiss() }
                // The finger's left margin is getPx(35) left of the slider's window x.
                val fingerLeft = (intArray[0] - getPx(35))
                //手指起点x
                val x1 = colorSlider.updateValue(0.5f)
                //指示箭头
                val logo = guideArrowLazy.value
                val logoLayoutParams = logo.layoutParams
                if (logoLayoutParams is ConstraintLayout.LayoutParams) {
                    // Raises the arrow getPx(80) above the slider's top.
                    logoLayoutParams.topMargin = intArray[1] - getPx(80)
                    logo.layoutParams = logoLayoutParams
                }
                //手指
                val finger = fingerLazy.value
                val fingerLayoutParams = finger.layoutParams
                if (fingerLayoutParams is ConstraintLayout.LayoutParams) {
                    fingerLayoutParams.leftMargin = fingerLeft
                    fingerLayoutParams.topMargin = intArray[1] + getPx(10)
                    finger.layoutParams = fingerLayoutParams
                }
                val bounds = KidsUIUtil.cachedBounds
                // Translating down by the distance from the slider's top to the screen height
                // starts the finger below the screen bottom. For example, with a screen height of
                // 2000 and a slider top of 1500, translationY is 500, so the finger's top moves
                // from 1500+getPx(10) to 2000+getPx(10).
                val fingerStart = AutoLayout.screenHeight.toFloat() - intArray[1]
                fingerLazy.value.translationY = fingerStart
                // Sets the starting x to the value for 0.5, the fraction where every swipe begins
                // and ends, so the loop starts where the entry animation leaves the finger.
                fingerLazy.value.translationX = x1
                guideArrowLazy.value.setAssetsPath("pag/guide_brightness_arrow.pag")

                //进入动画
                val enterDy = ObjectAnimator.ofFloat(fingerLazy.value, "translationY", fingerStart, 0f).setDuration(165)
                val loopSet = AnimatorSet()
                // Turns each animated fraction into translationX through colorSlider.updateValue,
                // so the finger follows the slider's mapping.
                val update = { animator: ValueAnimator ->
                    fingerLazy.value.translationX = colorSlider.updateValue(animator.animatedValue as Float)
                }

                //第一次滑动: 箭头朝向 0 度, 手指 0.5 -> 0.8 -> 0.5
                val firstSwipeSet = AnimatorSet()
                // Steps the arrow through frames 0 to 30 over 990 ms. The start callback resets
                // alpha, rotation and frame and shows the arrow, because the previous pass left it
                // faded and hidden.
                val firstArrowFrames = ValueAnimator.ofInt(0, 30).setDuration(990)
                firstArrowFrames.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        logo.setVisible(false)
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                        logo.alpha = 1f
                        logo.rotation = 0f
                        logo.setCurrentFrame(0)
                        logo.setVisible(true)
                    }

                })
                firstArrowFrames.addUpdateListener {
                    logo.setCurrentFrame(it.animatedValue as Int)
                }
                // Holds for 720 ms, then fades over 260 ms. The fade ends at 980 ms, just before
                // the 990 ms frame animation ends and hides the arrow.
                val firstArrowFade = AnimatorSet()
                firstArrowFade.playSequentially(
                    createHolderAnimator(720),
                    ObjectAnimator.ofFloat(logo, "alpha", 1f, 0f).setDuration(260)
                )
                // The finger waits 330 ms, then moves out and back over 1320 ms. The swipe set
                // therefore lasts 1650 ms, its longest child.
                val firstFingerSet = AnimatorSet()
                val firstFingerDelay = createHolderAnimator(330)
                val firstFingerMove = ValueAnimator.ofFloat(0.5f, 0.8f, 0.5f)
                firstFingerMove.duration = 1320
                firstFingerMove.addUpdateListener { update(it) }
                firstFingerSet.playSequentially(firstFingerDelay, firstFingerMove)
                firstSwipeSet.playTogether(firstArrowFrames, firstArrowFade, firstFingerSet)

                val swipeInterval = createHolderAnimator(330)

                //第二次滑动: 箭头朝向 180 度, 手指 0.5 -> 0.2 -> 0.5
                val secondSwipeSet = AnimatorSet()
                val secondArrowFrames = ValueAnimator.ofInt(0, 30).setDuration(990)
                secondArrowFrames.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        logo.setVisible(false)
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                        logo.alpha = 1f
                        logo.setCurrentFrame(0)
                        // A rotation of 180° points the same frames the other way for the leftward
                        // swipe.
                        logo.rotation = 180f
                        logo.setVisible(true)
                    }

                })
                secondArrowFrames.addUpdateListener {
                    logo.setCurrentFrame(it.animatedValue as Int)
                }
                val secondArrowFade = AnimatorSet()
                secondArrowFade.playSequentially(
                    createHolderAnimator(720),
                    ObjectAnimator.ofFloat(logo, "alpha", 1f, 0f).setDuration(260)
                )
                val secondFingerSet = AnimatorSet()
                val secondFingerDelay = createHolderAnimator(330)
                val secondFingerMove = ValueAnimator.ofFloat(0.5f, 0.2f, 0.5f)
                secondFingerMove.duration = 1320
                secondFingerMove.addUpdateListener { update(it) }
                secondFingerSet.playSequentially(secondFingerDelay, secondFingerMove)
                secondSwipeSet.playTogether(secondArrowFrames, secondArrowFade, secondFingerSet)

                // One cycle lasts 1650 + 330 + 1650 + 660 = 4290 ms.
                loopSet.playSequentially(firstSwipeSet, swipeInterval, secondSwipeSet, createHolderAnimator(660))
                mainAnimatorSet = loopSet
                //循环播放
                loopSet.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Restarting on end makes the loop repeat until it is cancelled or its
                        // listeners are removed.
                        loopSet.start()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        // Dropping the listeners on cancel keeps the end callback from starting
                        // the loop again.
                        animation.removeAllListeners()
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                })

                sliderAnimator?.cancel()
                // The finger enters over 165 ms, then the loop takes over.
                sliderAnimator = AnimatorSet().apply {
                    playSequentially(
                        enterDy,
                        loopSet
                    )
                }
                sliderAnimator!!.start()
            }
        })
    }

    // 仅用于占位延时的空动画
    private fun createHolderAnimator(duration: Long): Animator =
        ValueAnimator.ofFloat(0f, 1f).setDuration(duration)

    override fun onDismiss() {
        super.onDismiss()
        // Listeners are removed before cancel so that the restart-on-end listener cannot revive
        // the loop.
        mainAnimatorSet?.removeAllListeners()
        mainAnimatorSet?.cancel()
        sliderAnimator?.cancel()
        sliderAnimator = null
    }

    /**
     * Passes hashCode(), so the key depends on the popup instance.
     */
    override fun popupKey(): String = PopupKeys.prefixed(hashCode(), "明亮度引导@")
}
