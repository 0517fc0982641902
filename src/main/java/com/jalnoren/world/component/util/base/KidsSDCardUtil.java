package com.jalnoren.world.component.util.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import com.ralbetec.jalnoren.base.BBHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Storage of the app's data partition: free and total space, readable sizes, deleting folders and
 * saving bitmaps.
 */
public class KidsSDCardUtil {

    /** Total capacity in bytes, measured once by the start-up report (0 = not measured yet). */
    public static long cachedTotalSize = 0;

    /** Total capacity as readable text, measured once by the game route (null = not measured yet). */
    public static String sdTotalSize;

    private static StatFs stat() {
        return new StatFs(Environment.getDataDirectory().getPath());
    }

    /** Free bytes. */
    public static long getAvailableSize() {
        try {
            return stat().getAvailableBytes();
        } catch (Exception e) {
            return 0L;
        }
    }

    /** Free space counted in the given unit (1048576 = MB). */
    public static long getAvailableSize(long unit) {
        return getAvailableSize() / unit;
    }

    public static long getSDCardAvailSize(long unit) {
        return getAvailableSize(unit);
    }

    /** Free bytes left after keeping [reserved] bytes; 0 or less means there is not enough room. */
    public static long getRemainingSpace(long reserved) {
        return getAvailableSize() - reserved;
    }

    public static long getSDAvailableSizeByte(long reserved) {
        return getRemainingSpace(reserved);
    }

    /** Total bytes. */
    public static long getTotalSpace() {
        try {
            return stat().getTotalBytes();
        } catch (Exception e) {
            return 0L;
        }
    }

    /** A byte count as readable text, e.g. "1.5 GB". */
    public static String formatSize(long size) {
        return Formatter.formatFileSize(BBHelper.getAppContext(), size);
    }

    /** Deletes a file or a folder with everything in it. */
    public static boolean deleteDirectory(String path) {
        return path != null && delete(new File(path));
    }

    public static boolean deleteDir(String path) {
        return deleteDirectory(path);
    }

    public static boolean deleteDirOnSdCard(String path) {
        return deleteDirectory(path);
    }

    private static boolean delete(File file) {
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return !file.exists() || file.delete();
    }

    /** Saves the bitmap as a PNG in the app's files folder. */
    public static boolean saveBitmapToInternal(String fileName, Bitmap bitmap) {
        return save(new File(BBHelper.getAppContext().getFilesDir(), fileName), bitmap);
    }

    /** Saves the bitmap as a PNG at rootPath + fileName. */
    public static boolean saveBitmapToSdCard(Context context, Bitmap bitmap, String rootPath, String fileName) {
        File dir = new File(rootPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        return save(new File(dir, fileName), bitmap);
    }

    private static boolean save(File file, Bitmap bitmap) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }
}
