/*
 * Implements the activity lifecycle callbacks with empty bodies. A subclass, such as the anonymous
 * one in BBProcessLifecycleOwner, then overrides only the callbacks it reacts to, and the rest
 * stay no-ops. Calling super in an override does nothing.
 */
package com.ralbetec.android.util.process

import android.app.Activity
import android.app.Application
import android.os.Bundle

open class EmptyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
