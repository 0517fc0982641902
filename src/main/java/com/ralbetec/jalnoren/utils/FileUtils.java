package com.ralbetec.jalnoren.utils;

import java.io.File;

/**
 * File helpers for the package manager.
 */
public class FileUtils {

    public static boolean isFileExists(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /** The parent path joined with the child name by one separator. */
    public static String concat(String parent, String child) {
        if (parent == null || parent.length() == 0) {
            return child;
        }
        if (child == null || child.length() == 0) {
            return parent;
        }
        return new File(parent, child).getPath();
    }

    /** Bytes in a file, or in all files under a folder; 0 when it does not exist. */
    public static long getLength(String path) {
        return path == null ? 0 : getLength(new File(path));
    }

    private static long getLength(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += getLength(child);
            }
        }
        return total;
    }

    /** True when the folder exists afterwards. */
    public static boolean createOrExistsDir(File dir) {
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }
}
