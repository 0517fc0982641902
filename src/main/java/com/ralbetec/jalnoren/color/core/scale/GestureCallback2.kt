package com.ralbetec.jalnoren.color.core.scale

/**
 * <pre>
 *     desc   : 手势事件回调
 * </pre>
 */
interface GestureCallback2 {
    
    /**
     * 手势抬起
     */
    fun onActionUp()
    
    /***
     * 系统手势-缩放
     */
    fun onScale(scale: Float, focusX: Float, focusY: Float) {
    }
    
    /**
     * 系统手势-单击
     */
    fun onSingleTapUp(x: Float, y: Float) {}
    
    /**
     * 滚动，起点与当前点坐标
     */
    fun onScroll(startX: Float, startY: Float, curX: Float, curY: Float, isFirstDown: Boolean) {
    
    }
    
}
