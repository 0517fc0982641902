/*
 * Forwards every text change it watches to RegisterPopup.onInputChanged along with the popup it
 * was built with, so one static handler can act on a specific popup instance.
 */
package com.jalnoren.plugin.account.ui.popup;

import android.text.Editable;

import com.jalnoren.plugin.base.interfaces.SimpleTextWatcher;

public final class DelegatingTextWatcher implements SimpleTextWatcher {
    /** 包裹类 */
    public final RegisterPopup owner;

    public DelegatingTextWatcher(RegisterPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        RegisterPopup.onInputChanged(owner, s);
    }
}
