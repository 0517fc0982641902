/*
 * Supplies GLSurfaceView with EGL contexts that request OpenGL ES 2.0, and destroys them when the
 * view asks.
 */
package com.ralbetec.jalnoren.color.core.dress

import android.opengl.GLSurfaceView
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLDisplay

internal class CustomEGLContextFactory : GLSurfaceView.EGLContextFactory {

    override fun createContext(egl: EGL10, display: EGLDisplay?, eglConfig: EGLConfig?): EGLContext {
        // 配置OpenGL版本用于EGLContext，这里选择2.0版本，最大兼容性
        val attribsList = intArrayOf(
            // .EGLExt.EGL_CONTEXT_CLIENT_VERSION 宏定义的值
            0x3098, 2,
            EGL10.EGL_NONE
        )
        // EGL_NO_CONTEXT makes the new context share no objects with any other, and the attribute
        // list must end with EGL_NONE.
        return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attribsList)
    }

    override fun destroyContext(egl: EGL10?, display: EGLDisplay?, context: EGLContext?) {
        egl?.eglDestroyContext(display, context)
    }

}
