/*
 * Grades the device into levels 9 to 13 in two ways. One grade comes from CPU core count, total
 * RAM, tablet status and maximum CPU clock; the other comes from the app's heap limit. Both are
 * computed on first request and cached in static fields, and getCondition() reports which rule
 * produced the hardware grade. needLimitMemoryUsage() combines them, treating the lowest level in
 * either one as a reason to limit memory.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description:手机辅助类
 */
public class DeviceVerifyUtil {
    public static final String TAG = "UIUtil";
    /**
     * 0 means not yet computed; any nonzero value short-circuits getPhoneLevel.
     */
    private static int phoneLevel;// 手机的等级
    private static int runningPhoneLevel;
    /**
     * Number of the rule within its branch that set phoneLevel. It stays -1 until a grade is
     * computed and is left unchanged when the exception fallback is used.
     */
    private static int condition= -1;//参与计算的条件信息
    /**
     * Total RAM in bytes, cached; -1 marks it unread. A failed lookup caches 0, which then grades
     * as under 2.2 GB.
     */
    private static long totalMem =-1;


    /**
     * @return 获取检测条件
     */
    public static int getCondition() {
        return condition;
    }
    /**
     * 手机的配置等级
     */
    public static int getPhoneLevel() {
        if (phoneLevel != 0) {
            return phoneLevel;
        }

        try {
            if(totalMem ==-1){
                totalMem = DeviceInfoUtil.getTotalMemory(BBAdPlatform.getInstance().getContext());
            }

            int cpuCores = Runtime.getRuntime().availableProcessors();
            // Checks run in order and the first match wins, so up to 4 cores always means level 9,
            // whatever the RAM.
            if (cpuCores <= 4) {
                phoneLevel = 9;
                condition = 1;
            } else if (totalMem < 2.2 * 1024 * 1024 * 1024) {// 6480/RAM"<2200M
                phoneLevel = 9;
                condition = 2;
            } else if (!DeviceInfoUtil.isPad(BBAdPlatform.getInstance().getContext()) &&  totalMem < 3.2 * 1024 * 1024 * 1024) { //   非pad设备以3.2g作为参考
                phoneLevel = 9;
                condition = 3;
            } else if (cpuCores < 8) {//双核4线程  四核8线程
                // A max clock of -1 (unreadable) also counts as under 1.9 GHz, so devices under 5
                // GB with an unknown clock grade 9.
                if (totalMem < 5L * 1024 * 1024 * 1024 && DeviceInfoUtil.getCPUMaxFreqKHz() < 1.9 * 1000 * 1000) {//最大频率小于1.9G
                    phoneLevel = 9;
                    condition = 4;
                } else if (totalMem <= 7L * 1024 * 1024 * 1024) {// <=7g 中低端
                    phoneLevel = 10;
                    condition = 1;
                } else if (totalMem < 9L * 1024 * 1024 * 1024) {// <9g 中高端
                    phoneLevel = 11;
                    condition = 1;
                } else {// 高端
                    phoneLevel = 11;
                    condition = 2;
                }

            } else {
                // Example: 8 cores, 6 GB RAM and not a tablet passes all earlier checks, fails the
                // 5 GB test here and gets level 11 with condition 3.
                if (totalMem < 5L * 1024 * 1024 * 1024 && DeviceInfoUtil.getCPUMaxFreqKHz() < 1.9 * 1000 * 1000) {//最大频率小于1.9G
                    phoneLevel = 9;
                    condition = 5;
                } else if (totalMem < 7L * 1024 * 1024 * 1024) {// 极低配 <7g
                    phoneLevel = 11;
                    condition = 3;
                } else if (totalMem < 9L * 1024 * 1024 * 1024) {// 中高配 <9g
                    phoneLevel = 12;
                    condition = 1;
                } else {// 高配 >9g
                    phoneLevel = 13;
                    condition = 1;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Only phoneLevel is defaulted; condition keeps whatever the failed pass left in it.
            phoneLevel = 12; //默认中高
        }

        L.case_(TAG, "phoneLevel:" + phoneLevel);
        return phoneLevel;
    }

    /**
     * 运行内存分类
     */
    public static int getRunningPhoneLevel() {
        if (runningPhoneLevel != 0) {
            return runningPhoneLevel;
        }

        try {
            int heapSize;
            // Heap limit in whole MiB; for example, a 256 MiB limit grades 12.
            heapSize = (int) (Runtime.getRuntime().maxMemory() / 1048576L);
            //极低端 <130
            if (heapSize < 130) {
                runningPhoneLevel = 9;
            } else if (heapSize < 150) {//低端
                runningPhoneLevel = 10;
            } else if (heapSize < 200) {// 中端
                runningPhoneLevel = 11;
            } else if (heapSize < 300) {//  中高端
                runningPhoneLevel = 12;
            } else {   //  高端
                runningPhoneLevel = 13;
            }
        } catch (Exception e) {
            e.printStackTrace();
            runningPhoneLevel = 11; //默认中端
        }
        L.case_(TAG, "runningPhoneLevel:" + runningPhoneLevel);
        return runningPhoneLevel;
    }

    /**
     * 是否需要限制内存使用
     */
    public static boolean needLimitMemoryUsage() {
        // Either grade at LEVEL_LOW triggers the limit. getRunningPhoneLevel is evaluated first,
        // and getPhoneLevel is skipped when the running grade is already 9.
        if (getRunningPhoneLevel() <= PhoneLevel.LEVEL_LOW
                || getPhoneLevel() <= PhoneLevel.LEVEL_LOW) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 手机等级值
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PhoneLevel {
        /**
         * 极低端 <130
         */
        int LEVEL_LOW = 9;
        /**
         * 低端
         */
        int LEVEL_NORMAL = 10;
        /**
         * 中端
         */
        int LEVEL_MIDDLE = 11;
        /**
         * 中高端
         */
        int LEVEL_HIGHT = 12;
        /**
         * 高端
         */
        int LEVEL_MAX = 13;

    }
}
