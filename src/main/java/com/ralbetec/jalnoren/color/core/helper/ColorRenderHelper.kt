package com.ralbetec.jalnoren.color.core.helper

import android.opengl.Matrix
import com.jalnoren.color.utils.UIUtil
import com.ralbetec.jalnoren.color.core.MatrixState
import kotlin.math.max
import kotlin.math.min

/**
 *    desc   : OpenGL渲染相关工具类
 *
 */
class ColorRenderHelper {

    /**
     * The center point value of image scaling focus-2.
     */
    var scaleFocusX = 0F
    var scaleFocusY = 0F

    /**
     * The OpenGL vertex coordinates.
     */
    var offsetX = 0F //Focus coordinate Translation (x-axis).
    var offsetY = 0F //Focus coordinate translation (y-axis).
    var scale = 1F//Set the zoom ratio. The default value is 1.

    /**
     * The vertex array corresponding to the texture Matrix.
     */
    var minBounds = FloatArray(4)
    var maxBounds = FloatArray(4)

    private val matrixState = MatrixState()

    /**
     * Focus position when image scaling.
     */
    private var focusGlX = 0f
    private var focusGlY = 0f

    var contentVerticalOffset: Float = 0f //Glsurfaceview render the vertical Offset region.
        private set

    /**
     * Width of the view.
     */
    var viewWidth = 0
        private set

    /**
     * Height of the view.
     */
    var viewHeight = 0
        private set

    /**
     * Aspect ratio of the view.
     */
    private var viewAspectRatio = 0F

    private val scaleMatrixHelper = ScaleMatrixHelper()

    /**
     * The aspect ratio of the rendering area.
     */
    private var renderRatio = 1f

    /**
     * Set the view size.
     *
     * @param width
     * @param height
     */
    fun setViewSize(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
        updateProjection(width, height)
    }

    //Set the Opengl Render aspect ratio.
    fun setRenderSize(width: Int, height: Int) {
        // Example: 1080 x 1920 gives 0.5625. updateProjection reads this, so call it before
        // setViewSize; until then the ratio is 1.
        renderRatio = (width * 1f) / (height * 1f)
    }

    /**
     * OpenGL screen rotation processing.
     *
     * @param width
     * @param height
     */
    private fun updateProjection(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
        viewAspectRatio = width.toFloat() / height
        //Screen orthographic projection.
        val left: Float
        val right: Float
        val bottom: Float
        val top: Float
        // Sizes the ortho box to match the view aspect so the content keeps its own aspect. E.g. a
        // 2000 x 1000 view with renderRatio 1 gives x in [-2, 2] and y in [-1, 1].
        if (width > height) {
            // In the range of horizontal, vertical 1, screen dimensions outside the horizontal, vertical range, graphics are not clipped and double.
            if (renderRatio > viewAspectRatio) {
                //The aspect ratio is taller than the width and height of the screen.
                bottom = -renderRatio / viewAspectRatio
                top = renderRatio / viewAspectRatio
                left = -1f
                right = 1f
            } else {
                //The height and width of the screen are far more than the aspect ratio of the screen.
                left = -viewAspectRatio / renderRatio
                right = viewAspectRatio / renderRatio
                bottom = -1f
                top = 1f
            }

        } else {
            if (renderRatio > viewAspectRatio) {
                //The aspect ratio is taller than the width and height of the screen.
                bottom = -1 / viewAspectRatio * renderRatio
                top = 1 / viewAspectRatio * renderRatio
                left = -1f
                right = 1f
            } else {
                //The height and width of the screen are far more than the aspect ratio of the screen.
                left = -viewAspectRatio / renderRatio
                right = viewAspectRatio / renderRatio
                bottom = -1f
                top = 1f
            }

        }

        // With the eye at z = 3.8, near 3 and far 7 keep the z = 0 plane inside the clip range.
        matrixState.orthoM(left, right, bottom, top, 3f, 7f)
        matrixState.setLookAtM(
            0f, 0f, 3.8f,
            0f, 0f, 0f,
            0f, 1.0f, 0f
        )
    }

