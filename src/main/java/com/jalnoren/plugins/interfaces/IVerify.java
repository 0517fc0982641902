package com.jalnoren.plugins.interfaces;

import android.content.Intent;

import com.jalnoren.aroter.interfaces.IARouteBaseProvider;

/**
 * Parental gate. showVerify opens the check of the given type for a request code; the result comes
 * back to the listener as (requestCode, resultCode, data), resultCode 1 meaning passed, and to the
 * callback as success or failure.
 */
public interface IVerify extends IARouteBaseProvider {

    void showVerify(int type, int requestCode, boolean showClose, OnActivityResultListener listener, Callback callback);

    interface OnActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    class Callback {
        public void onSuccess() {
        }

        /**
         * @param showRest the check was closed rather than failed
         * @param showHead the gate is locked after too many failures
         */
        public void onFailed(boolean showRest, boolean showHead) {
        }
    }
}
