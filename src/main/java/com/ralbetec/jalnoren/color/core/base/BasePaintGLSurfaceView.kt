/*
 * Base GL painting canvas: gesture callbacks and toolbar commands arrive on the main thread, mark
 * the edit as modified through operatorHelper, and are queued as events that onHostCall later
 * turns into render calls on the GL thread. The subclass-created render owns paint state, the
 * current resource and saved records, while this view reads its flows and triggers saves.
 * mainSupervisorScope carries save jobs and the setting collectors started on attach, and is
 * cancelled on detach. Frames are drawn on demand, after each handled event or an explicit
 * requestRender.
 */
package com.ralbetec.jalnoren.color.core.base

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.opengl.GLSurfaceView
import android.os.Parcelable
import android.util.AttributeSet
import android.view.SurfaceHolder
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.point.color.AioThemePoint
import com.jalnoren.color.app.AppGlobal
import com.jalnoren.color.utils.UIUtil
import com.jalnoren.color.utils.crash.exceptionHandler
import com.jalnoren.color.utils.kt.AppDispatchers
import com.jalnoren.color.widgets.magiciv.MagicHelper
import com.ralbetec.jalnoren.color.core.IPaintSurfaceView
import com.ralbetec.jalnoren.color.core.constant.GestureMode
import com.ralbetec.jalnoren.color.core.dress.GLThreadDispatcher
import com.ralbetec.jalnoren.color.core.helper.OperatorHelper
import com.ralbetec.jalnoren.color.core.manager.PaintSoundManager
import com.ralbetec.jalnoren.color.core.params.PaintResource
import com.ralbetec.jalnoren.color.core.scale.GestureCallback2
import com.ralbetec.jalnoren.color.core.scale.GestureHandler2
import com.ralbetec.jalnoren.color.core.state.ColorPaintState
import com.ralbetec.jalnoren.color.gl.base.GLCamera
import com.ralbetec.jalnoren.color.gl.base.distance
import com.ralbetec.jalnoren.color.ui.view.palette.PaintToolResEnum
import com.ralbetec.jalnoren.color.util.collectIn
import com.ralbetec.jalnoren.color.util.helper.PaintHelper
import com.ralbetec.jalnoren.color.util.safeRecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import unnamed.CommandEvent
import unnamed.HostCall
import unnamed.HostLambda
import unnamed.ListCommitCallback
import unnamed.ScaleEvent
import unnamed.ScrollEvent
import unnamed.SingleTapEvent
import kotlin.math.min

/**
 * Title: BasePaintGLSurfaceView
 * <p>
 * Description: surface view基类
 * </p>
 */
