package com.elravik.Util;

/** The plugin bridge's server reply, handed over as text (JSON). */
public interface ResponseCallback {
    void onResponse(String response);
}
