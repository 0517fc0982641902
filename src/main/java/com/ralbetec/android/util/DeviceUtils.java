/*
 * Reads device facts from Build and the system configuration.
 */
package com.ralbetec.android.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

/**
 * Device facts.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        String model = Build.MODEL;
        // Removes every whitespace character, so a model "AB 12 C" comes back as "AB12C". A null
        // model gives an empty string.
        return model == null ? "" : model.trim().replaceAll("\\s*", "");
    }

    public static boolean isTablet() {
        // Large and extra-large screen layouts both count as tablets.
        return (Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
