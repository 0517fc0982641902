/*
 * Makes a floating menu container draggable inside a RelativeLayout parent by rewriting its right
 * and top margins as the finger moves. Touches reach onTouchEvent either directly or through
 * onInterceptTouchEvent, so a drag that starts on a child still moves the container. On release, a
 * snap animation pulls an out-of-range top margin back into bounds and a retract animation slides
 * the right margin back to 0. Both animations write each frame through onHostCall. The last
 * margins are kept in the companion object, so every instance shares and restores the same
 * position.
 */
package com.jalnoren.plugin.graft.ui.view

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.jalnoren.plugin.graft.R
import com.ralbetec.android.util.PhoneOrPadCheckUtils

import kotlin.math.abs

import unnamed.HostCall
import unnamed.MarginAnimatorUpdateListener

@SuppressLint("ClickableViewAccessibility")
class CapMenuContainerLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr), HostCall {

    private var downX = 0
    private var downY = 0

    private val maxTopMargin: Int //悬浮窗距离顶部的最大距离值
    private val minTopMargin: Int //悬浮窗距离顶部的最小距离值
    private val screenHeight = context.resources.displayMetrics.heightPixels //屏幕高度
    private var dragging = false
    private var snapAnimator: ValueAnimator? = null//吸附动画 当拖拽悬浮窗到顶部或者底部超出边缘时，弹回到边界的动画
    private var retractAnimator: ValueAnimator? = null//收起动画 拖拽结束后，右边距回到0的动画
    private var backgroundSwitched = false//记录背景是否已经切换为圆角背景
    private val touchSlop = ViewConfiguration.get(context).scaledPagingTouchSlop//判断移动的最小距离

    /**
     * Phones keep 160dp of clearance below the lowest allowed top margin and pads keep 200dp; e.g.
     * a 2000px-high phone screen at density 3 gives 2000 - 480 = 1520px.
     */
    init {
        if (PhoneOrPadCheckUtils.isPad()) {
            maxTopMargin = resources.displayMetrics.heightPixels - dpToPx(200)
        } else {
            maxTopMargin = resources.displayMetrics.heightPixels - dpToPx(160)
        }
        minTopMargin = dpToPx(10)
        // Both shared margins being zero is read as no saved position, so the container starts at
        // right margin 0 and the lowest allowed top margin; a saved position is kept as it is.
        if (lastRightMargin == 0 && lastTopMargin == 0) {
            lastRightMargin = 0
            lastTopMargin = maxTopMargin
        }
    }

