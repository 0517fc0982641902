/*
 * Keeps the projection, view and model matrices used for OpenGL drawing and combines them into one
 * matrix. Callers set the projection with orthoM and the camera with setLookAtM, then apply
 * translate and scale to the model matrix. They may save and restore the model matrix with
 * pushStack and popStack around per-object transforms before calling getFinalMatrix.
 */
package com.ralbetec.jalnoren.color.core;

import android.opengl.Matrix;

import java.util.Arrays;
import java.util.Stack;

public class MatrixState {

    public final float[] projectionMatrix = new float[16]; // 4x4 矩阵 投影用
    public final float[] viewMatrix = new float[16]; // 摄像机位置朝向9参数矩阵
    /**
     * Starts as the identity matrix, so an untouched model leaves vertices where they are.
     */
    public float[] modelMatrix = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1}; // 模型矩阵

    public float[] getFinalMatrix() {
        float[] mMVPMatrix = new float[16];

        // The product is built as projection × view × model, so the model transform acts on
        // vertices first and the projection last.
        Matrix.multiplyMM(mMVPMatrix, 0, viewMatrix, 0, modelMatrix, 0); // 利用模型矩阵和viewMatrix计算观察矩阵
        Matrix.multiplyMM(mMVPMatrix, 0, projectionMatrix, 0, mMVPMatrix, 0); // 利用观察矩阵和投影矩阵计算最终矩阵
        return mMVPMatrix;
    }

    public void orthoM(float left, float right, float bottom, float top, float near, float far) {
        Matrix.orthoM(projectionMatrix, 0, left, right, bottom, top, near, far); // 正交投影计算，计算出投影用矩阵
    }

    public void translateM(float x, float y, float z) {
        Matrix.translateM(modelMatrix, 0, x, y, z); // 在模型矩阵中记录平移操作
    }

    public void scaleM(float sx, float sy, float sz) {
        Matrix.scaleM(modelMatrix, 0, sx, sy, sz); // 在模型矩阵中记录缩放操作
    }

    /**
     * A raw Stack of float[] copies of the model matrix; popStack casts each entry back, and
     * popping an empty stack throws EmptyStackException.
     */
    public final Stack matrixStack = new Stack<>();

    public void pushStack() { // 将当前平移，缩放后的矩阵保存
        // Copying matters because translateM and scaleM change modelMatrix in place and would
        // otherwise alter the saved entry.
        float[] temp = Arrays.copyOf(modelMatrix, 16); // 拷贝model矩阵

        matrixStack.push(temp); // 压入栈
    }

    public void popStack() { // 取出当前的平移，缩放参数
        modelMatrix = (float[]) matrixStack.pop();
    }

    public void setLookAtM(float cx, float cy, float cz, float tx, float ty, float tz, float upx, float upy, float upz) {
        Matrix.setLookAtM(viewMatrix, 0, cx, cy, cz, tx, ty, tz, upx, upy, upz); // 计算出观察矩阵
    }
}