abstract class BasePaintGLSurfaceView<Render : BasePaintGLRender>(
    context: Context,
    attrs: AttributeSet?
) :
    GLSurfaceView(context, attrs), IPaintSurfaceView, GestureCallback2, HostCall {

    //创建一个两个这个类执行协程
    val mainSupervisorScope = CoroutineScope(Dispatchers.Main + SupervisorJob() + exceptionHandler)

    /**
     * Lazy so the init block can pass it to setEGLWindowSurfaceFactory; it shares
     * mainSupervisorScope and is cancelled in surfaceDestroyed.
     */
    val glThreadDispatcher by lazy {
        GLThreadDispatcher(
            this, mainSupervisorScope
        )
    }

    val camera = GLCamera()
    //双指手势
    val gestureHandler by lazy {
        // The same camera instance held by this view is handed to the gesture handler.
        GestureHandler2(this, camera, this)
    }

    /**
     * First accessed from the init block through setRenderer, so createRender runs before subclass
     * property initialisers and must not depend on subclass state.
     */
    val render: Render by lazy { createRender() }

    /**
     * Feeds the exit report; revoke lowers it but never below zero, while clear and a reported
     * changed exit reset it to zero.
     */
    override var onceOptionCount = 0
    var animator: ValueAnimator? = null
    //动画播放时间
    open val animTime = if (UIUtil.getPhoneLevel() >= 12) 200L else 120L
    //操作记录器
    val operatorHelper = OperatorHelper()
    //手势操作回调
    override var onClickListener: ((relativeX: Float, relativeY: Float) -> Unit)? = null

    override val paintStateFlow: StateFlow<ColorPaintState>
        get() = render.paintStateFlow

    val pickColorFlow
        get() = render.pickColorFlow

    /**
     * Emits only when the tip differs from the previous one, delivered on the main thread.
     */
    override val nextFlow get() = render.nextStepTipFlow.distinctUntilChanged { old, new -> old == new }.cancellable().flowOn(Dispatchers.Main)

    override val scaleStateFlow get() = gestureHandler.scaleState

    init {
        MagicHelper.getInstance()
        // GLSurfaceView needs the client version, config chooser (false means no depth buffer) and
        // surface factory set before setRenderer starts the GL thread, and renderMode only after
        // it.
        setEGLContextClientVersion(2)
        setEGLConfigChooser(false)
        setEGLWindowSurfaceFactory(glThreadDispatcher)
        setRenderer(render)
        setOnTouchListener(gestureHandler)
        //设置按需渲染 , 当调用 requestRender 才会刷屏
        renderMode = RENDERMODE_WHEN_DIRTY
    }

    /**
     * 创建对应的Render
     */
    abstract fun createRender(): Render

    /**
     * Queues the stroke first, then handles sound: Seal makes none, the first down initialises the
     * tool's sound, and later moves play spray or brush sound.
     */
    override fun onScroll(startX: Float, startY: Float, curX: Float, curY: Float, isFirstDown: Boolean) {
        operatorHelper.modify()
        queueEvent(ScrollEvent(this, curX, curY, isFirstDown))
        val currentResource = render.currentResource ?: return
        val toolResEnum = currentResource.toolResEnum
        if (toolResEnum === PaintToolResEnum.Seal) return
        val soundId = toolResEnum.soundId
        if (isFirstDown) {
            PaintSoundManager.initSound(soundId, 0f, true)
        } else {
            if (currentResource.toolResEnum === PaintToolResEnum.Spray) {
                PaintSoundManager.playSpraySound(soundId)
            } else {
                // Volume factor is the drag distance over 100, capped at 1: 50 px gives 0.5, 250
                // px gives 1.
                PaintSoundManager.playBrushSound(soundId, min((distance(startX, startY, curX, curY) / 100f), 1f))
            }
        }
    }

    override fun onSingleTapUp(x: Float, y: Float) = onSingleTapUp(x, y, null)

    override fun onSingleTapUp(
        x: Float,
        y: Float,
        result: ((Boolean) -> Unit)?
    ) {
        // The listener sees the raw view coordinates before the tap is queued for the render.
        onClickListener?.invoke(x, y)
        // a tap paints (bucket fill or a brush dot), so the canvas has changed since the last save, as after a scroll
        operatorHelper.modify()
        queueEvent(SingleTapEvent(this, x, y, result))
    }

    /**
     * Runs only when operatorHelper.canSave() allows it, and marks the helper saved before the
     * asynchronous work starts.
     */
    fun autoSave() {
        if (operatorHelper.canSave()) {
            operatorHelper.setSave()
            //上下文
            mainSupervisorScope.launch(
                Dispatchers.Main.immediate + NonCancellable + exceptionHandler
            ) {
                // hasChanged is read when the job runs; NonCancellable detaches the job from the
                // scope, so cancelling the scope on detach does not interrupt a save already
                // running.
                if (!render.paintStateFlow.value.hasChanged) return@launch
                render.generateBitmap().let {
                    render.saveRecord(it)?.safeRecycle()
                }
            }
        }
    }

    override fun onForward() {
        operatorHelper.modify()
        // Code 3 selects the render.onForward() branch in onHostCall; the other commands map 0, 2,
        // 4, 5 and 6 the same way.
        queueEvent(CommandEvent(this, 3))
        requestRender()
    }

    override fun onRevoke() {
        // Guard keeps the counter from going negative when revoking past the start.
        if (onceOptionCount > 0) onceOptionCount--
        operatorHelper.modify()
        queueEvent(CommandEvent(this, 0))
        requestRender()
    }

    override fun onClear() {
        onceOptionCount = 0
        operatorHelper.modify()
        queueEvent(CommandEvent(this, 2))
    }

    /**
     * A null resource queues code 6, which clears the render's current resource; otherwise the
     * gesture mode follows the module type and the resource is assigned on the GL thread.
     */
    override fun onResourceSelected(resource: PaintResource?) {
        if (resource == null) {
            queueEvent(CommandEvent(this, 6))
        } else {
            gestureHandler.setCurrentGestureMode( if (resource.moduleData.type == "bucket") GestureMode.Bucket else GestureMode.Drawing)

            queueEvent(ListCommitCallback(16, this, resource))
        }
    }

    override fun onRandomPicker() {
        operatorHelper.modify()
        queueEvent(CommandEvent(this, 5))
        requestRender()
    }

    override fun onTouchScaleButton() {
        // Scales around the view centre, for example (540, 960) on a 1080×1920 view.
        gestureHandler.customScale(width / 2f, height / 2f)
    }

    override fun onActionUp() {
        // Ends the stroke on the render and silences every brush sound started in onScroll.
        queueEvent(CommandEvent(this, 4))
        PaintSoundManager.stopAllBrushSound()
    }

    override fun onScale(scale: Float, focusX: Float, focusY: Float) {
        super.onScale(scale, focusX, focusY)
        queueEvent(ScaleEvent(this, scale, focusX, focusY))
    }

    /**
     * Reports the tool id as page name, with the module name as extra, or the size for a "pen"
     * module.
     */
    fun reportPaintFinish() {
        val resource = render.currentResource ?: return
        var extra = resource.moduleData.name
        if(resource.moduleData.type=="pen") {
            extra = resource.moduleData.size.toString()
        }
        val name = resource.toolResEnum.id
        AioClickPoint(AiolosEvent.COMMON_DRAW_PAINT_FINISH).apply {
            pageName = name
            this.extra = extra
        }.report()
    }


    override fun onActivityResume() {
        super.onActivityResume()
    }

    override fun onActivityPause() {
        cancelAnimation()
        autoSave()
        // A changed canvas is reported and the counter reset; an unchanged one is reported only
        // when the hosting activity is finishing, which assumes the context is an Activity.
        if (render.paintStateFlow.value.hasChanged) {
            AioThemePoint.reportEditExit(onceOptionCount, render.paintId)
            onceOptionCount = 0
        } else if ((context as Activity).isFinishing) {
            AioThemePoint.reportEditExit(onceOptionCount, render.paintId)
        }
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each collector gets its own coroutine because collect suspends until the scope is
        // cancelled.
        mainSupervisorScope.launch {
            AppGlobal.debugFlow.collect {
                gestureHandler.toggleSingleTouch(it)
            }
        }
        mainSupervisorScope.launch (AppDispatchers.mmkvWorker.value){
        //不能直接在同一个协程里面去collect 如果有两个同时执行的话 会造成阻塞
            PaintHelper.paintModeFlow.collectIn(mainSupervisorScope) {
                gestureHandler.setPaintMode(it)
            }
        }
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the collectors and pending non-NonCancellable jobs; sounds and animation are
        // released alongside.
        mainSupervisorScope.cancel()
        cancelAnimation()
        PaintSoundManager.release()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Cancels the dispatcher before GLSurfaceView tears down the surface.
        glThreadDispatcher.cancel()
        super.surfaceDestroyed(holder)
    }

    final override fun onSaveInstanceState(): Parcelable? {
        // Marks the state saved so autoSave skips until the next modify(), then writes a record if
        // one exists.
        operatorHelper.setSave()
        mainSupervisorScope.launch(Dispatchers.Main.immediate) {
            if (!render.paintStateFlow.value.hasRecord) return@launch
            render.saveRecord()?.safeRecycle()
        }
        return super.onSaveInstanceState()
    }

    /** The queued touch and command events (ScrollEvent, SingleTapEvent, CommandEvent, ListCommitCallback, ScaleEvent) run here on the GL thread. */
    @Suppress("UNCHECKED_CAST")
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        // Arguments are read by position in the order passed to each event constructor, the view
        // first, so arg(1) of ScrollEvent is curX.
        val event = HostLambda.current() ?: return null
        when (from) {
            ScrollEvent::class.java -> render.onScroll(event.arg(1) as Float, event.arg(2) as Float, event.arg(3) as Boolean)
            SingleTapEvent::class.java -> render.onSingleTap(event.arg(1) as Float, event.arg(2) as Float, event.arg(3) as ((Boolean) -> Unit)?)
            ListCommitCallback::class.java -> render.currentResource = event.arg(2) as PaintResource
            CommandEvent::class.java -> when (which) {
                0 -> render.onRevoke()
                2 -> render.onClear()
                3 -> render.onForward()
                4 -> render.onActionUp()
                5 -> render.onRandomFill()
                6 -> render.currentResource = null
            }
        }
        // Every handled event ends with a redraw, which is why onClear needs no explicit
        // requestRender.
        requestRender()
        return null
    }

    fun cancelAnimation() {
        // Update listeners go first so no frame callback fires during cancel; Animator listeners
        // such as RequestRenderOnAnimEndListener still receive the cancel and end notifications.
        animator?.removeAllUpdateListeners()
        animator?.cancel()
    }

}
