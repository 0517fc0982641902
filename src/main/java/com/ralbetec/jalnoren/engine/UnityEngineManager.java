/*
 * Resolves the Unity engine through the base template under "SDK_Unity", with no default module;
 * EngineFactory uses it for type 2 and as the last fallback for type 0.
 */
package com.ralbetec.jalnoren.engine;

import com.ralbetec.jalnoren.engine.template.IEngine;

class UnityEngineManager extends BaseManagerTemplate<IEngine> {
    private static UnityEngineManager manager = new UnityEngineManager();

    public UnityEngineManager() {
    }

    @Override
    public IEngine getDefaultModule() {
        return null;
    }

    @Override
    public String getModuleName() {
        return "SDK_Unity";
    }

    public static IEngine getEngine() {
        return manager.getImpl();
    }
}
