package com.jalnoren.plugin.account.ui.popup;

import android.text.Editable;

import com.jalnoren.plugin.base.interfaces.SimpleTextWatcher;

/**
 * Text watcher tied to one PasswordLoginPopup. After each edit it passes that popup and the edited
 * text to the static PasswordLoginPopup.afterInputChanged.
 */
public final class PopupTextWatcher implements SimpleTextWatcher {

    public final PasswordLoginPopup popup;

    public PopupTextWatcher(PasswordLoginPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void afterTextChanged(Editable it) {
        PasswordLoginPopup.afterInputChanged(this.popup, it);
    }
}
