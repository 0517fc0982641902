/*
 * Hands out the account dialogs for the BaseUI facade. Every method except commonWaringDialog
 * returns an anonymous builder, and the dialog is only built and shown when the caller calls
 * show() on it. The login-style builders pass themselves into an EnterInfoBean, which then goes to
 * the dialog. A type number on that bean is the only thing that tells the email-binding flow (2)
 * from registration (0), since both open RegisterDialog. Password change uses type 4.
 */
package com.ralbetec.jalnoren.overseas.account.ui

import android.content.Context
import com.ralbetec.jalnoren.overseas.account.base.base.BaseUI
import com.ralbetec.jalnoren.overseas.account.base.builder.BaseViewBuilder
import com.ralbetec.jalnoren.overseas.account.base.builder.LoginViewBuilder
import com.ralbetec.jalnoren.overseas.account.base.manager.AccountImplManager
import com.ralbetec.jalnoren.overseas.account.ui.bean.EnterInfoBean
import com.ralbetec.jalnoren.overseas.account.ui.dialog.CommonErrorDialog
import com.ralbetec.jalnoren.overseas.account.ui.dialog.LoginDialog
import com.ralbetec.jalnoren.overseas.account.ui.dialog.LogoutDialog
import com.ralbetec.jalnoren.overseas.account.ui.dialog.ModifyPasswordDialog
import com.ralbetec.jalnoren.overseas.account.ui.dialog.RegisterDialog
import com.ralbetec.jalnoren.overseas.account.ui.dialog.SyncOrderCheckDialog

/**
 * 描述：ui层接口
 **/
@Suppress("ktlint:standard:class-naming")
object AccountUIImplX : BaseUI() {
    /**
     * The message may be null and is passed to setTitleStr unchanged; unlike the other methods,
     * this shows the dialog at once instead of returning a builder.
     */
    override fun commonWaringDialog(dialogContext: Context, msg: String?) {
        CommonErrorDialog(dialogContext).setTitleStr(msg).show()
    }

    override fun bindEmail(dialogContext: Context): LoginViewBuilder =
        object : LoginViewBuilder() {
            // The context is captured when bindEmail is called but only used here, so it must
            // still be usable whenever the caller finally calls show().
            override fun show() {
                RegisterDialog(
                    dialogContext,
                    EnterInfoBean(this).setModifyPasswordDialogType(
                        2,
                    ),
                ).show()
            }
        }

    override fun login(dialogContext: Context): LoginViewBuilder =
        object : LoginViewBuilder() {
            override fun show() {
                // Passing the builder itself into the bean lets the dialog reach whatever the
                // caller configured on the builder before show().
                LoginDialog(dialogContext, EnterInfoBean(this)).show()
            }
        }

    override fun logout(dialogContext: Context): BaseViewBuilder =
        object : BaseViewBuilder() {
            override fun show() {
                // getListener() is read when show runs, so a listener set on the builder after
                // logout() returns but before show() is the one the dialog receives.
                LogoutDialog(dialogContext, getListener()).show()
            }
        }

    /**
     * 邮箱修改密码
     */
    override fun modifyPassword(dialogContext: Context): LoginViewBuilder =
        object : LoginViewBuilder() {
            override fun show() {
                // The email comes from AccountImplManager.data at show time, so the data
                // implementation must already be registered (by BBAccountOverseasManager.init)
                // before this runs.
                ModifyPasswordDialog(
                    dialogContext,
                    EnterInfoBean(this).setEmail(AccountImplManager.data.email)
                        .setModifyPasswordDialogType(
                            4,
                        ),
                ).show()
            }
        }

    /**
     * 邮箱注册
     */
    override fun register(dialogContext: Context): LoginViewBuilder =
        object : LoginViewBuilder() {
            override fun show() {
                // Same dialog class as bindEmail; type 0 here against 2 there is the only
                // difference in what is passed.
                RegisterDialog(
                    dialogContext,
                    EnterInfoBean(this).setModifyPasswordDialogType(0),
                ).show()
            }
        }

    override fun syncOrder(dialogContext: Context): BaseViewBuilder =
        object : BaseViewBuilder() {
            override fun show() {
                // Unlike the other builders, this passes no bean and no listener, only the
                // context.
                SyncOrderCheckDialog(dialogContext).show()
            }
        }
}

/** The chained forms the builders above use (the bean's own setters return nothing). */
private fun EnterInfoBean.setModifyPasswordDialogType(type: Int): EnterInfoBean = apply { modifyPasswordDialogType = type }

/**
 * Because apply returns the receiver, setEmail(...).setModifyPasswordDialogType(4) changes the
 * same bean in turn; a null email is stored as is.
 */
private fun EnterInfoBean.setEmail(email: String?): EnterInfoBean = apply { this.email = email }
