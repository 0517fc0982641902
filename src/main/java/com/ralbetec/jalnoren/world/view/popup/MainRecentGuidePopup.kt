/*
 * Shows a one-time guide over the home screen that points at the "recently played" entry, using a
 * dimmed mask with a highlighted area, a copy of the entry button and an animated finger.
 * checkAndShow is the entry point: it checks the version and the stored shown-flag, waits for the
 * home RecyclerView to lay out its first cards, and builds the popup with those card views.
 * initPopup then reads the window positions of the cards to place the highlight, the button copy
 * and the finger. The popup closes when the button copy is tapped or after five seconds, and any
 * sound tied to it is released on dismiss.
 */
package com.ralbetec.jalnoren.world.view.popup

import android.content.Context
import android.view.View
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.jalnoren.plugin.base.utils.sound.KidsSoundManager
import com.jalnoren.plugin.base.utils.sound.SoundType
import com.jalnoren.plugin.base.utils.sp.key.SpKeyCache
import com.jalnoren.world.business.base.util.AppInfoUtil
import com.jalnoren.world.component.util.base.KidsClickUtils
import com.jalnoren.world.component.util.base.ktx.appScope
import com.jalnoren.world.component.util.base.ktx.dpToPx
import com.jalnoren.world.component.util.base.ktx.launchOnMain
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil
import com.jalnoren.world.component.util.base.sp.KidsSpUtil
import com.jalnoren.world.component.util.base.ui.KidsUIUtil
import com.jalnoren.world.component.util.popup.chain.IPopupChainAsync
import com.jalnoren.world.component.util.popup.core.BasePopup
import com.lxj.xpopup.enums.PopupAnimation
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.plugin.world.R
import com.ralbetec.jalnoren.plugin.world.databinding.WorldPopupRecentGuideBinding
import com.ralbetec.jalnoren.world.view.WorldRecentEntryColumnView
import com.ralbetec.jalnoren.world.view.main.MainView
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 主页："最近玩过游戏"入口的新手引导（PAG动画）
 *遮罩上只给 最近玩过 一点效果，然后手指点下去
 */
