/*
 * A settings row for reopening the ad privacy-options form. It is shown only when an IAdUmp
 * instance exists and reports the privacy settings button as enabled, and that decision is made
 * once, at construction.
 */
package com.jalnoren.plugin.parentcenter.ui.view.settings

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.ui.view.BaseSettingView
import com.jalnoren.world.business.base.module.ad.AdUmpPao
import com.jalnoren.world.business.base.module.ad.interfaces.IAdUmp
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.KidsClickUtils
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil

/**
 * UMP(GAD)撤回欧代弹框视图
 */
class UmpConsentRevocationView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null
) : BaseSettingView(context, attrs, defaultMode) {
	companion object {
		private const val defaultMode = 4
	}

	override fun getLayoutId(): Int {
		return R.layout.pc_view_ump_consent_revocation
	}

	init {
		val adUmp: IAdUmp? = AdUmpPao.instance.lazyValue.value
		if (adUmp == null || !adUmp.isPrivacySettingsButtonEnabled) {
			visibility = GONE
		} else {
			visibility = VISIBLE
			setOnClickListener { view ->
				// 防止快速重复点击
				if (!KidsClickUtils.isFastViewClick(view, 600L)) {
					KidsSoundUtil.playClick()
					val activity: Activity = ActivityManager.getTopActivity()
					val adUmp: IAdUmp? = AdUmpPao.instance.lazyValue.value
					adUmp?.showPrivacyOptionsForm(activity)
				}
			}
		}
	}
}
