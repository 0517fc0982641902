/*
 * Holds one 4x4 OpenGL matrix that each call edits in place and returns this, so calls chain. The
 * array starts as all zeros, so call resetMatrix before scaling or translating.
 */
package com.ralbetec.jalnoren.color.core.helper

import android.opengl.Matrix

class ScaleMatrixHelper {
    // 4*4 矩阵
    internal val matrix = FloatArray(16)

    fun resetMatrix():ScaleMatrixHelper{
        Matrix.setIdentityM(matrix, 0)
        return this
    }
    fun scaleM(sx: Float,sy:Float,sz:Float):ScaleMatrixHelper{
        Matrix.scaleM(matrix, 0, sx, sy, sz)
        return this
    }

    fun translateM(tx: Float,ty:Float,tz:Float):ScaleMatrixHelper{
        Matrix.translateM(matrix, 0,tx, ty, tz)
        return this
    }

    fun getMatrix() = matrix
}
