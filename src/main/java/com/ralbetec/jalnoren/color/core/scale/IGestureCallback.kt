package com.ralbetec.jalnoren.color.core.scale

import android.graphics.PointF

/**
 * Implementers must supply the render, center, scroll, main-thread task and scale methods. The
 * tap, scroll and scale-changed callbacks default to no-ops, and contentVerticalOffset defaults to
 * 0. onScaleAnimUpdate takes scaleState as a Boolean, while onScale and onScaleChanged take
 * ScaleState.
 */
interface IGestureCallback {

    /**
     * 触发渲染
     */
    fun requestRender()

    /**
     * 获取[View]中心点坐标
     */
    fun getViewCenterPoint(): PointF

    /**
     * 获取滚动坐标
     */
    fun getScrollOffset(): FloatArray

    /**
     * 获取[View]滚动速度
     */
    fun getScrollSpeed(): Float

    /**
     * 单击回调
     *
     * @param x Float
     * @param y Float
     */
    fun onSingleTapUp(x: Float, y: Float) {}

    /**
     * 滚动回调
     *
     * @param distanceX Float
     * @param distanceY Float
     */
    fun onScroll(distanceX: Float, distanceY: Float) {}

    /**
     * 在主线程上执行任务
     * @param runnable Runnable
     */
    fun runTaskOnMain(runnable: Runnable)

    /**
     * 在主线程上取消任务
     * @param runnable Runnable
     */
    fun cancelTaskOnMain(runnable: Runnable)

    /**
     * 缩放值改变
     * @param scale Float
     */
    fun onScale(scale: Float, scaleState: ScaleState)

    /**
     * 缩放执行动画值更新
     * @param scaleState 缩放状态
     * @param animValue 动画进度
     * @param ratioX x轴缩放比例
     * @param ratioY y轴缩放比例
     * @param centerX 中心点X坐标
     * @param centerY 中心点Y坐标
     * @param scaleFrom 缩放起始值
     * @param scaleTo 缩放结束值
     * @return Float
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
    ): Float

    /**
     * 手势缩放开始事件
     *
     * @param scale Float
     * @param focusX Float
     * @param focusY Float
     */
    fun onScaleStart(scale: Float, focusX: Float, focusY: Float)

    /**
     * 缩放状态改变
     */
    fun onScaleChanged(newScaleState: ScaleState) {}

    /**
     * 内容垂直偏移
     */
    fun contentVerticalOffset(): Float = 0.0f

}
