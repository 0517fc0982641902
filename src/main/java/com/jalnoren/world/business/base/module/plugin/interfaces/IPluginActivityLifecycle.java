/*
 * Plugin type that also receives activity lifecycle callbacks. Every callback has an empty
 * default, so an implementer overrides only the events it cares about. Without an override,
 * registering an implementation has no effect on any event.
 */
package com.jalnoren.world.business.base.module.plugin.interfaces;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Function: 生命周期信息插件
 */
public interface IPluginActivityLifecycle extends IPlugin, Application.ActivityLifecycleCallbacks {

    @Override
    default void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    default void onActivityStarted(Activity activity) {
    }

    @Override
    default void onActivityResumed(Activity activity) {
    }

    @Override
    default void onActivityPaused(Activity activity) {
    }

    @Override
    default void onActivityStopped(Activity activity) {
    }

    /**
     * outState is not touched by default; an override that writes to it runs while the activity
     * saves its state.
     */
    @Override
    default void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    default void onActivityDestroyed(Activity activity) {
    }
}
