/*
 * Hosts the remove-ads offer as a RemoveAdPopup, reading the IS_POP extra so the popup picks its
 * popup-style or full-page layout.
 */
package com.jalnoren.plugin.subscribe.view

import android.os.Bundle
import com.jalnoren.world.component.util.popup.core.BasePopup
import com.jalnoren.world.component.util.popup.core.PopupActivity

internal class RemoveAdPopActivity : PopupActivity() {
    private var isPopup = false

    override fun createPopup(): BasePopup<*> {
        return RemoveAdPopup(this, isPopup)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing extra means false, the full-page layout.
        isPopup = intent.getBooleanExtra("IS_POP", false)
        super.onCreate(savedInstanceState)
    }
}
