/*
 * Passes each text change, with its Editable, on to ForgotPasswordPopup.onEmailChanged together
 * with the popup given at construction; the watcher keeps no state of its own.
 */
package com.jalnoren.plugin.account.ui.popup;

import android.text.Editable;

import com.jalnoren.plugin.base.interfaces.SimpleTextWatcher;

/**
 * ForgotPasswordPopup 的 EditText 输入框内容变化监听
 */
public final class LoginEmailWatcher implements SimpleTextWatcher {

    public final ForgotPasswordPopup popup;

    public LoginEmailWatcher(ForgotPasswordPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ForgotPasswordPopup.onEmailChanged(popup, editable);
    }

}
