/*
 * Builds a FixCocos2dxSurfaceView set up from the GL context attributes Cocos2dxHelper reports,
 * wiring in a Cocos2dEglConfigChooser that reads the same array.
 */
package com.jalnoren.plugin.game.core;

import android.content.Context;
import android.graphics.PixelFormat;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * <pre>
 *     desc   : 创建带 ANR 监听的 Cocos SurfaceView，并设置 EGLConfig 选择器
 * </pre>
 */
public class FixCocos2dxHelper {

    public static FixCocos2dxSurfaceView createSurfaceView(Context context) {
        final int[] glContextAttrs = Cocos2dxHelper.getGLContextAttrs();
        FixCocos2dxSurfaceView view = new FixCocos2dxSurfaceView(context);
        // Index 3 is the alpha size, as the chooser also reads it; any alpha above 0 asks for a
        // translucent surface.
        if (glContextAttrs[3] > 0) {
            view.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }
        Cocos2dEglConfigChooser chooser = new Cocos2dEglConfigChooser();
        chooser.attribs = glContextAttrs;
        view.setEGLConfigChooser(chooser);
        return view;
    }
}
