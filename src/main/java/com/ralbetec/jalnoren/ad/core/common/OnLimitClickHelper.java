package com.ralbetec.jalnoren.ad.core.common;

import android.os.SystemClock;
import android.view.View;

/**
 * Wraps a click listener so that a second tap within half a second is dropped.
 */
public class OnLimitClickHelper implements View.OnClickListener {

    private static final long LIMIT_MS = 500;
    private final View.OnClickListener mListener;
    private long mLastClick;

    public OnLimitClickHelper(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClick < LIMIT_MS) {
            return;
        }
        mLastClick = now;
        if (mListener != null) {
            mListener.onClick(v);
        }
    }
}
