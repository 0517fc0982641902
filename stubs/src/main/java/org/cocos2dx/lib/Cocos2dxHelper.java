// Stand-in for the Cocos2d-x engine Java library (not served): GL attributes and a key/value store kept in memory.
package org.cocos2dx.lib;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Cocos2dxHelper {
    private static final Map<String, String> values = new HashMap<>();

    /** Red, green, blue, alpha, depth, stencil bits. */
    public static int[] getGLContextAttrs() {
        return new int[]{8, 8, 8, 8, 24, 8};
    }

    public static Cocos2dxGLSurfaceView createSurfaceView(Context context) {
        return new Cocos2dxGLSurfaceView(context);
    }

    public static synchronized String getStringForKey(String key, String defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : value;
    }

    public static synchronized void setStringForKey(String key, String value) {
        values.put(key, value);
    }
}