    /**
     * Orthographic projection for the dress-up mode, which leaves a margin around the content.
     */
    fun dressUpSurfaceChanged() {
        // Vertical ±1.1 is kept wherever a branch does not override it, which leaves a 10%
        // vertical margin.
        viewAspectRatio = viewWidth.toFloat() / viewHeight
        var left = -1f
        var right = 1f
        var bottom = -1.1f
        var top = 1.1f
        if (viewWidth > viewHeight) {
            if (renderRatio > viewAspectRatio) {
                bottom = -renderRatio / viewAspectRatio
                top = renderRatio / viewAspectRatio
                left = -1f
                right = 1f
            } else {
                //Widen the horizontal range by 10% in total.
                val baseLeft = -viewAspectRatio / renderRatio
                val baseRight = viewAspectRatio / renderRatio
                // Example: base range [-2, 2] gives a margin of 0.2 on each side, so [-2.2, 2.2].
                val margin = (baseRight - baseLeft) * 0.1f / 2f
                left = baseLeft - margin
                right = baseRight + margin
                // Set only in the widened branches; other branches keep its previous value.
                contentVerticalOffset = 0.1f
            }
        } else if (renderRatio > viewAspectRatio) {
            bottom = -1 / viewAspectRatio * renderRatio
            top = 1 / viewAspectRatio * renderRatio
        } else {
            //Widen the horizontal range by 10% in total.
            val baseLeft = -viewAspectRatio / renderRatio
            val baseRight = viewAspectRatio / renderRatio
            val margin = (baseRight - baseLeft) * 0.1f / 2f
            left = baseLeft - margin
            right = baseRight + margin
            contentVerticalOffset = 0.1f
        }

        matrixState.orthoM(left, right, bottom, top, 3f, 7f)
        matrixState.setLookAtM(
            0f, 0f, 3.8f,
            0f, 0f, 0f,
            0f, 1.0f, 0f
        )
    }

    /**
     * Sreensize Reset the vertex coordinates.
     *
     * @param x
     * @param y
     */
    fun getGlVert(
        x: Float,
        y: Float
    ) = OpenGLHelper.convertGlVertex(x / viewWidth, y / viewHeight)


    /**
     * Obtain the proportion of the rendering region.
     *
     * @param glVertX
     * @param glVertY
     */
    fun getRenderRange(glVertX: Float, glVertY: Float): FloatArray? {
        //Boundary determination.
        return if (glVertX > maxBounds[0] || glVertX < minBounds[0]) null else {
            // minBounds comes from the top-left corner (-1, 1) and maxBounds from the bottom-right
            // (1, -1), so minBounds[1] > maxBounds[1]. The y test is reversed to match, and a
            // ratio y of 0 means the top. The result uses the bounds from the last initMatrix.
            if (glVertY > minBounds[1] || glVertY < maxBounds[1]) null else {
                //The x/y coordinate proportion of the rendering region.
                floatArrayOf(
                    (glVertX - minBounds[0]) / (maxBounds[0] - minBounds[0]),
                    (glVertY - minBounds[1]) / (maxBounds[1] - minBounds[1])
                )
            }
        }
    }

    //The offset value during the slide.
    val scrollOffset: FloatArray
        get() = floatArrayOf(offsetX, offsetY * (viewAspectRatio / renderRatio))

    /**
     * Smaller steps on large screens or when the render area is taller than wide.
     */
    val scrollSpeed: Float
        get() = if (renderRatio < 1 || UIUtil.isLargeScreen()) {
            2f
        } else {
            4f
        }


    /**
     * OpenGL change the resolution handler.
     */
    fun handleSurfaceChanged() {
        updateProjection(viewWidth, viewHeight)
    }

    fun initMatrix(mvpMatrix: FloatArray) {
        // Push and pop keep scale and translation from piling up on the shared matrix across
        // frames.
        matrixState.pushStack()
        //Last transformation of the initialization model's matrix.
        matrixState.scaleM(scale, scale, scale)
        matrixState.translateM(offsetX, offsetY, 0f)
        val finalMatrix = matrixState.finalMatrix
        System.arraycopy(finalMatrix, 0, mvpMatrix, 0, 16)
        // Corners of the content quad in clip space; orthographic matrices keep w at 1.
        minBounds = floatArrayOf(-1f, 1f, 0f, 1f)
        Matrix.multiplyMV(minBounds, 0, finalMatrix, 0, minBounds, 0)
        maxBounds = floatArrayOf(1f, -1f, 0f, 1f)
        Matrix.multiplyMV(maxBounds, 0, finalMatrix, 0, maxBounds, 0)
        System.arraycopy(matrixState.finalMatrix, 0, mvpMatrix, 0, 16)
        matrixState.popStack()
    }

