/*
 * Serves as the paint screen's Activity-level controller, built from supplier lambdas that are
 * read again on every use. It observes the activity's lifecycle to start draw timing and
 * background music, and to post or cancel a delayed exit runnable. Button handlers play a sound,
 * send an analytics event and forward the action to the paint surface view. Flow collectors keep
 * the button states, the scale icon and the completion animation in step with the surface view.
 * The cached scale state that handleScale reads is only updated once setScaleStateListener has
 * been called.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.point.PaintSharjahPoint
import com.jalnoren.color.utils.HomeBgmManager
import com.jalnoren.color.utils.kt.setVisibleOrGone
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.utils.sound.SoundType
import com.jalnoren.color.utils.thread.KidsThreadUtil
import com.jalnoren.plugin.color.R
import com.ralbetec.jalnoren.color.core.IPaintSurfaceView
import com.ralbetec.jalnoren.color.core.scale.ScaleState
import com.ralbetec.jalnoren.color.ui.popup.PaintClearPopup
import com.ralbetec.jalnoren.color.ui.popup.bgm.SelectBgmPopup
import com.ralbetec.jalnoren.color.util.EditBgmHelper
import com.ralbetec.jalnoren.color.util.PaintDrawTimeHelper
import com.ralbetec.jalnoren.color.util.ifDiyTypeV2
import com.ralbetec.jalnoren.color.util.launchRepeatWhenLifecycle
import com.ralbetec.jalnoren.color.util.toTypeString
import com.ralbetec.jalnoren.color.util.ui.DrawCompleteTopAnimatorHelper

import kotlinx.coroutines.launch

import unnamed.ActivityPopupRunnable
import unnamed.HostLambda

/**
 * 作画页 Activity 层公共逻辑帮助类
 *
 * 封装内容：
 * - 生命周期事件观察
 * - 超时退出定时器管理
 * - 背景音乐切换与上报
 * - 清空绘画（带确认弹窗）
 * - 随机填色 / 前进 / 撤回 / 缩放 按钮逻辑
 */
