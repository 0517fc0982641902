/*
 * Static device facts: memory and CPU values forwarded unchanged from DeviceInfoUtil, and byte
 * counts of the data partition read fresh from StatFs on each call.
 */
package com.ralbetec.jalnoren.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.ralbetec.jalnoren.ad.core.internal.util.DeviceInfoUtil;

/** Device facts DeviceUtil reads: memory and CPU from the ad core's DeviceInfoUtil, storage of the data partition. */
public class DeviceInfoHelper {

    public static long getTotalMemory(Context context) {
        return DeviceInfoUtil.getTotalMemory(context);
    }

    public static int getCPUMaxFreqKHz() {
        return DeviceInfoUtil.getCPUMaxFreqKHz();
    }

    public static int getNumberOfCPUCores() {
        return DeviceInfoUtil.getNumberOfCPUCores();
    }

    public static long getAvailableStorage() {
        // Available bytes are those the app may use, which can be fewer than the partition's free
        // bytes.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes();
    }

    public static long getTotalStorage() {
        // Total size of the data partition, used or not.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getTotalBytes();
    }
}
