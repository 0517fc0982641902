/*
 * Joins the platform's activity lifecycle callbacks with the route module base, so that a module
 * reached by route can also be registered to follow activities. Because every method has a default
 * body, an implementor may override any subset, or none.
 */
package com.jalnoren.aroter.interfaces;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;


/**ActivityLifecycleCallbacks
 * 如果需要在Activity生命周期中监听做处理，请实现此接口
 */
public interface IARouteActivityLifecycle extends Application.ActivityLifecycleCallbacks, IARouteBaseProvider {

    /**
     * 判断是否为首页，当前始终返回false
     */
    default boolean isHomePage(Activity activity) {
        return false;
    }

    /**
     * Default no-op callbacks let implementors override only the events they need.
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
