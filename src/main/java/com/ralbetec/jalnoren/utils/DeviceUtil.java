/*
 * Collects device facts: brand, model, supported ABIs, CPU architecture, processor and core
 * counts, CPU maximum frequency, RAM and storage. Most values are fetched once from Runtime or
 * DeviceInfoHelper and kept in public static fields, where -1 means not fetched yet.
 * getAvailableStorage and the Build getters read fresh values on every call.
 */
package com.ralbetec.jalnoren.utils;

import android.os.Build;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;

public class DeviceUtil {

    //armeabi-v7a，arm64-v8a
    public static final String CPU_ARMEABI_V7A = "armeabi-v7a";
    public static final String CPU_ARM64_V8A = "arm64-v8a";

    /**
     * -1 means not computed yet; if the source itself returns -1, it is asked again on every call.
     */
    public static int processorCount = -1;

    public static long totalMemCache = -1;

    /**
     * Total memory, divided down to whole megabytes by getRam.
     */
    public static int ramMb = -1;

    public static long totalStorageCache = -1;

    public static float cpuMaxFreqKHz = -1;

    public static int cpuCoreCount = -1;

    /**
     * 获取设备cpu个数
     */
    public static int availableProcessors() {
        if (processorCount == -1) {
            processorCount = Runtime.getRuntime().availableProcessors();
        }
        return processorCount;
    }

    /**
     * 可用存储空间
     */
    public static long getAvailableStorage() {
        return DeviceInfoHelper.getAvailableStorage();
    }

    /**
     * @return 手机品牌
     */
    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * Returns arm64-v8a if it appears anywhere in the list. Otherwise, including for a null or
     * empty list, it returns armeabi-v7a. For example, {"armeabi-v7a","arm64-v8a"} gives
     * "arm64-v8a".
     */
    public static String getCpuArch(String[]supportedABIs){
        try {
             if(supportedABIs!= null && supportedABIs.length!=0){
                 for(String support:supportedABIs ){
                     if(TextUtils.equals(CPU_ARM64_V8A,support)){
                         return CPU_ARM64_V8A;
                     }
                 }
             }
        }catch (Exception e){
            e.printStackTrace();
        }
       return CPU_ARMEABI_V7A;
    }


    public static float getCpuMaxFreqKHz() {
        if (cpuMaxFreqKHz != -1) return cpuMaxFreqKHz;
        cpuMaxFreqKHz = DeviceInfoHelper.getCPUMaxFreqKHz();
        return cpuMaxFreqKHz;
    }

    public static String[] getDeviceCpuArchitecture() {
      // Build.SUPPORTED_ABIS lists ABIs in order of preference and is a suitable argument for
      // getCpuArch.
      return Build.SUPPORTED_ABIS;
    }

    public static int getNumberOfCPUCores(){
        if(cpuCoreCount == -1){
            cpuCoreCount = DeviceInfoHelper.getNumberOfCPUCores();
        }
        return cpuCoreCount;
    }

    /**
     * 获取手机运行内存大小
     */
    public static int getRam() {
        if (ramMb != -1) return ramMb;
        // Divides by 1024*1024 and drops the fraction; for example, 3,900,000,000 becomes 3719.
        ramMb = (int) (DeviceInfoHelper.getTotalMemory(BBHelper.getAppContext())/(1024*1024));
        return ramMb ;
    }

    public static long getTotalMem() {
        if (totalMemCache != -1) {
            return totalMemCache;
        }
        // Same source as getRam but not converted; each of the two caches is filled on its own
        // first call.
        totalMemCache = DeviceInfoHelper.getTotalMemory(BBHelper.getAppContext());
        return totalMemCache;
    }

    public static long getTotalStorage() {
        if (totalStorageCache != -1) {
            return totalStorageCache;
        }
        // Cached after the first call, so later calls return that first value.
        totalStorageCache = DeviceInfoHelper.getTotalStorage();
        return totalStorageCache;
    }
}
