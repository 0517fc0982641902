/*
 * Sends an ads result code and message to native code through AdsWrapper when run, keyed by the
 * plugin's class name plus 1 in slash form, e.g. a.b.Ads gives a/b/Ads1.
 */
package com.elravik.framework;

import android.util.Log;

final class AdsResultRunnable implements Runnable {
    final AdsPlugin plugin;
    final int code;
    final String message;

    public final void run() {
      Log.i("AdsWrapper", "call back invoked on main thread");

      AdsWrapper.nativeOnAdsResult((this.plugin.getClass().getName() + "1").replace('.', '/'), this.code, this.message);
    }

    AdsResultRunnable(AdsPlugin plugin, int code, String message) {
      this.plugin = plugin;
      this.code = code;
      this.message = message;
    }
}
