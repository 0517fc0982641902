/*
 * Plugin contract whose one method, show, needs the calling Activity.
 */
package com.jalnoren.world.business.base.module.googlereview

import android.app.Activity
import com.jalnoren.world.business.base.module.plugin.interfaces.IPlugin

interface IGoogleReview : IPlugin {
    fun show(activity: Activity)
}
