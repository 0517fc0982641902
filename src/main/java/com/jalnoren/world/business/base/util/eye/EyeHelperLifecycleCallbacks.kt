/*
 * On every activity resume, brings the overlay in line with the current eye-protection flag: it
 * attaches the overlay when the flag is on and removes it when the flag is off. Once registered
 * with an Application, a change to the setting shows up the next time any activity resumes. All
 * other callbacks are empty.
 */
package com.jalnoren.world.business.base.util.eye

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * @Desc 在 Activity 恢复时按护眼开关挂载或移除 EyeView
 */
class EyeHelperLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        if (EyeHelper.isEyeProtectEnabled()) {
            EyeHelper.attachEyeView(activity)
        }else{
            EyeHelper.removeEyeView(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
