package com.ralbetec.jalnoren.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.ralbetec.jalnoren.ad.core.internal.util.DeviceInfoUtil;

/**
 * Device facts DeviceUtil caches: CPU and memory as the ad core's DeviceInfoUtil reads them,
 * storage (bytes) of the data partition.
 */
public class DeviceInfoHelper {

    public static int getCPUMaxFreqKHz() {
        return DeviceInfoUtil.getCPUMaxFreqKHz();
    }

    public static int getNumberOfCPUCores() {
        return DeviceInfoUtil.getNumberOfCPUCores();
    }

    public static long getTotalMemory(Context context) {
        return DeviceInfoUtil.getTotalMemory(context);
    }

    public static long getAvailableStorage() {
        try {
            return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getTotalStorage() {
        try {
            return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
        } catch (Exception e) {
            return 0;
        }
    }
}
