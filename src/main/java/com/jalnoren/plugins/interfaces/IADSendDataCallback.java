package com.jalnoren.plugins.interfaces;

/** Told when the ad module has sent its data before the app exits. */
public interface IADSendDataCallback {
    void onFinish();
}
