package com.jalnoren.managers;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.jalnoren.aroter.ARoutePathConstant;
import com.jalnoren.plugins.interfaces.IWebView;
import com.ralbetec.jalnoren.base.BBHelper;

import app.router.ARouterManager;

/**
 * The web module, and the per-process WebView data folder.
 */
public class WebViewManager {

    /** The web module provider; null while the module is not registered. */
    public static IWebView get() {
        return (IWebView) ARouterManager.getInstance().getProvider(ARoutePathConstant.PLUGIN_WEB_VIEW);
    }

    /**
     * Since Android 9 each process that uses a WebView needs its own data folder: a process other
     * than the main one gets its process name as the folder suffix. Only the first call in a
     * process takes effect.
     */
    public static void setDataDirectorySuffix() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || BBHelper.isMainProcess()) {
            return;
        }
        String processName = BBHelper.getProcessName();
        if (TextUtils.isEmpty(processName)) {
            return;
        }
        try {
            WebView.setDataDirectorySuffix(processName.replace(':', '_'));
        } catch (IllegalStateException ignored) {
            // a WebView was already used in this process; its folder stays
        }
    }
}