class MainRecentGuidePopup(
    context: Context,
    val columnViews: Array<View>,
) : BasePopup<WorldPopupRecentGuideBinding>(context) {

    /**
     * The guide has no shadow, ignores back presses and outside touches, and appears without
     * animation, so it closes only through the button copy or the timer.
     */
    init {
        setShowShadow(false)
        isCancelable = false
        isCanceledOnTouchOutside = false
        popupAnimation = PopupAnimation.NoAnimation
    }

    override fun getBinding(): ViewBinding {
        return WorldPopupRecentGuideBinding.inflate(layoutInflater)
    }

    override fun initPopup() {
        // The caller passes one or two cards. With one card, firstView and lastView are the same
        // view.
        val firstView = columnViews.first()
        val lastView = columnViews[columnViews.size.dec()]
        // 获取内部区域的view
        val contentLayout = firstView.findViewById<View>(R.id.classify_content_layout)
        val firstLocation = IntArray(2)
        val lastLocation = IntArray(2)
        val contentLocation = IntArray(2)
        firstView.getLocationInWindow(firstLocation)
        lastView.getLocationInWindow(lastLocation)
        contentLayout.getLocationInWindow(contentLocation)

        // The highlight is mirrored by layout direction. RTL measures endX from the last card with
        // a 132dp inset, and LTR measures it from the first card with a 28dp inset.
        if (KidsUIUtil.isRtl(context)) {
            binding.backgroundView.setFocusPosition(
                startX = 60.dpToPx(),
                endX = 132.dpToPx() + lastLocation[0],
                startY = contentLocation[1],
                endY = firstLocation[0] + firstView.width - 28.dpToPx(),
                yBottom = contentLocation[1] + 740.dpToPx()
            )
        } else {
            binding.backgroundView.setFocusPosition(
                startX = 60.dpToPx(),
                endX = 28.dpToPx() + firstLocation[0],
                startY = contentLocation[1],
                endY = lastLocation[0] + lastView.width - 132.dpToPx(),
                yBottom = contentLocation[1] + 740.dpToPx()
            )
        }
        binding.backgroundView.startEnterAnimation()

        // 获取"最近玩过"的入口按钮位置
        val recentIvView = lastView.findViewById<View>(R.id.recent_iv)
        // The button copy and its click handler are set up only when the last card contains the
        // real recent entry. If it does not, the copy stays in its layout state.
        if (recentIvView != null) {
            val recentLocation = IntArray(2)
            recentIvView.getLocationInWindow(recentLocation)
            // Window coordinates are used as translations, which assumes the popup's content
            // starts at the window origin.
            binding.recentIv.translationX = recentLocation[0].toFloat()
            binding.recentIv.translationY = recentLocation[1].toFloat()
            binding.recentIv.visibility = View.VISIBLE

            binding.recentIv.setOnClickListener {
                if (KidsClickUtils.isFastViewClick(it, 600)) return@setOnClickListener
                KidsSoundUtil.playClick()

                // The popup is dismissed first, and then the real entry's click handler runs, so
                // the user lands where a normal tap would take them.
                dismiss()
                // 模拟用户点击真实入口
                recentIvView.performClick()
            }
        }

        if (KidsUIUtil.isRtl(context)) {
            // In RTL the finger animation is flipped horizontally so it points the mirrored way.
            binding.fingerIv.scaleX = -1f
        }
        // 移动手指位置到最近玩过入口
        binding.fingerIv.translationX = binding.recentIv.translationX
        // These lines run after the button block so the finger copies the button copy's position
        // when that position was set.
        binding.fingerIv.translationY = binding.recentIv.translationY

        binding.fingerIv.setAssetsPath("world_main/world_guide_finger.pag")
        binding.fingerIv.play()
        binding.fingerIv.visibility = View.VISIBLE

        // The sound is registered with this popup as its target, so the release in onDismiss stops
        // it.
        KidsSoundManager.playSoundWithTarget(this, SoundType.RecentGuide)

        // 5s 自动消失
        launchOnMain(lifecycle.coroutineScope) {
            // The timer runs in the popup's lifecycle scope. If the user taps the button first,
            // dismiss is called again after five seconds.
            delay(5000L)
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        KidsSoundUtil.release(this)
    }

    companion object {
        fun checkAndShow(
            context: Context?,
            mainView: MainView?,
            callback: IPopupChainAsync.CallBack,
        ) {
            // Every early exit reports false, so the popup chain can move on to its next popup.
            if (context == null || mainView == null) {
                callback.onResult(false)
                return
            }

            // The guide is skipped when the last recorded version code equals the current build's
            // version code.
            if (AppInfoUtil.lastVersionCode() == BBHelper.getVersionCode()) {
                callback.onResult(false)
                return
            }

            // 只展示一次
            val hasShown = KidsSpUtil.getValueOrDefault(SpKeyCache.MainRecentGuideShown, "") as Boolean
            if (hasShown) {
                callback.onResult(false)
                return
            }

            // The view with id rv must be a RecyclerView inside mainView, or this lookup fails.
            val rv = mainView.findViewById<RecyclerView>(R.id.rv)

            launchOnMain(appScope) {
                // The loop polls every 300ms until the list has children. If none appear within
                // 3000ms, withTimeoutOrNull gives null. For example, if the first cards attach at
                // 700ms, the checks at 0, 300 and 600ms find nothing, and the one at 900ms
                // proceeds.
                val views = withTimeoutOrNull(3000) {
                    while (rv.childCount == 0) {
                        delay(300)
                    }

                    if (rv.childCount == 0) {
                        return@withTimeoutOrNull null
                    }

                    // getChildAt(1) is null when only one child exists, and the "is" check is then
                    // false. So a second card is used only when it is a
                    // WorldRecentEntryColumnView.
                    val hasSecondCard = rv.getChildAt(1) is WorldRecentEntryColumnView
                    if (!hasSecondCard) {
                        arrayOf(rv.getChildAt(0))
                    } else {
                        arrayOf(rv.getChildAt(0), rv.getChildAt(1))
                    }
                }

                if (views.isNullOrEmpty()) {
                    callback.onResult(false)
                    return@launchOnMain
                }

                MainRecentGuidePopup(context, views).show()
                // 如果已经展示过一次了，就不再显示了，所以设置为 true
                KidsSpUtil.putValue(SpKeyCache.MainRecentGuideShown, true)
                callback.onResult(true)
            }
        }
    }
}
