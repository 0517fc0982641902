/*
 * Registers the one BBUnityModule instance with BBModuleManager under two names, so a lookup by
 * either the Unity name or the generic engine name reaches the same module.
 */
package com.ralbetec.jalnoren.unity;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.ModuleExistException;

public class BBUnityConfig {
    /**
     * 将Unity模块分别注册为"SDK_Unity"和"SDK_Engine"。
     */
    public static void init() {
        try {
            BBModuleManager.addModule("SDK_Unity", BBUnityModule.getInstance());
            BBModuleManager.addModule("SDK_Engine", BBUnityModule.getInstance());
        } catch (ModuleExistException e) {
            e.printStackTrace();
        }
    }
}
