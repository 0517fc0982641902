/*
 * Closes the host ColorCreationActivity on a click unless ClickUtils.isFastClick flags it against
 * clickIntervalMillis, in which case the tap does nothing.
 */
package com.ralbetec.jalnoren.color.ui.activity.creation

import android.view.View
import com.jalnoren.color.utils.ClickUtils

internal class ColorCreationActivityFastClickListener(
    private val clickIntervalMillis: Long,
    private val hostActivity: ColorCreationActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (ClickUtils.isFastClick(view, clickIntervalMillis)) {
            return
        }

        hostActivity.finish()
    }
}
