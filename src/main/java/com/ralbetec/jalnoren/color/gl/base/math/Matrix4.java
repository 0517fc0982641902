package com.ralbetec.jalnoren.color.gl.base.math;

import android.opengl.Matrix;

/**
 * 4x4 矩阵（列主序，与 android.opengl.Matrix 相同），values 可直接传给 glUniformMatrix4fv。
 */
public class Matrix4 {

    private final float[] values = new float[16];

    public Matrix4() {
        Matrix.setIdentityM(values, 0);
    }

    public Matrix4(float[] values) {
        set(values);
    }

    public float[] getValues() {
        return values;
    }

    public Matrix4 set(float[] src) {
        System.arraycopy(src, 0, values, 0, 16);
        return this;
    }

    public Matrix4 idt() {
        Matrix.setIdentityM(values, 0);
        return this;
    }
}
