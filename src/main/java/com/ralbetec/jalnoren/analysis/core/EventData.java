package com.ralbetec.jalnoren.analysis.core;

import android.text.TextUtils;

/**
 * The cached tag and msg of one event, kept by RecordEventImpl until a custom-mode record takes it.
 */
class EventData {
    public String tag;
    public String msg;

    /** Nothing to send with the event: neither a tag nor a msg. */
    public boolean isEmpty() {
        return TextUtils.isEmpty(tag) && TextUtils.isEmpty(msg);
    }
}
