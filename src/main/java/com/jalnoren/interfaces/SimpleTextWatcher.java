package com.jalnoren.interfaces;

/**
 * A TextWatcher whose before/on-change callbacks do nothing; implementers give afterTextChanged
 * (same as the base module's SimpleTextWatcher).
 */
public interface SimpleTextWatcher extends com.jalnoren.plugin.base.interfaces.SimpleTextWatcher {
}
