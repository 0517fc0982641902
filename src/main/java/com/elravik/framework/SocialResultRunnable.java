/*
 * Sends a social result code and message to native code through SocialWrapper when run, keyed by
 * the plugin's class name with 6 appended and dots made slashes, e.g. a.b.Soc gives a/b/Soc6.
 */
package com.elravik.framework;

import android.util.Log;

final class SocialResultRunnable implements Runnable {
    final SocialPlugin socialPlugin;
    final int code;
    final String message;

    public final void run() {
      Log.i("SocialWrapper", "call back invoked on main thread");

      SocialWrapper.nativeOnSocialResult((this.socialPlugin.getClass().getName() + "6").replace('.', '/'), this.code, this.message);
    }

    SocialResultRunnable(SocialPlugin socialPlugin, int code, String message) {
      this.socialPlugin = socialPlugin;
      this.code = code;
      this.message = message;
    }
}
