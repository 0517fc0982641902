package com.jalnoren.color.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * CPU clock facts read from the system, in kHz (0 when they cannot be read).
 */
public class DeviceInfo {

    /** Highest clock of cpu0. */
    public static long getCpuFrequency() {
        return readMaxFreq(0);
    }

    /** Highest clock over all cores. */
    public static long getCpuMaxFrequency() {
        long max = 0;
        for (int i = 0; new File("/sys/devices/system/cpu/cpu" + i).exists(); i++) {
            max = Math.max(max, readMaxFreq(i));
        }
        return max;
    }

    private static long readMaxFreq(int cpu) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu" + cpu + "/cpufreq/cpuinfo_max_freq"))) {
            return Long.parseLong(reader.readLine().trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
