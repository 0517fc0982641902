/*
 * The contract for a paint surface: state flows for scale, paint and next, a tap listener, and
 * edit actions such as revoke, clear, forward and random colour. Several methods have empty
 * defaults.
 */
package com.ralbetec.jalnoren.color.core

import com.ralbetec.jalnoren.color.core.params.PaintResource
import com.ralbetec.jalnoren.color.core.scale.ScaleState
import com.ralbetec.jalnoren.color.core.state.ColorPaintState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface IPaintSurfaceView {
    val scaleStateFlow: StateFlow<ScaleState>
    val paintStateFlow: StateFlow<ColorPaintState>

    val nextFlow: Flow<Boolean>

    var onClickListener: ((Float, Float) -> Unit)?

    val onceOptionCount: Int

    fun onSingleTapUp(x: Float, y: Float)

    /**
     * A call with only x and y resolves to the abstract two-argument overload, so this no-op
     * default runs only when a result is passed.
     */
    fun onSingleTapUp(x: Float, y: Float, result: ((Boolean) -> Unit)? = null){}

    fun onResourceSelected(resource: PaintResource?){}

    fun onRevoke()

    fun onClear()

    fun onForward()

    fun onTouchScaleButton()

    fun onRandomPicker()

    fun onActivityPause(){}

    fun onActivityResume(){}
}
