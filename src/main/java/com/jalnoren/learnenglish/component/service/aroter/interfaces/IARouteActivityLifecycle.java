/*
 * Lets a routed module provider receive Activity lifecycle callbacks. Every callback has an empty
 * default, so an implementer overrides only the events it needs. ARouteModuleManager collects
 * implementers by path.
 */
package com.jalnoren.learnenglish.component.service.aroter.interfaces;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jalnoren.learnenglish.component.service.aroter.ARouteModuleManager;

/**ActivityLifecycleCallbacks
 * 如果需要在Activity生命周期中监听做处理，请实现此接口
 */
public interface IARouteActivityLifecycle extends Application.ActivityLifecycleCallbacks, IARouteBaseProvider,
        com.jalnoren.aroter.interfaces.IARouteActivityLifecycle {

    /**
     * 判断是否为首页，当前始终返回false
     */
    default boolean isHomePage(Activity activity) {
        if (activity == null) {
            return false;
        }
        // A null activity exits early; a non-null one only makes sure the manager singleton exists
        // before the same false result.
        ARouteModuleManager.getInstance();
        return false;
    }

    /**
     * Registering an implementer has no effect until it overrides one of these no-op defaults.
     */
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

    @Override
    default void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    default void onActivityDestroyed(Activity activity) {
    }
}
