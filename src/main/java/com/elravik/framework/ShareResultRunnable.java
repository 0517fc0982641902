/*
 * Runnable that passes a share result code and message to native code on the main thread, using
 * the plugin's class name plus a fixed suffix as the target.
 */
package com.elravik.framework;

import android.util.Log;

final class ShareResultRunnable implements Runnable {
    final ConfigurablePlugin owner;
    final int code;
    final String message;

    ShareResultRunnable(ConfigurablePlugin plugin, int code, String message) {
        this.owner = plugin;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        Log.i("ShareWrapper", "call back invoked on main thread");
        // The name comes from the runtime class, so a subclass of ConfigurablePlugin gives a
        // different target.
        String className = this.owner.getClass().getName() + "4";
        // class name in JNI form ('/' separators)
        ShareWrapper.nativeOnShareResult(className.replace('.', '/'), this.code, this.message);
    }
}
