/*
 * An orientation listener built with a null context whose callback does nothing.
 */
package com.jalnoren.color.base.activity.owner

import android.view.OrientationEventListener

class WindowInsetsOrientationListener protected constructor() : OrientationEventListener(null) {

    override fun onOrientationChanged(orientation: Int) {
    }
}
