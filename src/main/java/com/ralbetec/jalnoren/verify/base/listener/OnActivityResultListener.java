package com.ralbetec.jalnoren.verify.base.listener;

import android.content.Intent;

/**
 * Receives the verify form's result the way an Activity's onActivityResult would.
 */
public interface OnActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
