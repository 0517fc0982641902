package com.jalnoren.plugin.base.utils;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Device facts read from the system.
 */
public class DeviceInfo {

    /** Highest clock of cpu0 in kHz, 0 when it cannot be read. */
    public static long getMainFrequency() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            return Long.parseLong(reader.readLine().trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
