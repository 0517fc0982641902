/*
 * Reports the free bytes on the data partition, the bytes left after a required amount, and a
 * readable size string that steps up through B, KB, MB and GB.
 */
package com.jalnoren.utils;

import android.os.Environment;
import android.os.StatFs;

import java.util.Locale;

/**
 * Free space on the storage the app writes to.
 */
public class SdUtil {

    // 可用空间（字节）
    public static long getSDAvailableSizeByte() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getAvailableBytes();
        } catch (Exception e) {
            // Any failure while reading the file system counts as zero free space, so callers see
            // too little room.
            return 0;
        }
    }

    // 下载游戏后剩余的空间，<= 0 表示空间不足
    public static long getGameSDAvailableSizeByte(long needMinByte) {
        // Example: with 500 bytes free and 800 needed this gives -300, meaning not enough space.
        return getSDAvailableSizeByte() - needMinByte;
    }

    public static String getFormatSize(long size) {
        return getFormatSize((double) size);
    }

    public static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            // Sizes under 1024 print the raw double, so 512 becomes "512.0B".
            return size + "B";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return String.format(Locale.ROOT, "%.2fKB", kb);
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return String.format(Locale.ROOT, "%.2fMB", mb);
        }
        return String.format(Locale.ROOT, "%.2fGB", gb);
    }
}
