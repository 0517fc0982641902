/*
 * Common base for modules: it stores the application context, a debug flag and a host channel, and
 * supplies defaults for IModule members that need no module-specific logic. Name, version,
 * dependencies, description and release are left to subclasses.
 */
package com.ralbetec.android.base;

import android.content.Context;

import java.util.Arrays;

public abstract class BaseModule<T> implements IModule<T> {
    protected T t;
    protected Context mContext;
    protected boolean isDebug;
    protected String mHostChannel;

    /**
     * Every shorter constructor delegates to the four-argument one, defaulting debug to false and
     * the host channel to an empty string.
     */
    public BaseModule(Context context){
        this(context, false, "");
    }

    public BaseModule(Context context, boolean isDebug) {
        this(context, isDebug, "");
    }

    public BaseModule(Context context, String hostChannel) {
        this(context, false, hostChannel);
    }

    public BaseModule(Context context, boolean isDebug, String myHostChannel) {
        // A null context throws NullPointerException here; only the application context is kept.
        mContext = context.getApplicationContext();
        this.isDebug = isDebug;
        this.mHostChannel = myHostChannel;
    }

    @Override
    public String getHostChannel() {
        return mHostChannel;
    }

    @Override
    public T getIModuleImpl() {
        return (T) ModuleImplFactory.createImpl(this);
    }

    @Override
    public boolean isDebug() {
        return isDebug;
    }

    @Override
    public boolean isNecessary() {
        // Modules count as optional unless a subclass overrides this.
        return false;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    @Override
    public void setHostChannel(String hostChannel) {
        this.mHostChannel = hostChannel;
    }

    @Override
    public String toString() {
        return "Module{" +
                ", name=" + getModuleName() +
                ", version=" + getModuleVersion() +
                ", mHostChannel='" + getHostChannel() +
                ", isDebug=" + isDebug() +
                ", desc=" + desc() +
                "\n" +
                ", dep=" + Arrays.toString(listDependencies()) +
                '}';
    }
}