class PaintActivityHelper(
    private val activity: AppCompatActivity,
    /**
     * 获取当前主题ID的方式
     */
    private val themeIdSupplier: () -> String,
    /**
     * 获取当前作品ID的方式
     */
    private val drawIdSupplier: () -> String,
    /**
     * 获取作画View的方式
     */
    private val surfaceViewSupplier: () -> IPaintSurfaceView,
    /**
     * 获取提交按钮的方式
     */
    private val ivSaveSupplier: () -> ImageView,

    /**
     * 获取DIY类型，默认是0。
     */
    private val diyTypeSupplier: () -> Int = { 0 },
) : LifecycleEventObserver {

    // Holds the animator currently running on the save button, so the next nextFlow value can
    // cancel it before replacing it.
    private var drawCompleteAnimator: DrawCompleteTopAnimatorHelper? = null
    // Last value seen from scaleStateFlow; it stays Small until setScaleStateListener starts
    // collecting.
    private var scaleState = ScaleState.Small
    // Calls the supplier on every access, so the view is never cached here.
    val paintSurfaceView
        get() = surfaceViewSupplier()

    init {
        // The activity's lifecycle registry replays the events leading up to its current state, so
        // ON_CREATE reaches onStateChanged even if the helper is created after the activity was
        // created.
        activity.lifecycle.addObserver(this)
    }

    // ============================
    // 超时退出定时器
    // ============================

    /** 作画退出事件任务：返回时立即执行，页面停止后延迟执行 */
    private val exitEvent = ActivityPopupRunnable(this, 10)

    // Exposes the same runnable instance, so code outside the helper can post or remove it on a
    // handler.
    val paintDrawExitEvent: Runnable
        get() = exitEvent

    // ============================
    // 按钮事件处理
    // ============================

    /**
     * - 点击返回按钮
     */
    fun handleBack() {
        // The exit report runs synchronously before finish(); ON_DESTROY then removes any delayed
        // copy still queued on the handler.
        SoundManager.getInstance().playClick()
        exitEvent.run()
        activity.finish()
    }

    /**
     * 背景音乐按钮点击：弹出音乐选择弹窗并上报
     */
    fun handleBgmPlayer() {
        // The current BGM is read right after show(), so the report carries the music that was
        // active when the popup opened.
        SelectBgmPopup(activity).show()
        val bgmEnum = EditBgmHelper.getCurrentBgmEnum()
        AiolosPoint(AiolosEvent.COMMON_DRAW_BGM_BUTTON_CLICK).apply {
            pageName = bgmEnum.name
        }.report()
    }

    /**
     * 清空绘画：展示确认弹窗，确认后执行清除
     */
    fun handleClear() {
        SoundManager.getInstance().play(SoundType.ClickDelete)
        val clearPopup = PaintClearPopup(activity)
        // Nothing is cleared unless the popup's delete listener fires; dismissing the popup leaves
        // the drawing untouched.
        clearPopup.setDeleteListener { paintSurfaceView.onClear() }
        clearPopup.show()
    }

    /**
     * 随机填色按钮点击
     */
    fun handleRandomFill() {
        SoundManager.getInstance().play(SoundType.ClickRandom)
        // Each edit-page click event takes the current theme id as its extra value.
        AioClickPoint.commonEditPageClick("随机颜色", getThemeId())
        paintSurfaceView.onRandomPicker()
    }

    /**
     * 前进按钮点击
     */
    fun handleForward() {
        SoundManager.getInstance().play(SoundType.ClickRandom)
        AioClickPoint.commonEditPageClick("前进", getThemeId())
        // Uses the ClickRandom sound, the same one as random fill.
        paintSurfaceView.onForward()
    }

    /**
     * 撤回按钮点击
     */
    fun handleRevoke() {
        SoundManager.getInstance().play(SoundType.ClickRevoke)
        AioClickPoint.commonEditPageClick("撤回", getThemeId())
        // Whether there is anything to revoke is not checked here; the button's enabled state from
        // setGlStackListener handles that.
        paintSurfaceView.onRevoke()
    }

    /**
     * The paint screen's touch button: the picture's zoom switches like the zoom button's, without the zoom report.
     */
    fun handleTouch() {
        SoundManager.getInstance().playClick()
        // Calls the same surface method as handleScale, but plays the generic click sound and
        // sends no event.
        paintSurfaceView.onTouchScaleButton()
    }

    /**
     * 缩放按钮点击：切换点击音效、上报并通知作画View切换状态
     */
    fun handleScale() {
        // Worked from the cached state before the toggle: from Small, scaled is false and the
        // report says "缩小"; from any other state it says "放大".
        val scaled = scaleState != ScaleState.Small
        val nextScaleLevel = ScaleState.getNextScaleLevel(scaleState)
        // The sound is picked from the level the toggle moves to: ClickScaleIn when that level is
        // Small, ClickScaleOut otherwise.
        SoundManager.getInstance().play(if (nextScaleLevel == ScaleState.Small) SoundType.ClickScaleIn else SoundType.ClickScaleOut)
        val themeId = getThemeId()
        AioClickPoint(AiolosEvent.COMMON_EDIT_PAGE_BIG_CLICK).apply {
            pageName = if (scaled) "放大" else "缩小"
            extra = themeId
        }.report()
        // The cached state is not changed here; it is updated when the view emits on
        // scaleStateFlow.
        paintSurfaceView.onTouchScaleButton()
    }

    // ============================
    // 撤回/前进 状态绑定
    // ============================

    /**
     * 绑定撤回和前进按钮的可见性与可用状态。
     *
     * 根据 paintSurfaceView 的 paintStateFlow 实时更新：
     * - 无绘画记录时隐藏所有撤回/前进/清空/保存按钮
     * - 有绘画记录时显示，并根据 rollbackIsEmpty / forwardIsEmpty 设置可用状态
     *
     * @param ivClear 清空按钮
     * @param ivgRevoke 撤回按钮
     * @param ivForward 前进按钮
     */
    fun setGlStackListener(
        ivClear: ImageView,
        ivgRevoke: ImageView,
        ivForward: ImageView,
    ) {
        // Each call starts another collector tied to the activity's lifecycleScope; it stops when
        // that scope is cancelled on destroy.
        activity.lifecycleScope.launch {
            paintSurfaceView.paintStateFlow.collect { paintState ->
                ivClear.setVisibleOrGone(paintState.hasRecord)
                ivSaveSupplier().setVisibleOrGone(paintState.hasRecord)
                ivgRevoke.setVisibleOrGone(paintState.hasRecord)
                ivForward.setVisibleOrGone(paintState.hasRecord)
                // Revoke stays enabled while the rollback stack has entries; forward does the same
                // with its own stack.
                ivgRevoke.isEnabled = !paintState.rollbackIsEmpty
                ivForward.isEnabled = !paintState.forwardIsEmpty
            }
        }
    }

    /**
     * 观察 paintSurfaceView 的 nextFlow 状态，为 true 时在保存按钮上重新播放完成动画，
     * 为 false 时取消动画。
     */
    fun setNextAnimHelper() {
        // Collection is started through launchRepeatWhenLifecycle with the CREATED state, not
        // through a plain lifecycleScope launch.
        activity.lifecycle.launchRepeatWhenLifecycle(Lifecycle.State.CREATED) {
            paintSurfaceView.nextFlow.collect { next ->
                if (!next) {
                    // A false value cancels the running animation but keeps the reference; the
                    // next true value cancels it again before replacing it.
                    drawCompleteAnimator?.cancel()
                    return@collect
                }
                drawCompleteAnimator?.cancel()
                // A new helper is built for each true value, bound to the current save button and
                // the activity scope.
                drawCompleteAnimator =
                    DrawCompleteTopAnimatorHelper(
                        ivSaveSupplier(),
                        activity.lifecycleScope,
                    )
                drawCompleteAnimator?.start()
            }
        }
    }

    /**
     * 绑定缩放按钮的图标状态
     */
    fun setScaleStateListener(
        ivScale: ImageView,
    ) {
        activity.lifecycleScope.launch {
            paintSurfaceView.scaleStateFlow.collect { state ->
                scaleState = state

                // The icon shows the level a tap would move to: the small icon when the next level
                // is Small, the big icon otherwise.
                ivScale.setImageResource(if (ScaleState.getNextScaleLevel(state) == ScaleState.Small) R.drawable.color_ic_btn_scale_small else R.drawable.color_ic_btn_scale_big)
            }
        }
    }

    // ============================
    // 生命周期事件响应
    // ============================

    /**
     * 实现 LifecycleEventObserver：
     * - ON_CREATE：绑定作画计时与背景音乐
     * - ON_START：取消超时退出定时器
     * - ON_STOP：启动超时退出定时器（5 分钟）
     * - ON_DESTROY：移除超时退出定时器，移除观察者
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Other events, including ON_RESUME and ON_PAUSE, are ignored.
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // Theme and draw ids are read once here, when the activity is created.
                PaintDrawTimeHelper.attachActivity(activity, getThemeId(), drawIdSupplier())
                HomeBgmManager.getInstance()?.bindLifecycle(activity.lifecycle)
            }

            Lifecycle.Event.ON_START -> {
                // Returning to the screen within the delay cancels the pending exit report.
                KidsThreadUtil.getSubLoopHandler().removeCallbacks(exitEvent)
            }

            Lifecycle.Event.ON_STOP -> {
                // The 300000 ms delay is five minutes; the runnable is posted to the shared
                // sub-loop handler, not to the main thread.
                KidsThreadUtil.getSubLoopHandler().postDelayed(exitEvent, 300000L)
            }

            Lifecycle.Event.ON_DESTROY -> {
                KidsThreadUtil.getSubLoopHandler().removeCallbacks(exitEvent)
                // Removes itself so the lifecycle no longer keeps a reference to this helper.
                activity.lifecycle.removeObserver(this)
            }

            else -> {}
        }
    }

    // Invokes the supplier on every call, so callers always get the current theme id.
    fun getThemeId() = themeIdSupplier.invoke()

    // The registration runs once, when the companion class is first initialised.
    companion object {
        init {
            // ActivityPopupRunnable 10 (kept: the helper): leaving the paint stage is reported, as the sticker page's
            // ActivityRunnable 0 reports its stage (2); no stickers here, the paint's steps and time, the DIY type's id and page.
            HostLambda.register(ActivityPopupRunnable::class.java, 10) { _, _, _ ->
                with(HostLambda.current().arg(0) as PaintActivityHelper) {
                    // Reads this helper's live state when the lambda runs: the surface view's
                    // operation count, the time from PaintDrawTimeHelper, the theme id passed
                    // through ifDiyTypeV2 with the DIY type, and that type's string form.
                    PaintSharjahPoint.reportDrawExit(1, 0, paintSurfaceView.onceOptionCount, PaintDrawTimeHelper.getPaintUseTime(),
                        getThemeId().ifDiyTypeV2(diyTypeSupplier()), diyTypeSupplier().toTypeString())
                }
                // The lambda returns null, so it produces no result value.
                null
            }
        }
    }
}
