/*
 * Turns a stream of screen touch positions into evenly spaced brush stamp points in world
 * coordinates, each with a rotation angle. handleScroll converts each position through the camera,
 * adds the distance moved to a running remainder, and emits a point through the callback each time
 * the remainder reaches one spacing. The last point and the remainder persist between calls.
 * handleActionUp clears them, so the next stroke starts from a fresh anchor.
 */
package com.ralbetec.jalnoren.color.core.pen

import com.ralbetec.jalnoren.color.core.v2.records.BrushPointBean
import com.ralbetec.jalnoren.color.gl.base.GLCamera
import com.ralbetec.jalnoren.color.gl.base.GLTexture
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.min
import kotlin.random.Random
import kotlin.random.nextInt
import unnamed.IllegalStateReporter

/**
 * @desc: 每一个画笔实体
 */
class BrushPen(
    /**
     * 画笔实体
     */
    val brushBean: BrushParam ,
    /**
     * 相机
     */
    private val glCamera: GLCamera,
    /**
     * 画笔的图
     */
    val brushTexture: GLTexture
) {

    /**
     * 画笔的宽高
     */
    val brushSize get() = brushBean.brushSize

    /**
     * 上次画笔点X
     */
    private var lastX = 0f

    /**
     * 上次画笔点Y
     */
    private var lastY = 0f

    /**
     * 还差多少可以生成一个画笔点
     */
    private var spacingRemainder = 0f

    /**
     * 点击抬起事件
     */
    fun handleActionUp() {
        // Zero is the "no anchor" marker. handleScroll treats a last point of (0,0) as the start
        // of a stroke, so a real world point at the origin also restarts the stroke.
        lastX = 0f
        lastY = 0f
        spacingRemainder = 0f
    }

    /**
     * 滑动移动事件
     * @param curX 当前点X坐标
     * @param curY 当前点Y坐标
     * @param isFirstDown 是否是首次点下事件
     */
    fun handleScroll(curX: Float, curY: Float, isFirstDown: Boolean, onPoint: (point: BrushPointBean) -> Unit) {
        val camera = glCamera
        // The first event of a stroke only records the anchor and emits no point.
        if (isFirstDown || (lastX == 0f && lastY == 0f)) {
            val (wx, wy) = camera.screenToWorld(curX, curY)
            lastX = wx
            lastY = wy
            spacingRemainder = 0f
            return
        }
        val (wx, wy) = camera.screenToWorld(curX, curY)
        val distance = hypot(wx - lastX, wy - lastY)
        spacingRemainder += distance
        val width = min(camera.viewportWidth * 1f, camera.viewportHeight * 1f)
        // Spacing is brushSpace divided by the smaller viewport side. For example, brushSpace 20
        // on a 1080x1920 viewport gives about 0.0185 world units.
        val spacing = brushBean.brushSpace / width

        // Each pass steps exactly one spacing from the last emitted point toward the current
        // position. Any leftover distance stays in spacingRemainder for the next call.
        while (spacingRemainder >= spacing) {
            val segmentDistance = hypot(wx - lastX, wy - lastY)
            // The remainder can exceed the straight distance still left to the current point, so
            // this stops stamping past it.
            if (segmentDistance < spacing) break
            val ratio = spacing / segmentDistance
            val dx = wx - lastX
            val px = lastX + dx * ratio
            val dy = wy - lastY
            val py = lastY + dy * ratio
            // The angle is either random in 0..360 inclusive, or the travel direction with y
            // negated, normalised to [0,360). For example, dx=1 and dy=-1 gives atan2(1,1), which
            // is 45°.
            val angle: Float = if (brushBean.randomAngle) {
                try {
                    Random.nextInt(0..360).toFloat()
                }catch (e: IllegalArgumentException) {
                    // On failure the error is reported and the call ends, leaving the remainder
                    // unconsumed.
                    IllegalStateReporter.reportError(e.message)
                    return
                }
            } else if (dx == 0f && dy == 0f) {
                0f
            } else {
                val rad = atan2(-dy, dx)
                var deg = Math.toDegrees(rad.toDouble()).toFloat()
                if (deg < 0) deg += 360f
                deg
            }
            // The emitted point becomes the anchor for the next step.
            lastX = px
            lastY = py
            spacingRemainder -= spacing
            // 回调新生成的画笔点
            onPoint.invoke(BrushPointBean(px, py, angle))
        }
    }
}