    /**
     * When scaling with two fingers, the offset value and the scaling value are dynamically changed.
     *
     * @param scale
     */
    fun onScale(scale: Float) {
        // Projects the remembered image focus point under the new scale, then shifts the offset so
        // that point stays under the finger.
        val matrix = scaleMatrixHelper.resetMatrix()
            .scaleM(scale, scale, scale)
            .translateM(offsetX, offsetY, 0f)
            .matrix
        val v: FloatArray = floatArrayOf(scaleFocusX, scaleFocusY, 0f, 1f)
        Matrix.multiplyMV(v, 0, matrix, 0, v, 0)
        offsetX -= (v[0] - focusGlX) / scale
        offsetY -= (v[1] - focusGlY) / scale
        this.scale = scale
    }

    /**
     * Animation with finger zoom.
     * @param scaleState
     * @param animValue
     * @param ratioX
     * @param ratioY
     * @param centerX
     * @param centerY
     * @param scaleFrom
     * @param scaleTo
     */
    fun onScaleAnimUpdate(
        scaleState: Boolean,
        animValue: Float,
        ratioX: Float,
        ratioY: Float,
        centerX: Float,
        centerY: Float,
        scaleFrom: Float,
        scaleTo: Float
    ): Float {
        if (scaleState) {
            // Linear interpolation: animValue 0 gives ratioX and 1 gives centerX. E.g. 0.2 to 0.6
            // at 0.5 gives 0.4.
            offsetX = (centerX - ratioX) * animValue + ratioX
            offsetY = (centerY - ratioY) * animValue + ratioY
            //Animation out of bounds adjustment.
            offsetX = min(1f, max(offsetX, -1f))
            offsetY = min(1f, max(offsetY, -1f))
            scale = (scaleTo - scaleFrom) * animValue + scaleFrom

        } else {
            offsetX = (centerX - ratioX) * animValue + ratioX
            // Undoes the y scaling used by scrollOffset, turning the target back into offset
            // units.
            offsetY = ((centerY - ratioY) * animValue + ratioY) / (viewAspectRatio / renderRatio)
            //Animation out of bounds adjustment.
            offsetX = min(1f, max(offsetX, -1f))
            offsetY = min(1f, max(offsetY, -1f))
            scale = (scaleTo - scaleFrom) * animValue + scaleFrom

        }
        return scale
    }

    /**
     * When scale starts, record the center coordinates of the scaling.
     *
     * @param scale
     * @param focusX
     * @param focusY
     */
    fun onScaleStart(scale: Float, focusX: Float, focusY: Float) {
        // Records where the finger sits inside the transformed content quad so onScale can keep
        // that image point fixed.
        val v = OpenGLHelper.convertGlVertex(focusX / viewWidth, focusY / viewHeight)
        focusGlX = v[0]
        focusGlY = v[1]
        val matrix = scaleMatrixHelper.resetMatrix()
            .scaleM(scale, scale, scale)
            .translateM(offsetX, offsetY, 0f)
            .matrix
        val v1: FloatArray = floatArrayOf(-1f, 1f, 0f, 1f)
        val v2: FloatArray = floatArrayOf(1f, -1f, 0f, 1f)
        Matrix.multiplyMV(v1, 0, matrix, 0, v1, 0)
        Matrix.multiplyMV(v2, 0, matrix, 0, v2, 0)
        val x = (focusGlX - v1[0]) / (v2[0] - v1[0])
        // The denominator is negative because the top corner has the larger y, so the top maps to
        // 0.
        val y = (focusGlY - v1[1]) / (v2[1] - v1[1])
        val texCor = OpenGLHelper.convertGlVertex(x, y)
        scaleFocusX = texCor[0]
        scaleFocusY = texCor[1]
    }

    /**
     * When scrolling, the offset is moved by the scroll distance ratios.
     *
     * @param distanceXRatio
     * @param distanceYRatio
     */
    fun onScroll(distanceXRatio: Float, distanceYRatio: Float) {
        val speed = scrollSpeed
        // Divided by scale so a drag covers the same screen distance at any zoom. E.g. ratio 0.1,
        // speed 4, aspect 2, renderRatio 1 and scale 2 give 0.4. The result is then clamped to
        // [-1, 1].
        offsetX += distanceXRatio * viewAspectRatio / renderRatio * speed / scale
        offsetY += distanceYRatio * speed / scale
        offsetX = max(min(offsetX, 1f), -1f)
        offsetY = max(min(offsetY, 1f), -1f)
    }
}
