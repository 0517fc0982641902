/*
 * Module descriptor that makes BaseLogProxy the ILog implementation;
 * BBInitHelper.replacePlatformLog registers it under "log". Apart from getModuleImpl, every
 * override returns null, zero, false or an empty array, or does nothing. It therefore reports no
 * name, version, channel, description or dependencies, is not necessary and is not in debug.
 */
package com.ralbetec.jalnoren.base.baseproxy;

import com.ralbetec.android.base.module.ILog;
import com.ralbetec.jalnoren.base.BBModule;

public class BaseLogModule extends BBModule<ILog> {
    @Override
    public ILog getModuleImpl() {
        return BaseLogProxy.getInstance();
    }

    @Override
    public String getModuleName() {
        return null;
    }

    @Override
    public int getVersionCode() {
        return 0;
    }

    @Override
    public String getVersionName() {
        return null;
    }

    @Override
    public String getHostChannel() {
        return null;
    }

    @Override
    public void setHostChannel(String channelCode) {

    }

    @Override
    public boolean isNecessary() {
        return false;
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public String desc() {
        return null;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public void release() {

    }
}
