package com.jalnoren.plugin.account.ui.popup;

import android.text.Editable;

import com.jalnoren.plugin.base.interfaces.SimpleTextWatcher;

/**
 * Text watcher tied to one PasswordLoginPopup. After each edit it passes that popup and the edited
 * text to the static PasswordLoginPopup.afterEmailChanged.
 */
public final class PopupTextWatcherSecond implements SimpleTextWatcher {

    public final PasswordLoginPopup popup;

    public PopupTextWatcherSecond(PasswordLoginPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void afterTextChanged(Editable it) {
        PasswordLoginPopup.afterEmailChanged(this.popup, it);
    }
}
