/*
 * Passes each finished edit of the advice box to RatePopup.onAdviceTextChanged. That call enables
 * the submit button only when the trimmed text is non-empty. The before-change and on-change
 * callbacks keep SimpleTextWatcher's defaults.
 */
package com.ralbetec.jalnoren.world.view.popup;

import android.text.Editable;

import com.jalnoren.plugin.base.interfaces.SimpleTextWatcher;

/**
 * 吐槽弹窗"提交"按钮状态
 */
public final class AdviceEnableWatcher implements SimpleTextWatcher {

    /**
     * The popup whose submit button this watcher drives; it is fixed at construction.
     */
    public final RatePopup popup;


    public AdviceEnableWatcher(RatePopup popup) {
        super();

        this.popup = popup;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        RatePopup.onAdviceTextChanged(this.popup, s);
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
