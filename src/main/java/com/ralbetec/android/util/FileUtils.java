/*
 * Works on files and directories through java.io.File. The path overloads turn strings into a File
 * with getFileByPath, which gives null for blank paths, and then call the File overloads, which
 * answer null with false or -1. Deletion, size and copy walk directories recursively, and delete
 * and deleteAllInDir call each other to empty a tree from the leaves up. copy and moveFile share
 * copyOrMove, which asks an optional OnReplaceListener before replacing an existing target.
 * file2Uri turns a file into a Uri other apps can open.
 */
package com.ralbetec.android.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers. Every method tolerates null or blank paths.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Asked before an existing destination is overwritten; false keeps it.
     */
    public interface OnReplaceListener {
        /**
         * Return true to let the existing dest be deleted and replaced. Return false to skip that
         * entry; the copy or move still reports success.
         */
        boolean onReplace(File src, File dest);
    }

    public static File getFileByPath(String filePath) {
        // Whitespace-only paths such as "  " also give null, so every path overload treats them
        // like null.
        return TextUtils.isEmpty(filePath) || filePath.trim().isEmpty() ? null : new File(filePath);
    }

    public static boolean isFileExists(String filePath) {
        return isFileExists(getFileByPath(filePath));
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean isFile(String filePath) {
        return isFile(getFileByPath(filePath));
    }

    public static boolean isFile(File file) {
        return file != null && file.exists() && file.isFile();
    }

    public static boolean isDir(String dirPath) {
        return isDir(getFileByPath(dirPath));
    }

    public static boolean isDir(File file) {
        return file != null && file.exists() && file.isDirectory();
    }

    public static boolean delete(String filePath) {
        return delete(getFileByPath(filePath));
    }

    /**
     * Deletes a file, or a directory with everything in it. A missing file counts as deleted.
     */
    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            // A directory must be emptied first because File.delete removes only empty
            // directories.
            deleteAllInDir(file);
        }
        // Existence is checked again so that a path which is already gone counts as success.
        return !file.exists() || file.delete();
    }

    public static boolean deleteAllInDir(String dirPath) {
        return deleteAllInDir(getFileByPath(dirPath));
    }

    /**
     * Deletes everything inside the directory and keeps the directory itself.
     */
    public static boolean deleteAllInDir(File dir) {
        if (dir == null) {
            return false;
        }
        // A missing directory has nothing to delete and counts as success.
        if (!dir.exists()) {
            return true;
        }
        // An existing plain file is not a directory, so the call fails.
        if (!dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        boolean ok = true;
        // listFiles returns null on an I/O error or when access is denied. Nothing is deleted
        // then, and the result stays true.
        if (files != null) {
            for (File f : files) {
                // &= keeps going after a failure so that as much as possible is removed, while
                // still reporting false at the end.
                ok &= delete(f);
            }
        }
        return ok;
    }

    public static boolean deleteFilesInDir(String dirPath) {
        // Same as deleteAllInDir: subdirectories are removed too, not only files.
        return deleteAllInDir(dirPath);
    }

    public static boolean deleteFilesInDir(File dir) {
        return deleteAllInDir(dir);
    }

    /**
     * Size in bytes of a file, or of everything under a directory; -1 when missing.
     */
    public static long getLength(File file) {
        if (file == null || !file.exists()) {
            // -1 marks a missing file so that it cannot be confused with an empty one.
            return -1;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                long len = getLength(f);
                // Skips 0 and any -1 from an entry that vanished during the walk. A directory
                // holding files of 100 and 50 bytes plus an empty subdirectory totals 150.
                if (len > 0) {
                    total += len;
                }
            }
        }
        return total;
    }

    public static String getDirName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        int index = filePath.lastIndexOf(File.separator);
        // Keeps the trailing separator: "/a/b/c.txt" gives "/a/b/", and a name with no separator
        // gives "".
        return index == -1 ? "" : filePath.substring(0, index + 1);
    }

    /**
     * Deletes any old file and creates an empty one, making parent directories as needed.
     */
    public static boolean createFileByDeleteOldFile(File file) {
        if (file == null) {
            return false;
        }
        // A file that exists but cannot be deleted stops here rather than being reused.
        if (file.exists() && !file.delete()) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            // createNewFile returns false if the file appeared again in between.
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean copy(File src, File dest, OnReplaceListener listener) {
        return copyOrMove(src, dest, listener, false);
    }

    public static boolean moveFile(File src, File dest, OnReplaceListener listener) {
        return copyOrMove(src, dest, listener, true);
    }

    public static boolean moveFile(String srcPath, String destPath) {
        return moveFile(getFileByPath(srcPath), getFileByPath(destPath), null);
    }

    private static boolean copyOrMove(File src, File dest, OnReplaceListener listener, boolean move) {
        if (src == null || dest == null || !src.exists()) {
            return false;
        }
        // The same absolute path means nothing to do. Without this check, deleting the target
        // below would destroy the source.
        if (src.getAbsolutePath().equals(dest.getAbsolutePath())) {
            return true;
        }
        if (dest.exists()) {
            if (listener != null && !listener.onReplace(src, dest)) {
                // A declined replacement leaves dest as it is and counts as success.
                return true;
            }
            if (!delete(dest)) {
                return false;
            }
        }
        if (src.isDirectory()) {
            // mkdirs returns false when the directory already exists, so isDirectory tells that
            // case apart from a real failure.
            if (!dest.mkdirs() && !dest.isDirectory()) {
                return false;
            }
            File[] files = src.listFiles();
            if (files != null) {
                for (File f : files) {
                    // Each child is copied or moved under the same name. The first failure aborts
                    // the rest and leaves a partial copy behind.
                    if (!copyOrMove(f, new File(dest, f.getName()), listener, move)) {
                        return false;
                    }
                }
            }
            // The source directory is removed only after all of its children are done; a copy
            // leaves it in place.
            return !move || delete(src);
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // try-with-resources closes both streams even when a read or write fails.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // A move is a copy followed by deleting the source file.
        return !move || src.delete();
    }

    /**
     * A content URI from the app's FileProvider (authority "<package>.fileprovider") on N and
     * later, a file URI before.
     */
    public static Uri file2Uri(Context context, File file) {
        if (file == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On N and later a file URI passed to another app throws FileUriExposedException.
            // getUriForFile throws IllegalArgumentException when no provider with this authority
            // covers the file's path.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
