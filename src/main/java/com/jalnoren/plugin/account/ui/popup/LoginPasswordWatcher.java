/*
 * Passes each text change on to ForgotPasswordPopup.onFormChanged along with the popup given at
 * construction, so one instance can be attached to several form fields.
 */
package com.jalnoren.plugin.account.ui.popup;

import android.text.Editable;

import com.jalnoren.plugin.base.interfaces.SimpleTextWatcher;

/**
 * ForgotPasswordPopup 的表单 EditText 输入框内容变化监听
 */
public final class LoginPasswordWatcher implements SimpleTextWatcher {

    public final ForgotPasswordPopup popup;

    public LoginPasswordWatcher(ForgotPasswordPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ForgotPasswordPopup.onFormChanged(popup, editable);
    }

}
