/*
 * A GLSurfaceView for the dress-up scene: it sets up an OpenGL ES 2.0 surface that draws only on
 * request, passes gesture callbacks to ColorRenderHelper, and exposes suspend operations that
 * delegate to DressGLRender. loadRecord, onSave, saveSnapshot, clean and onComponentGroupChanged
 * set operatorHelper.interruptOperate to true while they run and reset it in finally, so the flag
 * clears even on failure or cancellation. GL work goes through GLThreadDispatcher, which is also
 * the EGL window surface factory. The dispatcher and the coroutine scope are both cancelled in
 * onDetachedFromWindow.
 */
package com.ralbetec.jalnoren.color.core.dress

import android.content.Context
import android.graphics.PointF
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import androidx.annotation.WorkerThread
import com.jalnoren.color.utils.crash.exceptionHandler
import com.jalnoren.color.utils.log.KidsLogUtil.printException
import com.ralbetec.jalnoren.color.core.dress.bean.ComponentResBean
import com.ralbetec.jalnoren.color.core.dress.bean.ModelResBean
import com.ralbetec.jalnoren.color.core.dress.data.ModelRecordData
import com.ralbetec.jalnoren.color.core.helper.ColorRenderHelper
import com.ralbetec.jalnoren.color.core.helper.OperatorHelper
import com.ralbetec.jalnoren.color.core.scale.GestureHandler
import com.ralbetec.jalnoren.color.core.scale.IGestureCallback
import com.ralbetec.jalnoren.color.core.scale.ScaleState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.TestOnly
import unnamed.ClickRunnable
import unnamed.FocusDelayRunnable

/**
 * 换装场景的 GLSurfaceView
 * 核心操作类：控制换装 Gl 渲染逻辑
 */
