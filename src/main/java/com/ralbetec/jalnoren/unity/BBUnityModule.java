/*
 * Describes the Unity engine to the module system and hands out the BBUnityEngine singleton as its
 * implementation. Its metadata is fixed: name "SDK_Unity", not debug, version 0, not necessary and
 * no dependencies. The host channel is never stored, so getHostChannel returns null whatever was
 * set.
 */
package com.ralbetec.jalnoren.unity;

import com.ralbetec.android.base.IModule;
import com.ralbetec.jalnoren.engine.template.IEngine;

public class BBUnityModule implements IModule<IEngine> {
    static BBUnityModule module = new BBUnityModule();

    public static BBUnityModule getInstance() {
        return module;
    }

    @Override
    public IEngine getIModuleImpl() {
        return BBUnityEngine.getInstance();
    }

    @Override
    public String getModuleName() {
        return "SDK_Unity";
    }

    @Override
    public void setHostChannel(String channel) {

    }

    @Override
    public String getHostChannel() {
        return null;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public int getModuleVersion() {
        return 0;
    }

    @Override
    public String desc() {
        return "Unity2019引擎";
    }

    @Override
    public boolean isNecessary() {
        return false;
    }

    @Override
    public void release() {
    }

    @Override
    public String[] listDependencies() {
        // An empty array, not null, tells callers there are no dependencies.
        return new String[0];
    }

}
