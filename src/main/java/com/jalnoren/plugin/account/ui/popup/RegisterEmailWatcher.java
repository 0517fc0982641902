/*
 * Forwards each email edit to RegisterPopup.onEmailChanged, which shows the clear icon only while
 * the email text is non-empty.
 */
package com.jalnoren.plugin.account.ui.popup;

import android.text.Editable;

import com.jalnoren.plugin.base.interfaces.SimpleTextWatcher;

/**
 * 注册悬浮窗邮箱 EditText 输入框内容变化监听
 */
public final class RegisterEmailWatcher implements SimpleTextWatcher {

    public final RegisterPopup popup;

    public RegisterEmailWatcher(RegisterPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        RegisterPopup.onEmailChanged(popup, editable);
    }

}