class DressGLSurfaceView constructor(context: Context, attrs: AttributeSet?) :
    GLSurfaceView(context, attrs),
    IGestureCallback {

    /**
     * Runs on Main with a SupervisorJob, so one failing child does not cancel its siblings;
     * uncaught failures go to exceptionHandler.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob() + exceptionHandler)

    /**
     * GL 线程调度器，同时作为 EGLWindowSurfaceFactory
     * 可以用 withContext 的方式切换到 GL 线程执行 gl 操作
     */
    private val glDispatcher = GLThreadDispatcher(this, coroutineScope)

    /**
     * Created on first use; the lambda maps a scale value to a ScaleState through
     * ScaleState.getScaleStateInDrawUp.
     */
    private val gestureHandler by lazy {
        GestureHandler(context, this) { scale ->
            ScaleState.getScaleStateInDrawUp(scale)
        }
    }
    private val renderHelper = ColorRenderHelper()
    /**
     * Gets the same renderHelper instance that the gesture callbacks below update.
     */
    private val renderer = DressGLRender(this, renderHelper, glDispatcher)

    private val operatorHelper = OperatorHelper()

    /**
     * While false, onScroll queues no FocusDelayRunnable on the GL thread.
     */
    var touchEnabled = false

    init {
        // 使用 OpenGL ES 2.0 版本
        setEGLContextClientVersion(2)
        // 不需要深度缓冲
        setEGLConfigChooser(false)
        // 使用自定义 gl 线程的 WindowSurfaceFactory
        setEGLWindowSurfaceFactory(glDispatcher)
        // GLSurfaceView requires the client version, config chooser and surface factory to be set
        // before setRenderer, and the render mode after it; otherwise it throws
        // IllegalStateException.
        setRenderer(renderer)
        renderMode = renderModeDefault
        setOnClickListener(ClickRunnable(6))
    }

    override fun getScrollSpeed(): Float =
        renderHelper.scrollSpeed

    override fun getScrollOffset(): FloatArray =
        renderHelper.scrollOffset

    override fun contentVerticalOffset(): Float {
        return renderHelper.contentVerticalOffset
    }

    /**
     * The center is in view pixels; for a 1080x1920 view it is (540, 960).
     */
    override fun getViewCenterPoint(): PointF =
        PointF(width / 2f, height / 2f)

    override fun runTaskOnMain(runnable: Runnable) {
        postOnAnimation(runnable)
    }

    /**
     * removeCallbacks also drops runnables queued by postOnAnimation, so this undoes
     * runTaskOnMain.
     */
    override fun cancelTaskOnMain(runnable: Runnable) {
        removeCallbacks(runnable)
    }

    override fun onScaleStart(scale: Float, centerX: Float, centerY: Float) {
        renderHelper.onScaleStart(scale, centerX, centerY)
    }

    override fun onScaleAnimUpdate(
        isScalePointMove: Boolean,
        animValue: Float,
        scrollStartX: Float,
        scrollStartY: Float,
        startCenterX: Float,
        startCenterY: Float,
        centerX: Float,
        centerY: Float
    ): Float {
        return renderHelper.onScaleAnimUpdate(
            isScalePointMove,
            animValue,
            scrollStartX,
            scrollStartY,
            startCenterX,
            startCenterY,
            centerX,
            centerY
        )
    }

    /**
     * The scaleState argument is ignored. requestRender is needed because, in when-dirty mode, a
     * new scale would not be drawn otherwise.
     */
    override fun onScale(scale: Float, scaleState: ScaleState) {
        renderHelper.onScale(scale)
        requestRender()
    }

    override fun onScroll(distanceX: Float, distanceY: Float) {
        super.onScroll(distanceX, distanceY)
        // 触摸移动会立即更新 Gl 线程的状态
        if (touchEnabled) {
            // queueEvent runs the runnable on the GL thread, so the scroll offset changes in step
            // with drawing.
            queueEvent(FocusDelayRunnable(this, distanceX, distanceY, 0))
        }
    }

    override fun onSingleTapUp(x: Float, y: Float) {
        super.onSingleTapUp(x, y)
    }

    override fun onScaleChanged(state: ScaleState) {
        super.onScaleChanged(state)
    }

    fun toggleFocusScale(scale: Boolean = true) {
        if (scale) {
            gestureHandler.modelFocus()
        } else {
            gestureHandler.modelReset()
        }
    }

    @Suppress("unused") // test only
    @TestOnly
    fun enableTouch() {
        touchEnabled = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        glDispatcher.cancel()
        coroutineScope.cancel()
    }

    /**
     * CancellationException is also an Exception, so cancellation takes this path too. The
     * snapshot is removed on IO under NonCancellable, so the cleanup finishes before the error is
     * rethrown. requestRender runs only after a successful load.
     */
    suspend fun loadRecord(reCordFolder: String) {
        operatorHelper.interruptOperate.set(true)
        try {
            renderer.loadRecord(reCordFolder)
        } catch (e: Exception) {
            printException(e)
            withContext(Dispatchers.IO + NonCancellable) {
                renderer.removeSnapshot()
            }
            throw e
        } finally {
            operatorHelper.interruptOperate.set(false)
        }
        requestRender()
    }

    /**
     * Sets no interrupt flag. If renderer.loadModel throws, operatorHelper.modify is not reached.
     */
    suspend fun loadModel(modelResBean: ModelResBean) {
        requestRender()
        renderer.loadModel(modelResBean)
        requestRender()
        operatorHelper.modify()
    }

    suspend fun componentResList(): List<ComponentResBean> {
        return renderer.componentResList()
    }

    /**
     * This is a blocking call, so it must run on a background thread.
     */
    @WorkerThread
    fun checkRecord(): String? {
        return renderer.checkRecord()
    }

    /**
     * Returns whatever saveRecord produces for the generated bitmap. Cancellation is rethrown, but
     * every other failure yields null.
     */
    suspend fun onSave(): ModelRecordData? {
        operatorHelper.interruptOperate.set(true)
        return try {
            requestRender()
            operatorHelper.setSave()
            val bitmap = renderer.generateBitmap()
            renderer.saveRecord(bitmap)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            // Any other save failure is logged and reported as null. It is not rethrown.
            printException(e)
            null
        } finally {
            operatorHelper.interruptOperate.set(false)
        }
    }

    fun saveSnapshot() {
        // NonCancellable becomes the parent job in place of the scope's job, so the snapshot save
        // is not cancelled together with coroutineScope. The call returns at once without waiting.
        coroutineScope.launch(NonCancellable + exceptionHandler) {
            operatorHelper.interruptOperate.set(true)
            try {
                renderer.saveSnapshot()
            } finally {
                operatorHelper.interruptOperate.set(false)
            }
        }
    }

    /**
     * 不保存，直接清空所有部件
     */
    suspend fun clean() {
        operatorHelper.interruptOperate.set(true)
        try {
            // clear runs on the GL thread, and requestRender follows only if it completes.
            withContext(glDispatcher) {
                renderer.clear()
            }
        } finally {
            operatorHelper.interruptOperate.set(false)
        }
        requestRender()
    }

    suspend fun onComponentGroupChanged(componentResList: List<ComponentResBean>): Boolean {
        // modify is recorded before the renderer call, so the change counts even if
        // onComponentGroupChanged throws.
        operatorHelper.modify()
        operatorHelper.interruptOperate.set(true)
        return try {
            renderer.onComponentGroupChanged(componentResList)
        } finally {
            operatorHelper.interruptOperate.set(false)
        }
    }

    /**
     * Reads renderer.stackFlow on each access.
     */
    val stackFlow: Flow<Boolean> get() = renderer.stackFlow

    companion object {
        /**
         * 按需渲染，调用 requestRender 时才绘制
         */
        const val renderModeDefault = GLSurfaceView.RENDERMODE_WHEN_DIRTY
    }
}
