/*
 * Grades the device's capability from its memory, CPU data and heap limit, and caches screen and
 * language facts. getPhoneLevel grades the device from core count, total RAM and CPU frequency and
 * saves the grade through KidsSpUtil. needLimitMemoryUsage combines that grade with a grade of the
 * app's maximum heap and saves a yes or no answer. Static fields serve as in-process caches in
 * front of the stored values, with -1, 0 or null meaning not yet known.
 */
package com.jalnoren.color.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;

import com.jalnoren.color.utils.log.KidsLogUtil;
import com.jalnoren.color.utils.sp.KidsSpUtil;
import com.jalnoren.color.utils.sp.key.SpKey;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.LanguageUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UIUtil {
    public static String language;
    public static Boolean needLimitMemory;
    /**
     * -1 means not read yet; a failed read stores 0, which callers then treat as a known value.
     */
    public static long totalMemory = -1;
    public static long cpuFrequency = -1;
    /**
     * 0 means unknown; getPhoneLevel fills it from storage or computes it.
     */
    public static int phoneLevel;
    public static int runningLevel;

    public static boolean isLowPhoneLevel() {
        // Computed grades run from 9 to 13, so for a computed grade this is true only at the
        // lowest level, 9.
        return getPhoneLevel() <= 9;
    }


    public static boolean isMemoryAtLeast(int memory) {
        if (totalMemory == -1) {
            totalMemory = getTotalMemory(BBModuleManager.getContext());
        }
        // True when total RAM is below the given number of gibibytes; memory 4, for example, is
        // compared against 4294967296 bytes.
        return totalMemory < memory * 1024L * 1024 * 1024;
    }

    public static String getLanguage(boolean refresh) {
        // refresh forces a fresh read even when a value is already cached.
        if (language == null || refresh) {
            language = LanguageUtil.getAppLanguage();
        }
        return language;
    }

    public static boolean isLargeScreen() {
        Configuration configuration = BBModuleManager.getContext().getResources().getConfiguration();
        int screenLayout = configuration.screenLayout;
        // Keeps only the size bits, so both LARGE and XLARGE count as large.
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean islargeScreen = screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        return islargeScreen;
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface PhoneLevel {}
    /**
     * 手机等级
     * 根据内存和 cpu 频率
     */
    @PhoneLevel
    public static int getPhoneLevel() {
        // A stored 0 means nothing has been saved, and the grade is then computed and saved.
        if (phoneLevel == 0) {
            phoneLevel = (int) KidsSpUtil.getValueBySuffix(SpKey.PhoneLevel, "");
        }
        if (phoneLevel != 0) {
            return phoneLevel;
        }
        try {
            if (totalMemory == -1) {
                totalMemory = getTotalMemory(BBModuleManager.getContext());
            }
            if (cpuFrequency == -1) {
                cpuFrequency = DeviceInfo.getCpuFrequency();
            }
            int cpuCountReal = Runtime.getRuntime().availableProcessors();
            // Four cores or fewer gives 9. With more cores, RAM under 5 GiB combined with a
            // frequency under 2000000 gives 9, and more RAM raises the grade up to 11 for 5 to 7
            // cores or up to 13 for 8 or more. For example, 8 cores with 6 GiB gives 11.
            if (cpuCountReal <= 4) {
                phoneLevel = 9;
            } else if (cpuCountReal < 8) {
                if (totalMemory < 5 * 1024 * 1024 * 1024L && cpuFrequency < 2 * 1000 * 1000L) {
                    phoneLevel = 9;
                } else if (totalMemory <= 7 * 1024 * 1024 * 1024L) {
                    phoneLevel = 10;
                } else if (totalMemory < 9 * 1024 * 1024 * 1024L) {
                    phoneLevel = 11;
                } else {
                    phoneLevel = 11;
                }
            } else {
                if (totalMemory < 5 * 1024 * 1024 * 1024L && cpuFrequency < 2 * 1000 * 1000L) {
                    phoneLevel = 9;
                } else if (totalMemory < 7 * 1024 * 1024 * 1024L) {
                    phoneLevel = 11;
                } else if (totalMemory < 9 * 1024 * 1024 * 1024L) {
                    phoneLevel = 12;
                } else {
                    phoneLevel = 13;
                }
            }
        } catch (Exception e) {
            KidsLogUtil.printException(e);
            // Any failure chooses grade 12, which is then saved like a computed grade.
            phoneLevel = 12;
        }
        L.d("UIUtil", "phoneLevel:" + phoneLevel);
        KidsSpUtil.putValue(SpKey.PhoneLevel, phoneLevel);
        return phoneLevel;
    }

    public static boolean needLimitMemoryUsage() {
        if (needLimitMemory == null) {
            // Stored as 1 for yes, -1 for no, and 0 when never computed.
            int needMemory = (int) KidsSpUtil.getValueBySuffix(SpKey.NeedLimitMemoryUsage, "");
            if (needMemory == 0) {
                if (runningLevel == 0) {
                    try {
                        // The heap limit in MiB is graded from 9 below 130 up to 13 at 300 or
                        // more; for example, 256 MiB gives 12.
                        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / (1024 * 1024));
                        if (maxMemory < 130) {
                            runningLevel = 9;
                        } else if (maxMemory < 150) {
                            runningLevel = 10;
                        } else if (maxMemory < 200) {
                            runningLevel = 11;
                        } else if (maxMemory < 300) {
                            runningLevel = 12;
                        } else {
                            runningLevel = 13;
                        }
                    } catch (Exception e) {
                        KidsLogUtil.printException(e);
                        runningLevel = 11;
                    }
                    L.d("UIUtil", "runningPhoneLevel:" + runningLevel);
                }
                // Memory is limited when either the heap grade or the device grade is the lowest,
                // 9.
                boolean needLimitMemoryTemp = runningLevel <= 9 || getPhoneLevel() <= 9;
                needLimitMemory = needLimitMemoryTemp;
                KidsSpUtil.putValue(SpKey.NeedLimitMemoryUsage, needLimitMemory ? 1 : -1);
            } else {
                needLimitMemory = needMemory == 1;
            }
        }
        return needLimitMemory;
    }

    /**
     * 系统内存
     */
    public static long getTotalMemory(Context context) {
        // Returns the cached field when it is positive, but never stores a new reading itself;
        // callers assign the result to totalMemory.
        long total = totalMemory;
        if (total > 0) {
            return total;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            total = mi.totalMem;
            return total;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
