/*
 * Base for drawable layers. load prepares the resource and builds vertices for a base size.
 * initTexture must then run on the GL thread, and subclasses draw in onDrawFrame. release frees
 * the texture and then the bitmap.
 */
package com.ralbetec.jalnoren.color.core.dress.layer

import com.ralbetec.jalnoren.color.core.dress.bean.ComponentResBean
import com.ralbetec.jalnoren.color.core.helper.OpenGLHelper
import com.ralbetec.jalnoren.color.util.log.IModelLog

import java.nio.FloatBuffer

/**
 * 组件和底板的父类
 */
abstract class BaseLayer(val resBean: ComponentResBean) : IModelLog {

    /**
     * Holds the resource state that initialisation, vertex building and release all go through.
     */
    internal val resHelper = CompResHelper(resBean)

    // 组件的层级关系
    val level = resBean.level

    // 用来区别不同的资源组件，不同图层的组件名称不要重复，否则没替换
    val name = resBean.name

    // 顶点数组
    internal var vertices = FloatArray(8)

    // 顶点坐标缓冲
    internal var floatBuffer = FloatBuffer.allocate(0)

    override fun appendBracket(): Boolean {
        return true
    }

    override fun subTag(): String {
        return "组件:${resHelper.name}"
    }

    // 不能在非GL线程中调用，否则效果无法应用
    fun initTexture() {
        resHelper.initTexture()
    }

    suspend fun load(baseWidth: Int, baseHeight: Int) {
        resHelper.initResource()
        // Vertices are derived from the base size, so a new size needs another load; before the
        // first load floatBuffer has capacity 0.
        vertices = resHelper.getVertexArray(baseWidth, baseHeight)
        floatBuffer = OpenGLHelper.createFloatBuffer(vertices)
    }

    /**
     * 绘制内容
     */
    abstract fun onDrawFrame(mvpMatrix: FloatArray)

    /**
     * 回收相关资源
     */
    fun release() {
        resHelper.releaseTexture()
        resHelper.releaseBitmap()
    }
}
