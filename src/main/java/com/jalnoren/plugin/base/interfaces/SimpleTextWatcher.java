/*
 * Gives empty defaults for the before and during text-change calls, so implementers only write
 * afterTextChanged, which TextWatcher still requires.
 */
package com.jalnoren.plugin.base.interfaces;

import android.text.TextWatcher;

public interface SimpleTextWatcher extends TextWatcher {
    @Override
    default void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    default void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }
}
