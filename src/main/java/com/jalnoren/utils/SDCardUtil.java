/*
 * Deletion walks folders depth-first because File.delete removes only empty folders.
 */
package com.jalnoren.utils;

import java.io.File;

/**
 * File checks and removal on storage.
 */
public class SDCardUtil {

    /** Free bytes on the app's storage. */
    public static long getSdAvailableSizeByte() {
        return SdUtil.getSDAvailableSizeByte();
    }

    public static boolean checkFileExist(String path) {
        return path != null && new File(path).exists();
    }

    // 删除文件或整个目录
    public static boolean deleteDir4SDCard(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Success means the file is gone, so a path that never existed gives true. A null path has
        // already given false.
        return file.delete() || !file.exists();
    }
}
