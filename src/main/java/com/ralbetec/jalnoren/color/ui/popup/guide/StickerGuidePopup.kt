/*
 * Plays a looping tutorial over a sticker: a finger image drags the sticker's bottom-right corner
 * inward and back to show scaling, then drags the sticker up and down to show moving, with a PAG
 * trail view shown during each drag. initPopup converts the tag's frame rect into popup
 * coordinates, builds eight journey AnimatorSets played in order inside mainSet, and prefixes them
 * with a 300 ms pause and a 660 ms finger fade-in. mainSet restarts itself when it ends, so the
 * loop runs until onDismiss removes the listeners, cancels both sets and resets the tag's scale
 * and translation. The companion factories build every finger, scale and trail animator, and all
 * movement is done by rewriting layout margins.
 */
package com.ralbetec.jalnoren.color.ui.popup.guide

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.view.ViewGroup
import android.widget.ImageView

import com.jalnoren.color.utils.kt.setViewVisible
import com.jalnoren.color.widgets.pag.PagView
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import com.ralbetec.jalnoren.color.ui.view.PhotoFrameLayout
import com.ralbetec.jalnoren.color.ui.view.diy.tag.DiyTagView
import com.ralbetec.jalnoren.color.util.getPx

import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 贴纸引导
 */
class StickerGuidePopup(
    context: Context,
    private val photoFrame: PhotoFrameLayout,
    private val diyTag: DiyTagView
) : BaseGuidePopup(context) {
    // 入场动画 主体动画
    private var startAnimator: AnimatorSet? = null
    /**
     * Kept so onDismiss can reach the self-restarting main loop; startAnimator plays the same role
     * for the intro set that contains it.
     */
    private var mainAnimator: AnimatorSet? = null

    override fun getLayoutId(): Int = R.layout.color_popup_guide_sticker

    override fun getGuideType(): String = "贴纸"

    override fun initPopup(popupView: BaseXPopupView) {
        super.initPopup(popupView)
        val fingerIv = getView(R.id.finger_iv) as ImageView
        val kivTrialing = getView(R.id.kiv_trialing) as PagView

        backgroundView.setBlur(3)
        backgroundView.setRoundRadius(1f)

        // The frame's margin pair is destructured into x and y pixel offsets that are added to the
        // frame's left and top below.
        val (marginX, marginY) = photoFrame.marginValue

        // The tag rect is in the photo frame's own coordinates; roundOut grows it to the enclosing
        // integer rect, e.g. RectF(10.2, 20.7, 110.5, 120.1) becomes Rect(10, 20, 111, 121), and
        // the offset then moves it into the popup's coordinates.
        val tagXYRect: RectF = diyTag.getFrameRect()
        val rawContentRect: Rect = Rect()
        tagXYRect.roundOut(rawContentRect)
        rawContentRect.offset(photoFrame.left + marginX, photoFrame.top + marginY)

        val rawContentRectCenterX: Int = rawContentRect.centerX()
        val rawContentRectCenterY: Int = rawContentRect.centerY()
        // The focus area is a square of side 2 × getPx(450) centred on the sticker, independent of
        // the sticker's own size.
        val ltX = rawContentRectCenterX - getPx(450)
        val ltY = rawContentRectCenterY - getPx(450)
        val rbX = rawContentRectCenterX + getPx(450)
        val rbY = rawContentRectCenterY + getPx(450)

        val fingerOffsetX = getPx(40)
        val fingerOffsetY = getPx(85)

        // The finger image's top-left is placed fingerOffsetX left of and fingerOffsetY above the
        // sticker's bottom-right corner; every finger target below subtracts the same offsets, so
        // the same point of the image follows the path.
        val initFingerLeft = rawContentRect.right - fingerOffsetX
        val initFingerTop = rawContentRect.bottom - fingerOffsetY

        // Passes the tag height and the focus square to the background; the three-argument
        // callback ignores its arguments and dismisses the popup whenever it is invoked.
        backgroundView.setFocusPosition(
            diyTag.getHeight(), ltX, ltY, rbX, rbY
        ) { _, _, _ -> dismiss() }

        // 开始动画组合
        val mainSet = AnimatorSet()
        val startSet = AnimatorSet()
        // No update listener is attached, so this animator only adds a 300 ms delay before the
        // finger fades in.
        val firstTranslate = ValueAnimator.ofFloat(0f, 1f).setDuration(300)
        val startFingerAlphaAnimator =
            ObjectAnimator.ofFloat(fingerIv, "alpha", 0f, 1f).setDuration(660)

        // 贴纸缩小到0.6倍时右下角的位置
        val scaleX = rawContentRectCenterX + rawContentRect.width() * 0.6f * 0.5f
        // Bottom-right corner of the sticker when scaled to 0.6 about its centre, e.g. centre x
        // 500 and width 200 give 500 + 200 × 0.3 = 560.
        val scaleY = rawContentRectCenterY + rawContentRect.height() * 0.6f * 0.5f
        //终点坐标
        val toMatrix = TransAnimValue(
            scaleX - fingerOffsetX,
            scaleY - fingerOffsetY
        )
        //起点坐标
        val fromMatrix = TransAnimValue(
            initFingerLeft.toFloat(),
            initFingerTop.toFloat()
        )

        //手指拖动距离，作为拖尾宽度的一半
        val fingerDragTrailLineSWidth =
            sqrt(
                (toMatrix.x - fromMatrix.x).toDouble().pow(2) + (toMatrix.y - fromMatrix.y).toDouble().pow(2)
            ).toFloat()
        // fingerDragTrailLineSWidth is the straight-line length of the corner drag: with a 200 ×
        // 200 sticker both dx and dy are about −40, giving about 56.6, so the trail view becomes
        // about 113 wide.
        val fingerDragTrailingLH = getPx(80)

        // The trail stays hidden until a trail animator's start callback shows it.
        setViewVisible(kivTrialing, false)
        kivTrialing.setAssetsPath("pag/guide_trialing.pag")
        kivTrialing.setRepeatCount(-1)

        // 1.手指从右下角向内拖动，贴纸缩小
        val journey1 = AnimatorSet()
        // Places the trail before journey1 runs: its top is centred on the sticker's bottom edge,
        // and with width 2 × drag length and left at right − drag length it is centred
        // horizontally on the right edge; only this step sets the width, and later journeys reuse
        // it.
        journey1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                if (kivTrialing.layoutParams is ViewGroup.MarginLayoutParams) {
                    val params = kivTrialing.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = rawContentRect.bottom - fingerDragTrailingLH / 2
                    params.leftMargin = (rawContentRect.right - fingerDragTrailLineSWidth).toInt()
                    params.width = (fingerDragTrailLineSWidth * 2).toInt()
                    kivTrialing.layoutParams = params
                }
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // Finger move and 1.0 → 0.6 scale both take 500 ms, while the trail runs 1485 ms, so this
        // journey lasts 1485 ms and the trail stays visible after the finger stops.
        journey1.playTogether(
            createTranslationAnimator(fromMatrix, toMatrix) { it ->
                if (fingerIv.layoutParams is ViewGroup.MarginLayoutParams) {
                    val params = fingerIv.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = it.y.toInt()
                    params.leftMargin = it.x.toInt()
                    fingerIv.layoutParams = params
                }
            },
            createScaleAnimator(diyTag, 1.0f, 0.6f),
            createTrailingAnimator(kivTrialing, 1200L + 285) {
                it.rotation = 225f
            }

        )
        //放大
        val journey2 = AnimatorSet()
        // Reverse of journey1: the finger returns from the shrunken corner to its start while the
        // scale goes 0.6 → 1.0; the trail is rotated to 45° and moved near the shrunken corner,
        // shifted by getPx(65) on both axes.
        journey2.playTogether(
            createTranslationAnimator(
                TransAnimValue(
                    rawContentRectCenterX + (rawContentRect.width() * 0.6f * 0.5f) - fingerOffsetX,
                    rawContentRectCenterY + (rawContentRect.height() * 0.6f * 0.5f) - fingerOffsetY
                ),
                TransAnimValue(
                    initFingerLeft.toFloat(),
                    initFingerTop.toFloat()
                )
            ) { it ->
                if (fingerIv.layoutParams is ViewGroup.MarginLayoutParams) {
                    val params = fingerIv.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = it.y.toInt()
                    params.leftMargin = it.x.toInt()
                    fingerIv.layoutParams = params
                }
            },
            createScaleAnimator(diyTag, 0.6f, 1.0f),
            createTrailingAnimator(kivTrialing, 1200L + 285) {
                it.rotation = 45f
                if (it.layoutParams is ViewGroup.MarginLayoutParams) {
                    val params = it.layoutParams as ViewGroup.MarginLayoutParams
                    params.leftMargin = getPx(65) + (scaleX - fingerDragTrailLineSWidth).toInt()
                    params.topMargin = getPx(65) + (scaleY - fingerDragTrailingLH / 2).toInt()
                    it.layoutParams = params
                }
            }
        )
        //再次缩小
        val journey3 = AnimatorSet()
        // Same motion as journey1, but the trail margins are reset inside the show callback
        // because journey2 moved the trail and journey1's listener does not run again here.
        journey3.playTogether(
            createTranslationAnimator(fromMatrix, toMatrix) {
                if (fingerIv.layoutParams is ViewGroup.MarginLayoutParams) {
                    val params = fingerIv.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = it.y.toInt()
                    params.leftMargin = it.x.toInt()
                    fingerIv.layoutParams = params
                }
            },
            createScaleAnimator(diyTag, 1.0f, 0.6f),
            createTrailingAnimator(kivTrialing, 1200L + 285) {
                it.rotation = 225f
                if (kivTrialing.layoutParams is ViewGroup.MarginLayoutParams) {
                    val params = kivTrialing.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = rawContentRect.bottom - fingerDragTrailingLH / 2
                    params.leftMargin = (rawContentRect.right - fingerDragTrailLineSWidth).toInt()
                    kivTrialing.layoutParams = params
                }
            }
        )
        //手指移到中间
        val journey4 = AnimatorSet()
        // Played in sequence: a 500 ms finger move from the shrunken corner to the sticker centre,
        // then a listener-free 500 ms animator as a pause, 1000 ms in total; the tag stays at 0.6
        // scale.
        journey4.playSequentially(
            createTranslationAnimator(
                toMatrix,
                TransAnimValue(
                    rawContentRectCenterX - fingerOffsetX.toFloat(),
                    rawContentRectCenterY - fingerOffsetY.toFloat()
                )
            ) {
                if (fingerIv.layoutParams is ViewGroup.MarginLayoutParams) {
                    val params = fingerIv.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = it.y.toInt()
                    params.leftMargin = it.x.toInt()
                    fingerIv.layoutParams = params
                }
            },
            ValueAnimator.ofFloat(0f, 1f).setDuration(500)
        )

        //向上拖动
        val journey5 = AnimatorSet()
        // Finger moves up by getPx(200) with only its top margin changed, so it keeps the left
        // margin from journey4; the trail runs 1155 ms rotated 270°.
        journey5.playTogether(
            createTranslationAnimator(
                TransAnimValue(
                    rawContentRectCenterX - fingerOffsetX.toFloat(),
                    rawContentRectCenterY - fingerOffsetY.toFloat()
                ),
                TransAnimValue(
                    rawContentRectCenterX - fingerOffsetX.toFloat(),
                    rawContentRectCenterY - fingerOffsetY.toFloat() - getPx(200)
                )
            ) {
                if (fingerIv.layoutParams is ViewGroup.MarginLayoutParams) {
                    val params = fingerIv.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = it.y.toInt()
                    fingerIv.layoutParams = params
                }
                // The tag's vertical offset equals the finger's displacement from its centre
                // position, e.g. halfway through it is −getPx(200)/2 and at the end −getPx(200).
                diyTag.setTranslate(0f, it.y - (rawContentRectCenterY - fingerOffsetY.toFloat()))
            },
            createTrailingAnimator(kivTrialing, 1200L - 45) {
                it.rotation = 270f
                if (kivTrialing.layoutParams is ViewGroup.MarginLayoutParams) {
                    val params = kivTrialing.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = rawContentRectCenterY - fingerDragTrailingLH / 2 - getPx(60)
                    params.leftMargin = getPx(5) + (rawContentRectCenterX - fingerDragTrailLineSWidth).toInt()
                    kivTrialing.layoutParams = params
                }
            }
        )
        //拖回中间
        val journey6 = AnimatorSet()
        // Mirror of journey5: the finger and tag return down to offset 0, so the tag is back in
        // place before the next corner drag.
        journey6.playTogether(
            createTranslationAnimator(
                TransAnimValue(
                    rawContentRectCenterX - fingerOffsetX.toFloat(),
                    rawContentRectCenterY - fingerOffsetY.toFloat() - getPx(200)
                ),
                TransAnimValue(
                    rawContentRectCenterX - fingerOffsetX.toFloat(),
                    rawContentRectCenterY - fingerOffsetY.toFloat()
                )
            ) {
                if (fingerIv.layoutParams is ViewGroup.MarginLayoutParams) {
                    val params = fingerIv.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = it.y.toInt()
                    fingerIv.layoutParams = params
                }
                diyTag.setTranslate(0f, it.y - (rawContentRectCenterY - fingerOffsetY.toFloat()))
            },
            createTrailingAnimator(kivTrialing, 1200L - 45) {
                it.rotation = 90f
                if (kivTrialing.layoutParams is ViewGroup.MarginLayoutParams) {
                    val params = kivTrialing.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin =
                        rawContentRectCenterY - getPx(200) + fingerDragTrailingLH / 2 - getPx(5)
                    params.leftMargin = getPx(5) + (rawContentRectCenterX - fingerDragTrailLineSWidth).toInt()
                    kivTrialing.layoutParams = params
                }
            }
        )
        //中间到右下
        val journey7 = AnimatorSet()
        // Finger moves from the centre back to the shrunken-corner target, then pauses 500 ms; the
        // tag is still at 0.6 scale from journey3.
        journey7.playSequentially(
            createTranslationAnimator(
                TransAnimValue(
                    rawContentRectCenterX - fingerOffsetX.toFloat(),
                    rawContentRectCenterY - fingerOffsetY.toFloat()
                ),
                toMatrix
            ) {
                if (fingerIv.layoutParams is ViewGroup.MarginLayoutParams) {
                    val params = fingerIv.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = it.y.toInt()
                    params.leftMargin = it.x.toInt()
                    fingerIv.layoutParams = params
                }
            },
            ValueAnimator.ofFloat(0f, 1f).setDuration(500)
        )
        //放大回原位
        val journey8 = AnimatorSet()
        // Same as journey2, restoring scale 1.0, so the tag ends the cycle at scale 1 and
        // translation 0, the state journey1 expects.
        journey8.playTogether(
            createTranslationAnimator(toMatrix, fromMatrix) { it ->
                if (fingerIv.layoutParams is ViewGroup.MarginLayoutParams) {
                    val params = fingerIv.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = it.y.toInt()
                    params.leftMargin = it.x.toInt()
                    fingerIv.layoutParams = params
                }
            },
            createScaleAnimator(diyTag, 0.6f, 1.0f),
            createTrailingAnimator(kivTrialing, 1200L + 285) {
                it.rotation = 45f
                if (kivTrialing.layoutParams is ViewGroup.MarginLayoutParams) {
                    val params = kivTrialing.layoutParams as ViewGroup.MarginLayoutParams
                    params.leftMargin = getPx(65) + (scaleX - fingerDragTrailLineSWidth).toInt()
                    params.topMargin = getPx(65) + (scaleY - fingerDragTrailingLH / 2).toInt()
                    kivTrialing.layoutParams = params
                }
            }
        )
        // One cycle lasts 1485 × 4 + 1000 × 2 + 1155 × 2 = 10250 ms.
        mainSet.playSequentially(
            journey1,
            journey2,
            journey3,
            journey4,
            journey5,
            journey6,
            journey7,
            journey8
        )

        // Intro order: the 300 ms pause, the 660 ms finger fade-in, then the first run of the main
        // loop.
        startSet.playSequentially(firstTranslate, startFingerAlphaAnimator, mainSet)
        // On fade-in start the tag scale and the finger position are reset, so the finger appears
        // at the corner start point.
        startFingerAlphaAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                diyTag.setScale(1f)
                if (fingerIv.layoutParams is ViewGroup.MarginLayoutParams) {
                    val params = fingerIv.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = initFingerTop
                    params.leftMargin = initFingerLeft
                    fingerIv.layoutParams = params
                }
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // A second start listener on the same animator; both run when the fade-in starts, and this
        // one makes the finger visible so the alpha change can be seen.
        startFingerAlphaAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                setViewVisible(fingerIv, true)
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // 主体动画结束后重新开始，循环播放
        mainSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // Restarts the whole sequence from journey1, which makes the guide loop; this listener
            // must be removed before cancelling, because cancel also delivers onAnimationEnd and
            // would start the set again.
            override fun onAnimationEnd(animation: Animator) {
                mainSet.start()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // Stored only after the loop listener is attached; startSet is started and then stored for
        // onDismiss.
        mainAnimator = mainSet
        startSet.start()
        startAnimator = startSet
    }

    /**
     * Listeners are removed before cancel so the end callbacks cannot restart the loop or re-show
     * views; the tag's scale and translation are then reset because the animation may stop
     * mid-journey.
     */
    override fun onDismiss() {
        super.onDismiss()
        mainAnimator?.removeAllListeners();
        mainAnimator?.cancel();
        mainAnimator = null
        startAnimator?.removeAllListeners();
        startAnimator?.cancel();
        startAnimator = null
        diyTag.setScale(1f)
        diyTag.setTranslate(0f, 0f)
    }

    /**
     * Including hashCode makes each popup instance's key distinct.
     */
    override fun popupKey(): String = "贴纸引导@${hashCode()}"

    /**
     * Finger position in popup pixels; dy is filled by TranslationEvaluator with the total
     * vertical span of the move and otherwise defaults to 0.
     */
    data class TransAnimValue(val x: Float, val y: Float, val dy: Float = 0f)

    /**
     * Linear interpolation of x and y, e.g. fraction 0.25 from (100, 200) to (60, 160) gives (90,
     * 190) with dy −40.
     */
    class TranslationEvaluator : TypeEvaluator<TransAnimValue> {
        override fun evaluate(
            fraction: Float,
            startValue: TransAnimValue,
            endValue: TransAnimValue
        ): TransAnimValue =
            TransAnimValue(
                startValue.x + fraction * (endValue.x - startValue.x),
                startValue.y + fraction * (endValue.y - startValue.y),
                endValue.y - startValue.y
            )
    }

    companion object {
        //创建手指平移动画
        private fun createTranslationAnimator(
            from: TransAnimValue,
            to: TransAnimValue,
            update: (TransAnimValue) -> Unit
        ): ValueAnimator {
            // Uses the custom evaluator over 500 ms with ValueAnimator's default interpolator and
            // hands each interpolated value to the caller, which writes it into margins.
            return ValueAnimator.ofObject(TranslationEvaluator(), from, to).apply {
                duration = 500
                addUpdateListener { update(it.animatedValue as TransAnimValue) }
            }
        }

        //创建贴纸缩放动画
        private fun createScaleAnimator(view: DiyTagView, vararg values: Float): ValueAnimator {
            // Interpolates through the given scale values over 500 ms and applies each frame's
            // value to the tag.
            return ValueAnimator.ofFloat(*values).apply {
                duration = 500L
                addUpdateListener { view.setScale(it.animatedValue as Float) }
            }
        }

        //创建尾巴持续动画
        private fun createTrailingAnimator(
            pagView: PagView,
            duration: Long,
            show: (PagView) -> Unit
        ): ValueAnimator {
            // The 0 → 45 int values are never read, so the animator acts as a timer: it shows the
            // PAG view and lets the caller rotate and place it at start, invalidates it on every
            // frame, and hides it at the end.
            return ValueAnimator.ofInt(0, 45)
                .setDuration(duration).apply {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            setViewVisible(pagView, true)
                            show(pagView)
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            setViewVisible(pagView, false)
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }

                    })
                    addUpdateListener { pagView.invalidate() }
                }
        }
    }
}
