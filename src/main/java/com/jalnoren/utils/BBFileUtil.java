/*
 * Checks, deletes and joins paths, and writes or reads whole byte arrays under the context's files
 * directory.
 */
package com.jalnoren.utils;

import android.content.Intent;

import com.ralbetec.android.base.BBModuleManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * File helpers for the app's files dir (names given to writeToFilesDir/readFromFilesDir are
 * relative to it).
 */
public class BBFileUtil {

    public static boolean checkFile(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return SDCardUtil.deleteDir4SDCard(path);
    }

    /**
     * Adds a separator only when dir lacks a trailing one: "a/" with "b" gives "a/b", and so does
     * "a" with "b".
     */
    public static String concat(String dir, String name) {
        return dir.endsWith(File.separator) ? dir + name : dir + File.separator + name;
    }

    public static void writeToFilesDir(String name, byte[] data) {
        File file = new File(BBModuleManager.getContext().getFilesDir(), name);
        // Creates missing subfolders for names like "x/y.bin". A failed write deletes the partial
        // file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (Exception e) {
            file.delete();
        }
    }

    public static byte[] readFromFilesDir(String name) {
        File file = new File(BBModuleManager.getContext().getFilesDir(), name);
        // A missing file has length 0 here and then fails to open, so the caller gets an empty
        // array.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // One read may return fewer bytes than asked, so this loops from the offset until the
            // array is full or the stream ends.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
        } catch (Exception e) {
            return new byte[0];
        }
        return data;
    }

    // 选择图片
    public static Intent choosePicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return intent;
    }
}
