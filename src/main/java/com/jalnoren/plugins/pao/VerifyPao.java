package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IVerify;

/**
 * Facade over the parental gate at /Plugin_GoogleVerify/Verify. Without it the gate never opens:
 * no listener or callback hears a pass.
 */
public class VerifyPao extends BasePao {
    private static final String PLUGIN_PATH = "/Plugin_GoogleVerify/Verify";

    /** Path of the gate in use. */
    public static String getPluginName() {
        return PLUGIN_PATH;
    }

    private static IVerify getVerify() {
        Object plugin = getPlugin(PLUGIN_PATH);
        return plugin instanceof IVerify ? (IVerify) plugin : null;
    }

    public static void showVerify(int type, int requestCode) {
        showVerify(type, requestCode, true, null, null);
    }

    public static void showVerify(int type, int requestCode, IVerify.OnActivityResultListener listener) {
        showVerify(type, requestCode, true, listener, null);
    }

    public static void showVerify(int type, int requestCode, boolean showClose,
                                  IVerify.OnActivityResultListener listener, IVerify.Callback callback) {
        IVerify verify = getVerify();
        if (verify != null) {
            verify.showVerify(type, requestCode, showClose, listener, callback);
        }
    }
}
