package com.ralbetec.jalnoren.color.gl.base;

import android.opengl.Matrix;

import com.ralbetec.jalnoren.color.gl.base.math.Matrix4;

/**
 * 画布相机：viewport 为画布（渲染）尺寸，view 为 GLSurfaceView 尺寸；画布按宽高比居中放入视图，
 * 再叠加手势的缩放与平移（scale、translateX/Y 为 GL 归一化坐标）。mvp 把画布四边形映射到屏幕。
 */
public class GLCamera {

    private int viewportWidth;
    private int viewportHeight;
    private int viewWidth;
    private int viewHeight;

    private float scale = 1f;
    private float translateX = 0f;
    private float translateY = 0f;

    private final Matrix4 mvpMatrix = new Matrix4();
    private final Matrix4 identifyMatrix = new Matrix4();
    private final Matrix4 reverseYMatrix = new Matrix4();

    public GLCamera() {
        Matrix.scaleM(reverseYMatrix.getValues(), 0, 1f, -1f, 1f);
    }

    public int getViewportWidth() {
        return viewportWidth;
    }

    public int getViewportHeight() {
        return viewportHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public float getScale() {
        return scale;
    }

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public Matrix4 getMvpMatrix() {
        return mvpMatrix;
    }

    public Matrix4 getIdentifyMatrix() {
        return identifyMatrix;
    }

    public Matrix4 getReverseYMatrix() {
        return reverseYMatrix;
    }

    /** 画布尺寸（线稿图的像素尺寸） */
    public void updateRenderSize(int width, int height) {
        viewportWidth = width;
        viewportHeight = height;
    }

    /** 视图尺寸（onSurfaceChanged） */
    public void updateViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        updateMatrix();
    }

    /** 手势缩放/平移 */
    public void setTransform(float scale, float translateX, float translateY) {
        this.scale = scale;
        this.translateX = translateX;
        this.translateY = translateY;
        updateMatrix();
    }

    /** 画布在视图中不缩放时占的比例（x, y） */
    public float[] getFitRatio() {
        if (viewWidth <= 0 || viewHeight <= 0 || viewportWidth <= 0 || viewportHeight <= 0) {
            return new float[]{1f, 1f};
        }
        float viewRatio = viewWidth * 1f / viewHeight;
        float renderRatio = viewportWidth * 1f / viewportHeight;
        if (renderRatio > viewRatio) {
            return new float[]{1f, viewRatio / renderRatio};
        } else {
            return new float[]{renderRatio / viewRatio, 1f};
        }
    }

    public void updateMatrix() {
        float[] fit = getFitRatio();
        float[] m = mvpMatrix.getValues();
        Matrix.setIdentityM(m, 0);
        Matrix.translateM(m, 0, translateX, translateY, 0f);
        Matrix.scaleM(m, 0, fit[0] * scale, fit[1] * scale, 1f);
    }

    /** 视图坐标（像素，y 向下）转换为画布坐标（像素，y 向下） */
    public float[] screenToWorld(float x, float y) {
        if (viewWidth <= 0 || viewHeight <= 0) {
            return new float[]{x, y};
        }
        float[] fit = getFitRatio();
        float glX = x / viewWidth * 2f - 1f;
        float glY = 1f - y / viewHeight * 2f;
        float nx = (glX - translateX) / (fit[0] * scale);
        float ny = (glY - translateY) / (fit[1] * scale);
        return new float[]{(nx + 1f) / 2f * viewportWidth, (1f - ny) / 2f * viewportHeight};
    }
}
