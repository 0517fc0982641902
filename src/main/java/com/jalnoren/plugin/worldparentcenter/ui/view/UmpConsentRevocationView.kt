/*
 * Settings row that appears only when the privacy settings button is enabled, logging a show event
 * when built and, on a click that is not a fast repeat, logging the click before opening the
 * privacy options form over the current activity.
 */
package com.jalnoren.plugin.worldparentcenter.ui.view

import android.content.Context
import android.util.AttributeSet
import com.jalnoren.analytics.point.ad.AioAdCmpPoint
import com.jalnoren.plugin.worldparentcenter.R
import com.jalnoren.plugins.pao.UmpPao
import com.jalnoren.utils.ActivityManager
import com.jalnoren.utils.ClickUtils

class UmpConsentRevocationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseSettingView(context, attrs) {

    init {
        // Read once at construction, so an existing view keeps its visibility and listener if the
        // flag changes later.
        if (UmpPao.isPrivacySettingsButtonEnabled()) {
            visibility = VISIBLE
            setOnClickListener { view ->
                if (ClickUtils.isFastDoubleClick(view)) return@setOnClickListener
                AioAdCmpPoint.consentRevocationClick()
                UmpPao.showPrivacyOptionsForm(ActivityManager.getDefault().getCurAct())
            }
            AioAdCmpPoint.consentRevocationShow()
        } else {
            visibility = GONE
        }
    }

    override fun layoutId(): Int {
        return R.layout.pc_view_ump_consent_revocation
    }
}