    /**
     * Every intercepted event is fed into onTouchEvent so a drag begun on a child moves the
     * container, while returning the super result keeps children receiving their own events.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        this.onTouchEvent(ev) //消耗点事件，将点事件在合适的时机分发
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("SwitchIntDef")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch stops a running retract so its frames can't overwrite the margins
                // this drag is about to set; cancelling also fires its end listener, which
                // restores the normal background.
                retractAnimator?.let {
                    if (it.isRunning) {
                        it.cancel()
                    }
                }
                isPressed = true

                downX = x
                downY = y
            }

            MotionEvent.ACTION_MOVE -> {
                // Because the view moves along with the finger, x and y stay near the down point,
                // so dx and dy act as the offset since the last layout rather than since the
                // press.
                val dx = x - downX
                val dy = y - downY
                //当滑动的距离超过标准值时再进行移动操作
                if (!dragging && (abs(dx) > touchSlop || abs(dy) > touchSlop)) {
                    dragging = true
                }
                //正式开始移动
                if (dragging) {
                    //让移动的图标从椭圆变为圆形
                    if (!backgroundSwitched) {
                        if (PhoneOrPadCheckUtils.isPad()) {
                            setBackgroundResource(R.drawable.graft_cap_menu_bg_hd_round)
                            setPadding(0, 10.dp(), 0, 10.dp())
                        } else {
                            setBackgroundResource(R.drawable.graft_cap_menu_bg_m_round)
                            setPadding(0, 7.dp(), 0, 7.dp())
                        }
                        backgroundSwitched = true
                    }
                    // The parent must be a RelativeLayout, or this cast throws.
                    val layoutParams = layoutParams as RelativeLayout.LayoutParams
                    // Moving the finger right gives a positive dx and so a smaller right margin;
                    // e.g. rightMargin 0 with dx 12 gives -12.
                    var targetRightMargin = layoutParams.rightMargin - dx
                    var targetTopMargin = top + dy
                    // During the drag only screenHeight caps the top margin; values below 0 or
                    // above maxTopMargin are left for the snap on release.
                    if (targetTopMargin > screenHeight) {
                        targetTopMargin = screenHeight
                    }
                    layoutParams.rightMargin = targetRightMargin
                    layoutParams.topMargin = targetTopMargin
                    // These are saved to the shared fields so the release animations start from
                    // here and a new instance reopens at this spot.
                    lastRightMargin = targetRightMargin
                    lastTopMargin = targetTopMargin
                    setLayoutParams(layoutParams)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isPressed = false
                if (dragging) {
                    // A snap still running from an earlier release is cancelled so that two
                    // animators never write the top margin at once.
                    snapAnimator?.let {
                        if (it.isRunning) {
                            it.cancel()
                            snapAnimator = null
                        }
                    }
                    //位置吸附回弹
                    if (lastTopMargin < 0 || lastTopMargin > maxTopMargin) {
                        // Margins between 0 and minTopMargin are not snapped. With maxTopMargin
                        // 1520, a release at 1700 animates 1700 to 1520 over 200 ms, and a release
                        // at -40 animates to minTopMargin.
                        val animator = if (lastTopMargin < 0) {
                            //距离顶部的距离小于0，吸附至最顶部
                            ValueAnimator
                                .ofInt(lastTopMargin, minTopMargin)
                                .setDuration(200)
                        } else {
                            //距离顶部的距离大于最大距离，吸附到距离底部设定的最小距离
                            ValueAnimator
                                .ofInt(lastTopMargin, maxTopMargin)
                                .setDuration(200)
                        }
                        snapAnimator = animator
                        animator.addUpdateListener(MarginAnimatorUpdateListener(this, 1))
                        animator.start()
                    }

                    retractAnimator?.let {
                        if (it.isRunning) {
                            it.cancel()
                        }
                    }
                    // This runs on every drag release, with or without a snap, sliding the right
                    // margin to 0 over 300 ms. The end listener then brings back the normal
                    // background with 2dp of right padding and clears backgroundSwitched so the
                    // next drag switches it again.
                    retractAnimator =
                        ValueAnimator.ofInt(lastRightMargin, 0).setDuration(300).apply {
                            addUpdateListener(
                                MarginAnimatorUpdateListener(
                                    this@CapMenuContainerLinearLayout,
                                    0
                                )
                            )
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {

                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    if (PhoneOrPadCheckUtils.isPad()) {
                                        setBackgroundResource(
                                            R.drawable.graft_cap_menu_bg_hd
                                        )
                                        setPadding(0, 10.dp(), 2.dp(), 10.dp())
                                    } else {
                                        setBackgroundResource(
                                            R.drawable.graft_cap_menu_bg_m
                                        )
                                        setPadding(0, 7.dp(), 2.dp(), 7.dp())
                                    }
                                    backgroundSwitched = false

                                }

                                override fun onAnimationCancel(animation: Animator) {
                                }

                                override fun onAnimationRepeat(animation: Animator) {
                                }

                            })
                        }
                    retractAnimator?.start()
                }
                dragging = false
            }
        }
        // Every event is consumed, so the container keeps getting the MOVE and UP events of a
        // gesture that began on it.
        return true
    }

    /** The release animations' frames (MarginAnimatorUpdateListener): 1 moves the top margin, 0 the right margin. */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        // Each frame passes the ValueAnimator as the first argument, and its int value becomes
        // both the margin and the shared last value.
        val value = (args[0] as ValueAnimator).animatedValue as Int
        val layoutParams = layoutParams as RelativeLayout.LayoutParams
        if (which == 1) {
            layoutParams.topMargin = value
            lastTopMargin = value
        } else {
            layoutParams.rightMargin = value
            lastRightMargin = value
        }
        setLayoutParams(layoutParams)
        return null
    }

    /**
     * These are shared by all instances and outlive any single view, which is why init can restore
     * the saved position.
     */
    companion object {
        var lastRightMargin: Int = 0
        var lastTopMargin: Int = 0
    }
}
