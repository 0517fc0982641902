package com.jalnoren.utils;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * Channel of an app that Huawei preloaded on the device.
 */
public class HuaweiPreloadUtils {

    /** The preload channel Huawei sets in the system property "ro.channel.<package>", or "". */
    public static String getHuaweiChannel() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Object value = properties.getMethod("get", String.class, String.class)
                    .invoke(null, "ro.channel." + BBHelper.getPackageName(), "");
            return value == null ? "" : (String) value;
        } catch (Exception e) {
            return "";
        }
    }
}
