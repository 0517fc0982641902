/*
 * A bottom navigation tab that stacks a selected icon over an unselected one and animates between
 * them. Callers set the icons from a NavigationBarEnum, then call setActive when the selection
 * changes and onScrollAnimEnd once the page scroll settles. setActive only animates a tab that
 * loses selection, fading it back. onScrollAnimEnd only animates the active tab, raising it. Each
 * new animation cancels the one held in animator, removing its listeners first so that the cancel
 * does not fire the translation reset in setActive's end callback. resetUiState snaps both icons
 * to the final state for the current active flag without animating.
 */
package com.ralbetec.jalnoren.color.ui.view.navigation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.plugin.color.R
import com.ralbetec.jalnoren.color.util.toAutoSize

@SuppressLint("RtlHardcoded")
class ColorNavigationBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    // 是否正在自动点击
    var autoClick = false

    // 是否是当前显示Item
    private var active = false

    // 动画
    private var animator: Animator? = null

    // 选中的图标
    private val selectedIcon = ImageView(context)

    // 未选中的图标
    private val unselectedIcon = ImageView(context)

    // 红点
    private val redDot by lazy {
        // Created and added only on first access, so a tab that never calls setRedDotVisible has
        // no dot view. It is pinned to the unselected icon's top-right corner, which is why init
        // gives that icon an id.
        View(context).apply {
            val params = LayoutParams(toAutoSize(22), toAutoSize(22)).apply {
                topToTop = R.id.nav_unselect_icon
                rightToRight = R.id.nav_unselect_icon
                topMargin = toAutoSize(12)
                rightMargin = toAutoSize(17)
            }
            setBackgroundResource(R.drawable.color_ic_nav_red_dot)
            visibility = GONE
            this@ColorNavigationBar.addView(this, params)
        }
    }

    // 动画阈值
    private val offsetY = toAutoSize(-45F)

    init {
        // Left-to-right is forced so the right-anchored dot and its margins stay in place under
        // RTL locales.
        layoutDirection = View.LAYOUT_DIRECTION_LTR
        // Clipping is off because the selected icon is raised by offsetY and may extend past the
        // bar's bounds.
        clipChildren = false
        clipToPadding = false
        // 未选中
        addView(unselectedIcon, LayoutParams(toAutoSize(100), toAutoSize(100)).apply {
            bottomToBottom = LayoutParams.PARENT_ID
            leftToLeft = LayoutParams.PARENT_ID
            rightToRight = LayoutParams.PARENT_ID
            bottomMargin = toAutoSize(18)
        })
        unselectedIcon.alpha = 1F
        unselectedIcon.id = R.id.nav_unselect_icon

        // 选中
        addView(selectedIcon, LayoutParams(toAutoSize(100), toAutoSize(100)).apply {
            bottomToBottom = LayoutParams.PARENT_ID
            leftToLeft = LayoutParams.PARENT_ID
            rightToRight = LayoutParams.PARENT_ID
            bottomMargin = toAutoSize(18)
        })
        // The selected icon starts fully transparent. Both icons share the same constraints, so
        // they overlap exactly.
        selectedIcon.alpha = 0F
    }

    /**
     * @description 滚动动画结束计算最后状态
     *
     */
    fun onScrollAnimEnd(anim: Boolean = true) {
        animator?.removeAllListeners()
        animator?.cancel()

        // Inactive tabs stop here, after any running animation has already been cancelled.
        if (active) {
            if (anim) {
                AnimatorSet().apply {
                    val alphaAnim =
                        ValueAnimator.ofFloat(selectedIcon.alpha, 0F, 1F).apply {
                            addUpdateListener { selectedIcon.alpha = it.animatedValue as Float }
                            duration = 160
                        }
                    val upAnim =
                        ValueAnimator.ofFloat(0F, offsetY).apply {
                            addUpdateListener { selectedIcon.translationY = it.animatedValue as Float }
                            duration = 120
                        }

                    val downAnim =
                        ValueAnimator.ofFloat(1F, 0F).apply {
                            addUpdateListener { unselectedIcon.alpha = it.animatedValue as Float }
                            duration = 80
                        }

                    playTogether(alphaAnim, upAnim, downAnim)
                    start()
                    // Kept so that the next setActive or onScrollAnimEnd call can cancel it.
                    animator = this
                }
            } else {
                // With anim false the icons jump straight to the end values, the same ones
                // resetUiState uses for an active tab.
                selectedIcon.alpha = 1F
                // 向上滑动的最终值
                selectedIcon.translationY = offsetY
                unselectedIcon.alpha = 0F
            }

        }
    }

    /**
     * @description 重置状态
     *
     */
    fun resetUiState() {
        if (active) {
            selectedIcon.alpha = 1F
            selectedIcon.translationY = offsetY
            unselectedIcon.alpha = 0F
        } else {
            selectedIcon.alpha = 0F
            selectedIcon.translationY = 0F
            unselectedIcon.alpha = 1F
        }
    }

    /**
     * @description 滚动动画前设置选中状态
     *
     */
    fun setActive(active: Boolean) {
        // The flag is stored first so that later onScrollAnimEnd and resetUiState calls see it.
        this.active = active
        animator?.removeAllListeners()
        animator?.cancel()
        // 仅非选中状态才处理
        if (!active) {
            // The icon fades from its current alpha to 0 in 40 ms. Translation returns to 0 only
            // at the end, so the icon fades out in its raised position. An active tab does nothing
            // here and waits for onScrollAnimEnd.
            ValueAnimator.ofFloat(selectedIcon.alpha, 0F).apply {
                addUpdateListener { selectedIcon.alpha = it.animatedValue as Float }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        selectedIcon.translationY = 0F
                    }
                })
                duration = 40
                start()
                animator = this
            }
        }
    }

    /**
     * @description 初始化
     *
     */
    fun setNavigationBar(navigationBarEnum: NavigationBarEnum) {
        selectedIcon.setImageResource(navigationBarEnum.iconResSelected)
        unselectedIcon.setImageResource(navigationBarEnum.iconRes)
    }

    /**
     * @description 刷新红点展示情况
     *
     */
    fun setRedDotVisible(visible: Boolean) {
        redDot.setVisible(visible)
    }

    /**
     * @description 在自动点击状态下执行block
     *
     */
    fun withAutoClick(block: (view: ColorNavigationBar) -> Unit) {
        // Code that reads autoClick while block runs sees true. It is cleared again once block
        // returns.
        autoClick = true
        block(this)
        autoClick = false
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

}
