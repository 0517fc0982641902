/*
 * Shows the signed-in account's details and sends taps on its rows to account actions. bindUser
 * hides the whole view for a null user; otherwise it fills the identifier line and picks which of
 * two action rows shows. setVip restyles the children and decides whether the logout button
 * appears, and setBindClickListener attaches the caller's handler to that button. Every tap
 * handler drops repeats within 600 ms and plays a click sound before acting.
 */
package com.jalnoren.plugin.parentcenter.ui.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.jalnoren.plugin.base.R
import com.jalnoren.plugin.parentcenter.databinding.PcViewAccountUserDetailBinding
import com.jalnoren.world.business.base.module.account.AccountPao
import com.jalnoren.world.business.base.module.rupay.RuPayPao
import com.jalnoren.world.business.base.ui.popup.CommonPopup
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.KidsClickUtils
import com.jalnoren.world.component.util.base.ToastUtil
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout

/**
 * 描述：账户详情
 */
class AccountUserDetailView @JvmOverloads constructor(
	context: Context,
	attr: AttributeSet? = null,
	defStyle: Int = 0
) : AutoRoundRelativeLayout(context, attr, defStyle) {

	/**
	 * Inflated with this view as parent on first access, which happens in init, so all children
	 * exist once the constructor returns.
	 */
	private val binding by lazy { PcViewAccountUserDetailBinding.inflate(LayoutInflater.from(context), this) }

	companion object {

		const val DEFAULT_VALUE = 0

	}

	init {
		// Opens password change through the account module; nothing happens when AccountPao.get()
		// returns null.
		binding.phoneContainer.setOnClickListener {
			if (!KidsClickUtils.isFastViewClick(it, 600L)) {
				KidsSoundUtil.playClick()
				AccountPao.get()?.toModifyPassword()
			}
		}
		binding.nameContainer.setOnClickListener {
			if (!KidsClickUtils.isFastViewClick(it, 600L)) {
				KidsSoundUtil.playClick()
				AccountPao.get()?.toBindEmail()
			}
		}
		// Confirms in a cancelable popup over the current top activity, and only confirming logs
		// out, via LogoutConfirmListener; with no top activity the tap does nothing.
		binding.birthdayContainer.setOnClickListener {
			if (!KidsClickUtils.isFastViewClick(it, 600L)) {
				KidsSoundUtil.playClick()
				ActivityManager.getTopActivity()?.apply {
					val commonPopup = CommonPopup(this, true)
					commonPopup.iconRes = com.jalnoren.business.base.R.drawable.base_popup_common_img_logout
					commonPopup.title = null
					commonPopup.content = getString(com.jalnoren.resource.R.string.account_logout_confirm)
					commonPopup.confirmText = getString(com.jalnoren.resource.R.string.bb_confirm)
					commonPopup.cancelText = getString(com.jalnoren.resource.R.string.bb_cancel)
					commonPopup.setCancelable(true)
					commonPopup.setCanceledOnTouchOutside(true)
					commonPopup.setConfirmListener(LogoutConfirmListener)
					commonPopup.show()
				}
			}
		}
		binding.genderIcon.setOnClickListener {
			if (!KidsClickUtils.isFastViewClick(it, 600L)) {
				KidsSoundUtil.playClick()
				// Reads the user at tap time, not the bean given to bindUser, and copies its phone
				// field; any failure is printed and no toast shows.
				val userBean = AccountPao.getUserBean()
				if (userBean != null) {
					try {
						val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
						val clip = ClipData.newPlainText(
							"Label",
							userBean.phone
						)
						clipboard.setPrimaryClip(clip)
						ToastUtil.showToastResource(R.string.account_user_id_copy)
					} catch (e: Exception) {
						e.printStackTrace()
					}
				}
			}
		}
	}

	fun bindUser(
		bean: UserBean?
	) {
		with(binding) {

			// visibility here is this view's own, so a null user hides everything; return@with
			// skips the rest.
			if (bean == null) {
				visibility = GONE
				return@with
			}
			visibility = VISIBLE

			// With no email the line shows the user id from the phone field plus the copy icon;
			// otherwise it shows the masked email and hides the icon.
			bean.email.also {
				if (it.isNullOrEmpty()) {
					genderText.text = context.getString(R.string.account_user_id) + ": " + bean.phone
					genderIcon.visibility = VISIBLE
				} else {
					// 邮箱脱敏：保留开头两位及@前两位，中间用*代替
					var maskedEmail: String = it
					val mutableEmail = StringBuilder()
					val indexOf = it.indexOf("@") - 2
					if (indexOf >= 2) {
						for (i in 2 until indexOf) {
							mutableEmail.append("*")
						}
						maskedEmail = it.substring(0, 2) + mutableEmail + it.substring(indexOf)
					}
					genderText.text = maskedEmail
					genderIcon.visibility = GONE
				}
			}

			// 1 shows the email-binding row, any other value the password row, so exactly one of
			// them is visible.
			bean.isCodeCreate.also {
				if (it != 1) {
					nameContainer.visibility = GONE
					phoneContainer.visibility = VISIBLE
				} else {
					nameContainer.visibility = VISIBLE
					phoneContainer.visibility = GONE
				}
			}

		}
	}

	fun setVip(
		isVip: Boolean
	) {
		with(binding) {
			if (isVip) {
				arrowIcon.setImageResource(com.jalnoren.plugin.parentcenter.R.mipmap.pc_ic_account_vip)
				emailText.setTextColor(0xFFBF4818.toInt())
				avatarImage.setImageResource(com.jalnoren.plugin.parentcenter.R.mipmap.pc_ic_account_avatar_login_vip)
				genderText.setTextColor(0xFFB26C11.toInt())
				genderIcon.setImageResource(com.jalnoren.plugin.parentcenter.R.drawable.pc_ic_user_id_copy_vip)
				emailIcon.setColorFilter(0xFFC4812C.toInt())
				phoneIcon.setColorFilter(0xFFC4812C.toInt())
				phoneText.setTextColor(0xFFC4812C.toInt())
				birthdayText.setTextColor(0xFFC4812C.toInt())
				birthdayIcon.setColorFilter(0xFFC4812C.toInt())
				logoutButton.setBackgroundColor(0xFFEEA343.toInt())
				backIcon.setColorFilter(0xFFC4812C.toInt())
				nameText.setTextColor(0xFFC4812C.toInt())
				editIcon.setColorFilter(0xFFC4812C.toInt())
				// When forceCloseWxAppPay is true the logout button is hidden in both branches;
				// this return leaves setVip itself.
				if (RuPayPao.forceCloseWxAppPay()) {
					logoutButton.visibility = GONE
					return
				}
				// Logged in, logout shows only if the account is bound to another account or the
				// order is no longer valid; logged out, it always shows.
				if (AccountPao.isLogin()) {
					val account = AccountPao.get()
					// 当前vip登陆是否绑定了app账户
					if (account != null && account.isOrderBindOtherAccount
						// vip是否有效
						|| !AccountPao.isOrderValid()
					) {
						logoutButton.visibility = VISIBLE
					} else {
						logoutButton.visibility = GONE
					}
				} else {
					logoutButton.visibility = VISIBLE
				}
			} else {
				arrowIcon.setImageResource(com.jalnoren.plugin.parentcenter.R.mipmap.pc_ic_account_vip_not)
				emailText.setTextColor(0xFF666666.toInt())
				avatarImage.setImageResource(com.jalnoren.plugin.parentcenter.R.mipmap.pc_ic_account_avatar_login)
				genderText.setTextColor(0xFF666666.toInt())
				genderIcon.setImageResource(com.jalnoren.plugin.parentcenter.R.drawable.pc_ic_user_id_copy)
				// A filter colour of 0 is fully transparent, so icons show their own colours
				// again.
				emailIcon.setColorFilter(0)
				phoneIcon.setColorFilter(0)
				phoneText.setTextColor(0xFF999999.toInt())
				birthdayText.setTextColor(0xFF999999.toInt())
				birthdayIcon.setColorFilter(0)
				logoutButton.setBackgroundResource(com.jalnoren.business.base.R.drawable.bg_dialog_confirm)
				backIcon.setColorFilter(0)
				nameText.setTextColor(0xFF999999.toInt())
				editIcon.setColorFilter(0)
				logoutButton.visibility = if (RuPayPao.forceCloseWxAppPay()) GONE else VISIBLE
			}
		}
	}

	fun setBindClickListener(
		clickListener: OnClickListener
	) {
		// Each call replaces any earlier handler.
		binding.logoutButton.setOnClickListener { view ->
			if (!KidsClickUtils.isFastViewClick(view, 600L)) {
				KidsSoundUtil.playClick()
				clickListener.onClick(view)
			}
		}
	}

}
