package com.jalnoren.plugin.baseservice;

import android.app.Activity;
import android.os.Bundle;

import com.jalnoren.aroter.interfaces.IARouteActivityLifecycle;
import com.jalnoren.plugin.base.PluginBase;

/**
 * The base plugin as the router tables name it (/BaseService/Base): the same plugin as
 * {@link PluginBase} (/Base/Base), seen through the router's provider and lifecycle interfaces.
 */
public class PluginBaseService extends PluginBase implements IARouteActivityLifecycle {

    @Override
    public void permissionAgreeInit() {
        permissionAgreedInit();
    }

    // Both interfaces give the activity callbacks a default; the base plugin needs none of them.
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
