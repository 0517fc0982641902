/*
 * Holds one shared BaseManagerTemplate instance for the IEngine module named "SDK_Cocos2dx", which
 * has no default implementation; the static getEngine returns whatever getImpl on that single
 * instance resolves.
 */
package com.ralbetec.jalnoren.engine;

import com.ralbetec.jalnoren.engine.template.IEngine;

/**
 * Cocos2dx引擎的引用。
 */
class Cocos2dxEngineManager extends BaseManagerTemplate<IEngine> {
    private static Cocos2dxEngineManager manager = new Cocos2dxEngineManager();

    public Cocos2dxEngineManager() {
    }

    @Override
    public String getModuleName() {
        return "SDK_Cocos2dx";
    }

    @Override
    public IEngine getDefaultModule() {
        return null;
    }

    public static IEngine getEngine() {
        return manager.getImpl();
    }
}
