/*
 * The path overloads wrap the File ones. Deletion goes through SDCardUtil's recursive delete.
 */
package com.jalnoren.utils;

import java.io.File;

/**
 * File and directory helpers taking a path or a File.
 */
public class FileUtils {

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean createOrExistsDir(String path) {
        return createOrExistsDir(new File(path));
    }

    public static boolean createOrExistsDir(File dir) {
        // An existing plain file at the path gives false rather than being replaced by a folder.
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    public static boolean createOrExistsFile(File file) {
        // True only for an existing regular file. An existing folder gives false, and a missing
        // file is created along with its parent folders.
        if (file.exists()) return file.isFile();
        try {
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            return file.createNewFile();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean delete(String path) {
        return SDCardUtil.deleteDir4SDCard(path);
    }

    public static boolean delete(File file) {
        // A null file gives false without touching storage.
        return file != null && SDCardUtil.deleteDir4SDCard(file.getPath());
    }

    /** A file's length, or the sum of a folder's files (0 for null). */
    public static long getLength(File file) {
        if (file == null) return 0;
        if (!file.isDirectory()) return file.length();
        long total = 0;
        File[] files = file.listFiles();
        // Recurses into subfolders. listFiles gives null for an unreadable folder, which then adds
        // 0.
        if (files != null) for (File f : files) total += getLength(f);
        return total;
    }
}
