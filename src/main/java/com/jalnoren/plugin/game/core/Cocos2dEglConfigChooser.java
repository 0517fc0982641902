/*
 * Picks an EGLConfig for a GLSurfaceView from six wanted sizes in attribs. chooseConfig first asks
 * EGL for OpenGL ES 2 configs meeting those sizes, then falls back to a 16-bit colour request
 * without depth or stencil; each pass hands its results to chooseBestConfig, which takes the first
 * config whose real sizes all reach the target.
 */
package com.jalnoren.plugin.game.core;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * <pre>
 *     desc   : EGLConfig 选择器
 * </pre>
 */
class Cocos2dEglConfigChooser implements GLSurfaceView.EGLConfigChooser {

    /**
     * Must be set, with at least six entries, before chooseConfig runs; indices 0 to 5 are red,
     * green, blue, alpha, depth and stencil sizes.
     */
    public int[] attribs;

    /**
     * A failed query yields 0, which fails any positive threshold in chooseBestConfig but passes a
     * threshold of 0.
     */
    public static int readConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attr) {
        int[] v = new int[1];
        return egl.eglGetConfigAttrib(display, config, attr, v) ? v[0] : 0;
    }

    /**
     * Returns the first config in array order meeting every minimum, or null. Depth and stencil
     * are read first, so a rejected config costs two queries instead of six.
     */
    public static EGLConfig chooseBestConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configArr, int[] expectedSizes) {
        for (EGLConfig config : configArr) {
            int d = readConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE);
            int s = readConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE);
            // 完全满足
            if (d < expectedSizes[4] || s < expectedSizes[5]) {
                continue;
            }

            int r = readConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE);
            int g = readConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE);
            int b = readConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE);
            int a = readConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE);

            if (r >= expectedSizes[0] && g >= expectedSizes[1]
                    && b >= expectedSizes[2] && a >= expectedSizes[3]) {
                return config;
            }
        }

        return null;
    }

    @Override
    public final EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] wantedAttributes = attribs;
        int[] num = new int[1];

        // Passing a null array only fills num with the total number of configs, which sizes the
        // output array.
        if (!egl.eglGetConfigs(display, null, 0, num)) {
            return null;
        }

        int numConfigs = num[0];
        EGLConfig[] configs = new EGLConfig[numConfigs];

        // Renderable-type flag that restricts matches to configs usable with OpenGL ES 2.
        int EGL_OPENGL_ES2_BIT = 4;
        int[] s_configAttribs2 =
                {
                        EGL10.EGL_RED_SIZE, wantedAttributes[0],
                        EGL10.EGL_GREEN_SIZE, wantedAttributes[1],
                        EGL10.EGL_BLUE_SIZE, wantedAttributes[2],
                        EGL10.EGL_ALPHA_SIZE, wantedAttributes[3],
                        EGL10.EGL_DEPTH_SIZE, wantedAttributes[4],
                        EGL10.EGL_STENCIL_SIZE, wantedAttributes[5],
                        EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                        EGL10.EGL_NONE
                };
        // 匹配到的配置数量，numConfigs 保持为全部配置数量
        int[] chosenCount = new int[1];
        egl.eglChooseConfig(display, s_configAttribs2, configs, numConfigs, chosenCount);
        // Once this first request matches anything its result is final: if chooseBestConfig
        // rejects every match, the method returns null without trying the fallback.
        if (chosenCount[0] > 0) {
            return chooseBestConfig(egl, display, configs, wantedAttributes);
        }

        // There were no 32-bit configs, so try weaker configs
        int[] r = new int[]{5, 6, 5, 0, 0, 0};
        int[] s_configAttribs3 =
                {
                        EGL10.EGL_RED_SIZE, 5,
                        EGL10.EGL_GREEN_SIZE, 6,
                        EGL10.EGL_BLUE_SIZE, 5,
                        EGL10.EGL_ALPHA_SIZE, 0,
                        EGL10.EGL_DEPTH_SIZE, 0,
                        EGL10.EGL_STENCIL_SIZE, 0,
                        EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                        EGL10.EGL_NONE
                };
        // Keeps an alpha channel when one was wanted: for attribs {8, 8, 8, 8, 24, 8} the fallback
        // becomes RGBA 4444 with no depth or stencil; with alpha 0 it stays RGB 565.
        if (wantedAttributes[3] != 0) {
            r = new int[]{4, 4, 4, 4, 0, 0};
            s_configAttribs3 =
                    new int[]{
                            EGL10.EGL_RED_SIZE, 4,
                            EGL10.EGL_GREEN_SIZE, 4,
                            EGL10.EGL_BLUE_SIZE, 4,
                            EGL10.EGL_ALPHA_SIZE, 4,
                            EGL10.EGL_DEPTH_SIZE, 0,
                            EGL10.EGL_STENCIL_SIZE, 0,
                            EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                            EGL10.EGL_NONE
                    };
        }

        egl.eglChooseConfig(display, s_configAttribs3, configs, numConfigs, chosenCount);
        if (chosenCount[0] > 0) {
            // Judged against r, the reduced sizes just requested, not against attribs.
            return chooseBestConfig(egl, display, configs, r);
        }
        return null;
    }
}
