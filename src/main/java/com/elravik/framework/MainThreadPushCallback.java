/*
 * Runnable that carries a push result code and message to native code on the main thread, naming
 * the target by the plugin's class name.
 */
package com.elravik.framework;

import android.util.Log;

final class MainThreadPushCallback implements Runnable {
    final ShareSocialPlugin owner;
    final int code;
    final String message;

    MainThreadPushCallback(ShareSocialPlugin plugin, int code, String message) {
        this.owner = plugin;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        Log.i("PushWrapper", "call back invoked on main thread");
        // A fixed suffix is added to the runtime class name, so a subclass of ShareSocialPlugin
        // produces a different name.
        String className = this.owner.getClass().getName() + "7";
        // class name in JNI form ('/' separators)
        PushWrapper.nativeOnActionResult(className.replace('.', '/'), this.code, this.message);
    }
}
