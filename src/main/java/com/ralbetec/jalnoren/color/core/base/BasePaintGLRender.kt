/*
 * Drives a paint canvas on the GL thread. load stores the open parameters and clears ready,
 * onSurfaceChanged sizes the buffers, and each frame clears to white and then, once ready, blends
 * the snapshot with the line art. Touch input becomes paint records pushed onto paintStack, and
 * each stack change ends in notifyPaintChanged, which rebuilds paintStateFlow for the undo and
 * redo buttons. Subclasses supply the resource helper and the stack, and fill in snapshot drawing,
 * clearing and saving.
 */
package com.ralbetec.jalnoren.color.core.base

import android.graphics.Bitmap
import android.graphics.Color
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import com.ralbetec.jalnoren.color.core.FrameBuffer
import com.ralbetec.jalnoren.color.core.PaintParam
import com.ralbetec.jalnoren.color.core.bean.PickTexture
import com.ralbetec.jalnoren.color.core.params.PaintResource
import com.ralbetec.jalnoren.color.core.shader.FboTextureShader
import com.ralbetec.jalnoren.color.core.shader.LineShader
import com.ralbetec.jalnoren.color.core.shader.TextureShader
import com.ralbetec.jalnoren.color.core.state.ColorPaintState
import com.ralbetec.jalnoren.color.core.v2.records.BasePaintRecord
import com.ralbetec.jalnoren.color.core.v2.records.BrushPaintRecord
import com.ralbetec.jalnoren.color.core.v2.records.BrushPointBean
import com.ralbetec.jalnoren.color.core.v2.records.BucketPaintRecord
import com.ralbetec.jalnoren.color.gl.base.GLCamera
import com.ralbetec.jalnoren.color.gl.base.GLFrameBuffer
import com.ralbetec.jalnoren.color.util.IColorLog
import java.util.concurrent.atomic.AtomicBoolean
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.random.Random
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * Base renderer of the paint canvases (written from its subclasses ColoringGLRender,
 * StickerPaintGLRender, ModelPaintGLRender and from BasePaintGLSurfaceView, which queues the
 * touch events here on the GL thread). It keeps the paint records: a tap fills the area under it
 * (a [BucketPaintRecord]), a stroke makes a [BrushPaintRecord], and undo, redo, clear and random
 * fill go through the [paintStack]; [paintStateFlow] tells the page's buttons. The drawing itself
 * is plain: the snapshot and line art are blended to the screen, records are not rasterised.
 */
