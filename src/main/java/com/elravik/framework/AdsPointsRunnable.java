/*
 * Sends a points value to native code when run, keyed by the plugin's class name with 1 appended
 * and dots made slashes, e.g. a.b.Ads becomes a/b/Ads1.
 */
package com.elravik.framework;

import android.util.Log;

final class AdsPointsRunnable implements Runnable {
    final AdsPlugin plugin;
    final int points;

    public final void run() {
      Log.i("AdsWrapper", "call back invoked on main thread");

      AdsWrapper.nativeOnPlayerGetPoints((this.plugin.getClass().getName() + "1").replace('.', '/'), this.points);
    }

    AdsPointsRunnable(AdsPlugin plugin, int points) {
      this.plugin = plugin;
      this.points = points;
    }
}
