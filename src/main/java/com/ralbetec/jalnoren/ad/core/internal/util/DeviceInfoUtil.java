/*
 * Gathers device hardware facts for the ad platform: heap and system memory figures from Runtime
 * and ActivityManager, CPU core count and maximum clock read from sysfs and /proc, display-cutout
 * height, and whether the device counts as a tablet. Core counting tries the possible CPU range
 * file, then the present range file, then counts cpuN directories. The clock lookup loops over
 * that core count and falls back to parsing "cpu MHz" from /proc/cpuinfo. Most failures come back
 * as DEVICEINFO_UNKNOWN, -1 or 0 rather than exceptions, and the tablet verdict is computed once
 * and cached in two static fields.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DeviceInfoUtil {
    /**
     * Sentinel returned by the core-counting and memory-percentage helpers when a value cannot be
     * determined.
     */
    public final static int DEVICEINFO_UNKNOWN = -1;
    /**
     * Accepts sysfs entries named cpu followed only by digits, such as cpu0 or cpu12, and rejects
     * siblings like cpufreq or cpuidle. The bare name cpu also passes, since the digit loop then
     * has nothing to check.
     */
    private static final FileFilter CPU_FILTER = pathname -> {
        String path = pathname.getName();
        if (path.startsWith("cpu")) {
            for (int i = 3; i < path.length(); i++) {
                if (!Character.isDigit(path.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    };
    /**
     * Cached tablet verdict; meaningful only after the first isPad call has cleared
     * checkDeviceType.
     */
    private static boolean isPadDevice = false;
    private static boolean checkDeviceType = true;

    /**
     * 获取应用可用内存
     */
    public static long getAppAvailableMemory() {
        Runtime rt = Runtime.getRuntime();
        long maxMemory = rt.maxMemory();//程序最大可用内存
        long totalMemory = rt.totalMemory();//程序现已占用内存
        long ferrMemory = rt.freeMemory();//程序剩余内存
        // Headroom left before the heap reaches its limit: the limit minus the part of the current
        // heap in use. For example, max 256 MB, total 100 MB and free 40 MB give 196 MB.
        return maxMemory - (totalMemory - ferrMemory);
    }

    /**
     * 获取手机可用内存
     */
    public static long getAvailableMemory(Context context) {
        try {
            android.app.ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            am.getMemoryInfo(info);
            // Bytes of system memory the platform reports as available; any exception, such as a
            // null context, yields 0.
            return info.availMem;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Tries to return the maximum CPU freq
     *
     * @return returns the frequency in Khz, or -1 if the value could not be read.
     */
    public static int getCPUMaxFreqKHz() {
        int maxFreq = -1;
        FileInputStream is = null;
        try {
            // The core count is re-read on every iteration. If it is -1 the loop is skipped and
            // the /proc/cpuinfo fallback runs.
            for (int i = 0; i < getNumberOfCPUCores(); i++) {
                String filename =
                        "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
                File cpuInfoMaxFreqFile = new File(filename);
                if (cpuInfoMaxFreqFile.exists() && cpuInfoMaxFreqFile.canRead()) {
                    byte[] buffer = new byte[128];
                    is = new FileInputStream(cpuInfoMaxFreqFile);
                    try {
                        // A single read of up to 128 bytes; only the leading digits are parsed, so
                        // a file containing "2016000\n" gives 2016000 kHz.
                        is.read(buffer);
                        int end = 0;
                        while (Character.isDigit(buffer[end]) && end < 128) {
                            end++;
                        }
                        // A file that does not start with a digit gives end 0, and parseInt("")
                        // throws NumberFormatException; that exception is ignored, so this core is
                        // skipped.
                        int firstCpuMaxFreq = Integer.parseInt(new String(buffer, 0, end));
                        if (firstCpuMaxFreq > maxFreq) {
                            maxFreq = firstCpuMaxFreq;
                        }
                    } catch (NumberFormatException ex) {
                        // Ignore exception.
                    } finally {
                        is.close();
                    }
                }
            }
            // Runs only when no per-core file yielded a value.
            if (maxFreq == -1) {
                is = new FileInputStream("/proc/cpuinfo");
                try {
                    int freqBound = parseFileForValue("cpu MHz", is);
                    // parseFileForValue returns whole MHz, so "cpu MHz : 1804.000" gives 1804 and
                    // then 1804000 kHz. Its -1 failure becomes -1000, which does not beat maxFreq,
                    // so the result stays -1.
                    freqBound *= 1000; // MHz -> kHz
                    if (freqBound > maxFreq) {
                        maxFreq = freqBound;
                    }
                } finally {
                    is.close();
                }
            }
        } catch (IOException ex) {
            // An IOException from any open or read, including a missing /proc/cpuinfo, discards
            // frequencies already found and returns -1.
            return -1;
        }
        return maxFreq;
    }

    /**
     * @return The number of cores, or -1 if failed to get result
     */
    public static int getNumberOfCPUCores() {
        try {
            int cores;
            // Sources are tried in order: possible range, present range, then a directory listing.
            // Each later source is used only when the earlier one returned DEVICEINFO_UNKNOWN.
            int result = getCoresFromFileInfo("/sys/devices/system/cpu/possible");
            if (result == DEVICEINFO_UNKNOWN) {
                result = getCoresFromFileInfo("/sys/devices/system/cpu/present");
                if (result == DEVICEINFO_UNKNOWN) {
                    cores = getCoresFromCPUFileList();
                } else {
                    cores = result;
                }
            } else {
                cores = result;
            }
            return cores;
        } catch (SecurityException e) {
            return DEVICEINFO_UNKNOWN;
        } catch (NullPointerException e) {
            // A NullPointerException arises when listFiles returns null because the cpu directory
            // cannot be listed.
            return DEVICEINFO_UNKNOWN;
        }
    }

    /**
     * Gets the number of cores available in this device, across all processors.
     * Requires: Ability to peruse the filesystem at "/sys/devices/system/cpu"
     *
     * @return The number of cores
     */
    private static int getCoresFromCPUFileList() {
        File dir = new File("/sys/devices/system/cpu/");
        File[] files = dir.listFiles(CPU_FILTER);
        return files.length;
    }

    /**
     * Tries to read the first line of the file at the given location and then extracts the
     * number of cores based on that line.
     *
     * @param fileLocation The location of the file with CPU data.
     * @return The number of cores as extracted from the file in question, or DEVICEINFO_UNKNOWN if
     * we couldn't read the file, for example.
     */
    private static int getCoresFromFileInfo(String fileLocation) {
        InputStream is = null;
        BufferedReader bufferedReader = null;
        try {
            is = new FileInputStream(fileLocation);
            bufferedReader = new BufferedReader(new InputStreamReader(is));
            String line = bufferedReader.readLine();
            bufferedReader.close();
            // Only the first line is used. A range such as "0-7" becomes 8, while other formats
            // such as "0-3,5-7" give DEVICEINFO_UNKNOWN.
            return getCoresFromFileString(line);
        } catch (IOException e) {
            return DEVICEINFO_UNKNOWN;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                // Ignore exception.
            }
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts a line from the possible CPUs file of the format 0-N (example: 0-3) Representing the
     * indices of CPUs on the device to the number of CPUs available (in the example, it would be 4)
     *
     * @param str The line to convert
     * @return The number of cores available on the device, or DEVICEINFO_UNKNOWN if the device isn't
     * 0-N
     */
    public static int getCoresFromFileString(String str) {
        // String.matches must cover the whole line, so only "0-N" passes; a file reading just "0",
        // or a list with commas, is rejected.
        if (str == null || !str.matches("0-[\\d]+$")) {
            return DEVICEINFO_UNKNOWN;
        }
        // Drops the "0-" prefix and adds one because the range includes both ends, e.g. "0-3"
        // gives 4.
        return Integer.valueOf(str.substring(2)) + 1;
    }

    /**
     * Looks only at the bytes returned by one read into a 1024-byte buffer, so a label appearing
     * later in the file is not found and -1 is returned.
     */
    private static int parseFileForValue(String textToMatch, FileInputStream is) {
        byte[] buffer = new byte[1024];
        try {
            int bytesRead = is.read(buffer);
            int indexOfChar = 0;
            for (int i = 0; i < bytesRead; i++) {
                byte thisChar = buffer[i];
                // A match is attempted at the very start of the buffer and right after each
                // newline, so the label must begin a line.
                if (thisChar == '\n' || i == 0) {
                    if (thisChar == '\n') {
                        i++;
                    }
                    for (int j = i; j < bytesRead; j++) {
                        indexOfChar = j - i;
                        // indexOfChar counts matched characters. A mismatch abandons this line,
                        // and the outer loop moves on to the next newline.
                        if (buffer[j] != textToMatch.charAt(indexOfChar)) {
                            break;
                        }
                        if (indexOfChar == textToMatch.length() - 1) {
                            // j points at the last label character, so the value search starts
                            // there and skips the separator, e.g. the tab and colon in "cpu MHz\t:
                            // 1804.000".
                            return extractValue(buffer, j);
                        }
                    }
                }
            }
        } catch (IOException ex) {
        } catch (NumberFormatException e) {
        }
        return -1;
    }

    /**
     * Scans forward from firstDigitIndex for the first digit before the end of the line and
     * returns the run of consecutive digits as an int, or -1 if the line holds none. A fractional
     * part is dropped because the dot ends the run.
     */
    private static int extractValue(byte[] buffer, int firstDigitIndex) {
        for (int k = firstDigitIndex; k < buffer.length; k++) {
            byte hopefullyTheValue = buffer[k];
            if (hopefullyTheValue == '\n') {
                break;
            }
            if (Character.isDigit(hopefullyTheValue)) {
                int startIndex = k;
                k++;
                for (; k < buffer.length; k++) {
                    if (!Character.isDigit(buffer[k])) {
                        break;
                    }
                }
                // This deprecated String constructor takes a high byte (0 here), an offset and a
                // count, so each ASCII byte becomes one char.
                String value = new String(buffer, 0, startIndex, k - startIndex);
                return Integer.parseInt(value);
            }
        }
        return -1;
    }

    /**
     * 获得占用内存
     * 已用内存(百分比)
     */
    public static int getMemoryUsagePercent(Context context) {
        try {
            android.app.ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            am.getMemoryInfo(info);
            long totalMem = info.totalMem;
            if (totalMem == 0) {
                return DEVICEINFO_UNKNOWN;
            }
            long availableMem = info.availMem;
            // Integer percentage, truncated: a 4000 MB total with 1000 MB available gives 75. A
            // zero total was returned as unknown above, so this never divides by zero.
            long usedMem = (totalMem - availableMem) * 100 / totalMem;
            return (int) usedMem;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEVICEINFO_UNKNOWN;
    }

    /**
     * 获取异型屏状态栏高度
     * 注意优先用现有状态栏获取方法
     */
    public static int getSpecialShapeScreenStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // Cutout insets exist only from API 28, so earlier versions return 0. The context must be
        // an Activity, otherwise the cast throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            View rootView = ((Activity) context).getWindow().getDecorView();
            if (rootView != null) {
                // Root insets are null until the decor view is attached to a window, and in that
                // case 0 is returned.
                WindowInsets windowInset = rootView.getRootWindowInsets();
                if (windowInset != null) {
                    DisplayCutout cutout = windowInset.getDisplayCutout();
                    if (cutout != null) {
                        statusBarHeight = cutout.getSafeInsetTop();
                    }
                }

            }
        }
        if (statusBarHeight > 0) {
            L.goto_("AdTest", "是异形屏");
            L.goto_("AdTest", "------------------------------------------------------------");
        }
        return statusBarHeight;
    }

    /**
     * 获得内存总量
     */
    public static long getTotalMemory(Context context) {
        try {
            android.app.ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            am.getMemoryInfo(info);
            return info.totalMem;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean isPad(Context context) {
        // The first call computes and caches the verdict. The flag is cleared before computing, so
        // later calls return isPadDevice unchanged even if the configuration changes.
        if (checkDeviceType) {
            checkDeviceType = false;
            // Both checks must agree: the configuration's size bucket must be large or above, and
            // the physical diagonal must reach 7.5 inches.
            isPadDevice = isTableDevice(context) && isPadScreenSize();
            LogUtil.i(() -> buildPadStatus());

        }
        return isPadDevice;
    }

    private static String buildPadStatus() {
        return "是否是pad ：" + isPadDevice;
    }

    public static boolean isPadScreenSize() {
        WindowManager wm = (WindowManager) BBAdPlatform.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
        double x, y;
        // Above API 29 the current window bounds are used with the configuration's densityDpi.
        // Older versions use the default display's metrics with separate x and y dpi.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {//11以上
            if (wm.getCurrentWindowMetrics() == null) {
                return false;
            }

            Rect bounds = wm.getCurrentWindowMetrics().getBounds();
            if (null == bounds) {
                return false;
            }
            Configuration configuration = BBAdPlatform.getInstance().getContext().getResources().getConfiguration();
            x = Math.pow((double) bounds.width() / configuration.densityDpi, 2);
            y = Math.pow((double) bounds.height() / configuration.densityDpi, 2);
        } else {//11以下
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);

            x = Math.pow(dm.widthPixels / dm.xdpi, 2);
            y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        }
        // Diagonal in inches by Pythagoras: 1600 x 2560 px at 320 dpi gives sqrt(25 + 64) ≈ 9.4,
        // which counts as a pad.
        double screenInches = Math.sqrt(x + y);
        return screenInches >= 7.5d;
    }

    public static boolean isTableDevice(Context context) {
        // Masks out the size bits of screenLayout; LARGE and XLARGE both pass, since XLARGE has
        // the higher value.
        return ((context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }
}
