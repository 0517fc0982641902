/*
 * Passes each finished edit of the advice box to RatePopup.onAdviceTextUpdated. That call restyles
 * the submit button's text colour and background and sets its enabled state from the trimmed text.
 * The other two callbacks keep SimpleTextWatcher's defaults.
 */
package com.ralbetec.jalnoren.world.view.popup;

import android.text.Editable;

import com.jalnoren.plugin.base.interfaces.SimpleTextWatcher;

/**
 * 吐槽弹窗"提交"按钮状态
 */
public final class AdviceSubmitStateWatcher implements SimpleTextWatcher {

    public final RatePopup popup;


    public AdviceSubmitStateWatcher(RatePopup popup) {
        super();

        this.popup = popup;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The Editable is passed along, but the popup ignores it and re-reads its own EditText.
        RatePopup.onAdviceTextUpdated(this.popup, s);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        SimpleTextWatcher.super.beforeTextChanged(charSequence, n, n2, n3);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        SimpleTextWatcher.super.onTextChanged(charSequence, n, n2, n3);
    }

}
