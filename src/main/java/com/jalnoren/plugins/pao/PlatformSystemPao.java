package com.jalnoren.plugins.pao;

import java.lang.reflect.Method;

import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;

/**
 * Native-platform calls (the PlatformSystem bridge), looked up at run time as the web view's JS
 * bridge does; where the bridge is not in the app the call only logs and answers "".
 */
public class PlatformSystemPao {

    /** Opens an app route protocol (jalnoren://...) through the platform bridge. */
    public static String openProtocol(String url) {
        try {
            Class<?> systemClazz = Class.forName("com.jalnoren.bbmodule.system.jni.PlatformSystem");
            Method invoke = systemClazz.getMethod("openProtocol", String.class);
            return (String) invoke.invoke(null, url);
        } catch (Exception e) {
            KidsLogUtil.e(KidsLogTag.Google_Billing, "openProtocol: " + e);
            return "";
        }
    }
}