abstract class BasePaintGLRender(
    val glCamera: GLCamera,
    val glThreadDispatcher: CoroutineDispatcher,
) : GLSurfaceView.Renderer, IColorLog {

    val glDispatcher: CoroutineDispatcher get() = glThreadDispatcher

    abstract val resourceHelper: BaseResHelper

    abstract val paintStack: BasePaintStack<BasePaintRecord>

    open val nextStepTipFlow: StateFlow<Boolean>
        get() = paintStack.nextStepTipFlow

    /**
     * Only load replaces openParam, so paintId reflects the painting loaded last.
     */
    var openParam = PaintParam()
        private set
    val paintId: String get() = openParam.paintId

    /** 资源与记录加载完成 */
    val ready = AtomicBoolean(false)

    val paintStateFlow = MutableStateFlow(ColorPaintState())

    /** 最近一次点中的区域颜色 */
    val pickColorFlow = MutableStateFlow(0)

    /** 当前选中的画笔/颜料 */
    var currentResource: PaintResource? = null

    val renderRatio: Float get() = resourceHelper.getRenderRatio()

    val lineShader = LineShader()
    val commonFrameBufferShader = FboTextureShader()
    val snapshotBuffer = FrameBuffer()
    val snapshotFrameBuffer = GLFrameBuffer()
    val resultFrameBuffer = GLFrameBuffer()
    val identifyMatrix: FloatArray get() = glCamera.identifyMatrix.values
    val reverseYMatrix: FloatArray get() = glCamera.reverseYMatrix.values

    /** 当前笔画（手指抬起时入栈） */
    private var currentBrush: BrushPaintRecord? = null

    /** Blending scope of the current target; the blend state is set by the caller's block. */
    object GL {
        fun use(block: () -> Unit) = block()
    }

    open suspend fun load(openParam: PaintParam) {
        this.openParam = openParam
        ready.set(false)
    }

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        lineShader.initialize()
        commonFrameBufferShader.initialize()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        glCamera.updateViewSize(width, height)
        // Sizes are clamped to at least 1 so a zero width or height from the resource helper never
        // reaches the frame buffers.
        val w = resourceHelper.getWidth().coerceAtLeast(1)
        val h = resourceHelper.getHeight().coerceAtLeast(1)
        snapshotBuffer.initFrameBuffer(w, h)
        snapshotFrameBuffer.initOnce(w, h) {}
        resultFrameBuffer.initOnce(w, h) {}
    }

    override fun onDrawFrame(gl: GL10?) {
        // Clearing to opaque white first means a canvas that is not ready shows a plain white
        // frame.
        clearFrameBuffer(1f, 1f, 1f, 1f)
        if (!ready.get()) return
        drawToScreen()
    }

    open fun drawToScreen() {
        handleBlendResult(glCamera.mvpMatrix.values)
    }

    /** 重画快照（记录不栅格化） */
    open fun drawSnapshot() {
        snapshotBuffer.withBuffer { clearFrameBuffer() }
        handleDrawSnapshot()
    }

    /** 子类把结果画进自己的快照 */
    open fun handleDrawSnapshot() {}

    /** 清空后子类重置自己的缓冲 */
    open fun onClearPaintRender() {}

    open fun handleBlendResult(matrix: FloatArray) {
        blendResult(matrix)
    }

    open fun blendResult(matrix: FloatArray) {
        // The snapshot is drawn first and the line art second, so the lines stay on top of the
        // fills.
        commonFrameBufferShader.onDrawFrame(snapshotBuffer.textureId, matrix)
        lineShader.onDrawFrame(resourceHelper.getLineTextureId(), matrix)
    }

    fun clearFrameBuffer(r: Float = 0f, g: Float = 0f, b: Float = 0f, a: Float = 0f) {
        GLES20.glClearColor(r, g, b, a)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
    }

    /** 按栈中的记录重画画面 */
    open fun redrawRecords() {
        drawSnapshot()
    }

    /** 更新撤销/前进按钮的状态 */
    fun notifyPaintChanged(changed: Boolean) {
        val stack = paintStack
        // Redo counts only when the popped stack has entries and the stack reports a change.
        // Example: after undoing the only record with hasChanged true, drawStack is empty and one
        // entry waits, so hasRecord is true, rollbackIsEmpty true and forwardIsEmpty false.
        val hasRedo = !stack.stackStateFlow.value.popBackStackIsEmpty && stack.stackStateFlow.value.hasChanged
        // hasChanged is sticky: once true it stays true, because a false argument is ORed with the
        // previous value.
        paintStateFlow.value = ColorPaintState(
            hasRecord = stack.drawStack.isNotEmpty() || hasRedo,
            rollbackIsEmpty = stack.drawStack.isEmpty(),
            forwardIsEmpty = !hasRedo,
            hasChanged = changed || paintStateFlow.value.hasChanged,
        )
    }

    /** 合成当前画面（翻转 Y 以得到正向的位图） */
    open suspend fun generateBitmap(): Bitmap? = withContext(glThreadDispatcher) {
        // Runs on the GL dispatcher because the GL context lives on that thread; clearing to
        // opaque white makes unpainted parts come out white rather than transparent.
        resultFrameBuffer.use {
            clearFrameBuffer(1f, 1f, 1f, 1f)
            handleBlendResult(reverseYMatrix)
        }
        resultFrameBuffer.outputBitmap()
    }

    /** 保存记录；有画面时返回带线稿的结果图 */
    open suspend fun saveRecord(glBitmap: Bitmap? = null): Bitmap? = null

    /** 视图坐标 → 画布比例坐标 [0,1] */
    private fun toRatio(x: Float, y: Float): FloatArray {
        val world = glCamera.screenToWorld(x, y)
        // A viewport width or height of 0 or less falls back to the resource size, clamped to 1 so
        // the division never uses zero. Example: world point (540, 960) in a 1080x1920 viewport
        // gives ratio (0.5, 0.5).
        val w = glCamera.viewportWidth.takeIf { it > 0 } ?: resourceHelper.getWidth().coerceAtLeast(1)
        val h = glCamera.viewportHeight.takeIf { it > 0 } ?: resourceHelper.getHeight().coerceAtLeast(1)
        return floatArrayOf(world[0] / w, world[1] / h)
    }

    private fun areaColorAt(ratio: FloatArray): Int {
        // Points off the canvas give transparent, which the alpha check in onSingleTap treats as a
        // miss.
        if (ratio[0] !in 0f..1f || ratio[1] !in 0f..1f) return Color.TRANSPARENT
        return resourceHelper.getMaskColor(ratio[0], ratio[1])
    }

    /** 单击：颜料桶填充所点区域，画笔在该点画一笔 */
    open fun onSingleTap(x: Float, y: Float, result: ((Boolean) -> Unit)?) {
        val resource = currentResource
        if (!ready.get() || resource == null) {
            result?.invoke(false)
            return
        }
        val ratio = toRatio(x, y)
        val maskColor = areaColorAt(ratio)
        // The picked color is published even when the tap misses, so observers see transparent for
        // an empty spot.
        pickColorFlow.value = maskColor
        if (Color.alpha(maskColor) == 0) {
            result?.invoke(false)
            return
        }
        // A resource whose module type is the string "bucket" becomes a fill record with
        // FILL_DURATION and the radius findAreaRadius gives for that area; any other type becomes
        // a one-point brush record tied to the tapped area.
        val record: BasePaintRecord = if (resource.moduleData.type == "bucket") {
            BucketPaintRecord.of(
                resource, maskColor, ratio, FILL_DURATION,
                resourceHelper.findAreaRadius(maskColor, ratio)
            )
        } else {
            BrushPaintRecord.create(resource.toBrushParam(), maskColor, resource).apply {
                points.add(BrushPointBean(ratio[0], ratio[1], 0f))
            }
        }
        // push can return false; then the button state is not refreshed and result gets false.
        val pushed = paintStack.push(record)
        if (pushed) notifyPaintChanged(true)
        result?.invoke(pushed)
    }

    /** 拖动：画笔笔画，第一点定下所在区域 */
    open fun onScroll(x: Float, y: Float, isFirstDown: Boolean) {
        val resource = currentResource ?: return
        if (!ready.get() || resource.moduleData.type == "bucket") return
        val ratio = toRatio(x, y)
        // A new stroke starts on the first down or when none is in progress; its mask color comes
        // from the first point only, so later points stay tied to that area even if the finger
        // leaves it.
        if (isFirstDown || currentBrush == null) {
            val maskColor = areaColorAt(ratio)
            pickColorFlow.value = maskColor
            currentBrush = BrushPaintRecord.create(resource.toBrushParam(), maskColor, resource)
        }
        currentBrush?.points?.add(BrushPointBean(ratio[0], ratio[1], 0f))
    }

    /** 手指抬起：笔画入栈 */
    open fun onActionUp() {
        val brush = currentBrush ?: return
        // The field is cleared before pushing so the next drag starts a new stroke even if this
        // one is empty or refused.
        currentBrush = null
        if (brush.points.isNotEmpty() && paintStack.push(brush)) {
            notifyPaintChanged(true)
        }
    }

    open fun onRevoke() {
        // Redraw and notify only when pop returned records, so undo on an empty stack does
        // nothing.
        if (paintStack.pop().isNotEmpty()) {
            redrawRecords()
            notifyPaintChanged(true)
        }
    }

    open fun onForward() {
        if (paintStack.forward().isNotEmpty()) {
            redrawRecords()
            notifyPaintChanged(true)
        }
    }

    open fun onClear() {
        // The stack empties first, then the subclass resets its buffers, and only then is the
        // snapshot redrawn from the empty stack.
        paintStack.clear()
        onClearPaintRender()
        redrawRecords()
        notifyPaintChanged(true)
    }

    /** 随机填色：每个未填的区域一种随机颜色，作为一组记录（一次撤销） */
    open fun onRandomFill() {
        if (!ready.get()) return
        // Areas already in drawStack are skipped by mask color, and all new records share one
        // fillId from the clock, so one undo removes the whole fill. Example: areas A, B, C with A
        // painted give two records, for B and C; with every area painted nothing changes.
        val filled = paintStack.drawStack.map { it.maskColor() }.toSet()
        val fillId = System.currentTimeMillis()
        val records = resourceHelper.getImageAreaColors().filter { it !in filled }.map { area ->
            val color = Color.HSVToColor(floatArrayOf(Random.nextFloat() * 360f, 0.5f, 1f))
            BucketPaintRecord.of(PickTexture.Color(color), area, fillId)
        }
        if (records.isEmpty()) return
        paintStack.fill(records)
        redrawRecords()
        notifyPaintChanged(true)
    }

    companion object {
        /** 填充扩散动画时长 */
        const val FILL_DURATION = 500L
    }
}
