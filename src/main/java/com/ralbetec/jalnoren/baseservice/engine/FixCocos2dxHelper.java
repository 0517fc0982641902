/*
 * Builds the game's GL surface view with an EGL config chooser that falls back to lower colour
 * depths. It reads six GL context attributes from Cocos2dxHelper (red, green, blue, alpha, depth
 * and stencil bits), makes the surface translucent when alpha is requested, and installs a local
 * chooser class. The chooser first asks EGL for OpenGL ES 2 configs that meet the requested sizes.
 * If none match, it retries with RGB565 when no alpha was requested or RGBA4444 when it was, in
 * both cases with no depth or stencil, and returns null when nothing fits.
 */
package com.ralbetec.jalnoren.baseservice.engine;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * 主要处理 Cocos2dx 中获取 GLSurfaceView 时的兼容问题
 */
public class FixCocos2dxHelper {

    public static Cocos2dxGLSurfaceView createSurfaceView(Context context) {
        // Indexes are read as red, green, blue, alpha, depth, stencil, the order the chooser's
        // attribute list below uses.
        int[] glContextAttrs = Cocos2dxHelper.getGLContextAttrs();
        FixCocos2dxSurfaceView glSurfaceView = new FixCocos2dxSurfaceView(context);

        // Any alpha bits request a translucent pixel format for the surface.
        if (glContextAttrs[3] > 0) {
            glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }

        class cocos2dEGLConfigChooser implements GLSurfaceView.EGLConfigChooser {

            public cocos2dEGLConfigChooser(int pRed, int pGreen, int pBlue, int pAlpha,
                                           int pDepth, int pStencil) {
                rgbaDepthStencil = new int[]{pRed, pGreen, pBlue, pAlpha, pDepth, pStencil};
            }

            public cocos2dEGLConfigChooser(int[] rgbaDepthStencil) {
                this.rgbaDepthStencil = rgbaDepthStencil;
            }

            @Override
            public EGLConfig chooseConfig(EGL10 pEgl10, EGLDisplay pEglDisplay) {
                // Get num of config first
                int[] numConfig = new int[1];
                // A null config array only counts the display's configs, and that count sizes the
                // array below so the array can hold every match.
                boolean ret = pEgl10.eglGetConfigs(pEglDisplay, null, 0, numConfig);
                if (!ret) {
                    return null;
                }

                // Then get the configs
                EGLConfig[] configs = new EGLConfig[numConfig[0]];
                // EGL treats these sizes as minimums, so a match may have more bits; selectConfig
                // still scans the results for one that meets all six targets.
                int[] attributes = new int[]{
                        EGL10.EGL_RED_SIZE, rgbaDepthStencil[0],
                        EGL10.EGL_GREEN_SIZE, rgbaDepthStencil[1],
                        EGL10.EGL_BLUE_SIZE, rgbaDepthStencil[2],
                        EGL10.EGL_ALPHA_SIZE, rgbaDepthStencil[3],
                        EGL10.EGL_DEPTH_SIZE, rgbaDepthStencil[4],
                        EGL10.EGL_STENCIL_SIZE, rgbaDepthStencil[5],
                        EGL10.EGL_RENDERABLE_TYPE, 4 /* EGL_OPENGL_ES2_BIT */,
                        EGL10.EGL_NONE
                };

                int[] numMatchedConfigs = new int[1];
                // The boolean result is not checked; numMatchedConfigs alone decides which branch
                // follows.
                pEgl10.eglChooseConfig(pEglDisplay, attributes, configs, configs.length, numMatchedConfigs);

                if (numMatchedConfigs[0] > 0) {
                    return selectConfig(pEgl10, pEglDisplay, configs, rgbaDepthStencil);
                } else {
                    // 565配置
                    int[] attr_565 = new int[]{
                            EGL10.EGL_RED_SIZE, 5,
                            EGL10.EGL_GREEN_SIZE, 6,
                            EGL10.EGL_BLUE_SIZE, 5,
                            EGL10.EGL_ALPHA_SIZE, 0,
                            EGL10.EGL_DEPTH_SIZE, 0,
                            EGL10.EGL_STENCIL_SIZE, 0,
                            EGL10.EGL_RENDERABLE_TYPE, 4 /* EGL_OPENGL_ES2_BIT */,
                            EGL10.EGL_NONE
                    };
                    // RGBA444 配置
                    int[] attr_444 = new int[]{
                            EGL10.EGL_RED_SIZE, 4,
                            EGL10.EGL_GREEN_SIZE, 4,
                            EGL10.EGL_BLUE_SIZE, 4,
                            EGL10.EGL_ALPHA_SIZE, 4,
                            EGL10.EGL_DEPTH_SIZE, 0,
                            EGL10.EGL_STENCIL_SIZE, 0,
                            EGL10.EGL_RENDERABLE_TYPE, 4 /* EGL_OPENGL_ES2_BIT */,
                            EGL10.EGL_NONE
                    };
                    // The fallback depends on whether alpha was requested: 0 alpha bits tries
                    // 5/6/5 colour, and anything else tries 4/4/4/4. For example, a request of
                    // {8,8,8,8,24,8} with no match goes to the 4444 attempt with depth and stencil
                    // dropped.
                    if (rgbaDepthStencil[3] == 0) {
                        pEgl10.eglChooseConfig(pEglDisplay, attr_565, configs, configs.length, numMatchedConfigs);
                        // 565匹配配置
                        int[] ds565 = new int[]{5, 6, 5, 0, 0, 0};
                        if (numMatchedConfigs[0] > 0) {
                            return selectConfig(pEgl10, pEglDisplay, configs, ds565);
                        }
                    } else {
                        pEgl10.eglChooseConfig(pEglDisplay, attr_444, configs, configs.length, numMatchedConfigs);
                        // RGBA444匹配配置
                        int[] ds444 = new int[]{4, 4, 4, 4, 0, 0};
                        if (numMatchedConfigs[0] > 0) {
                            return selectConfig(pEgl10, pEglDisplay, configs, ds444);
                        }
                    }
                }
                return null;
            }

            /**
             * Returns the first config, in the order EGL listed them, whose depth and stencil
             * sizes reach the targets and then whose four colour sizes do. Colour sizes are read
             * only for configs that pass the depth and stencil test. Returns null if no config
             * qualifies.
             */
            public EGLConfig selectConfig(EGL10 pEgl10, EGLDisplay pEglDisplay, EGLConfig[] configs, int[] rgbaDepthStencil) {
                for (EGLConfig config : configs) {
                    int d = getConfigAttrib(pEgl10, pEglDisplay, config, EGL10.EGL_DEPTH_SIZE, 0);
                    int s = getConfigAttrib(pEgl10, pEglDisplay, config, EGL10.EGL_STENCIL_SIZE, 0);

                    if ((d >= rgbaDepthStencil[4]) && (s >= rgbaDepthStencil[5])) {
                        int r = getConfigAttrib(pEgl10, pEglDisplay, config, EGL10.EGL_RED_SIZE, 0);
                        int g = getConfigAttrib(pEgl10, pEglDisplay, config, EGL10.EGL_GREEN_SIZE, 0);
                        int b = getConfigAttrib(pEgl10, pEglDisplay, config, EGL10.EGL_BLUE_SIZE, 0);
                        int a = getConfigAttrib(pEgl10, pEglDisplay, config, EGL10.EGL_ALPHA_SIZE, 0);
                        if ((r >= rgbaDepthStencil[0]) && (g >= rgbaDepthStencil[1]) && (b >= rgbaDepthStencil[2]) && (a >= rgbaDepthStencil[3])) {
                            return config;
                        }
                    }
                }

                return null;
            }

            private int getConfigAttrib(EGL10 pEgl10, EGLDisplay pEglDisplay, EGLConfig pEglConfig, int pAttribute, int pDefaultValue) {

                int[] value = new int[1];
                // An unreadable attribute falls back to pDefaultValue, which is 0 at every call
                // here, so it fails any positive target.
                if (pEgl10.eglGetConfigAttrib(pEglDisplay, pEglConfig, pAttribute, value)) {
                    return value[0];
                }

                return pDefaultValue;
            }

            protected int[] rgbaDepthStencil;
        }

        // The chooser receives the array from Cocos2dxHelper unchanged.
        glSurfaceView.setEGLConfigChooser(new cocos2dEGLConfigChooser(glContextAttrs));
        return glSurfaceView;
    }

}
