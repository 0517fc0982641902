/*
 * Forwards every edit of a LoginCodePopup field to LoginCodePopup.onInputChanged, so the confirm
 * button's enabled state is recomputed; one instance serves both the email and code fields.
 */
package com.jalnoren.plugin.account.ui.popup;

import android.text.Editable;

import com.jalnoren.plugin.base.interfaces.SimpleTextWatcher;

/**
 * LoginCodePopup 专用的 EditText 输入框内容变化监听，用于监听表单输入内容变化
 */
public final class CodeLoginWatcher implements SimpleTextWatcher {

    public final LoginCodePopup popup;

    public CodeLoginWatcher(LoginCodePopup popup) {
        this.popup = popup;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        LoginCodePopup.onInputChanged(popup, editable);
    }

}
