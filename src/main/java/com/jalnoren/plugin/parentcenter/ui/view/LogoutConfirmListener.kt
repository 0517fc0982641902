/*
 * Logs the account out when the popup's confirm button is pressed; one shared object serves every
 * popup.
 */
package com.jalnoren.plugin.parentcenter.ui.view

import com.jalnoren.world.business.base.module.account.AccountPao
import com.jalnoren.world.business.base.ui.popup.CommonPopup
import com.jalnoren.world.business.base.ui.popup.OnButtonListener

/**
 * 描述：注销弹框确认点击
 */
internal object LogoutConfirmListener : OnButtonListener {
	override fun onClick(popup: CommonPopup): Boolean {
		AccountPao.logout()
		return true
	}
}
