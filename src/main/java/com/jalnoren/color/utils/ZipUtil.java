/*
 * Extracts zip archives into a directory in two ways. unzip streams entries from a ZipInputStream
 * and ends the whole run at the first name with a ".." part. unzipAll opens a ZipFile, turns
 * backslashes into slashes, skips such names, and hands each other entry to extractEntry, stopping
 * quietly when one cannot be created. Both use hasParentReference for the name check, and both
 * keep the files already written when they stop early.
 */
package com.jalnoren.color.utils;

import android.util.Log;

import com.jalnoren.color.utils.log.KidsLogUtil;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import unnamed.ClickSoundPlayer;
import unnamed.ErrorReporter;
import unnamed.PopupKeys;

public final class ZipUtil {

    /**
     * Returns normally, with no exception, when a ".." name is found, so callers cannot tell a
     * stopped run from a finished one. A file that already exists at an entry's path is
     * overwritten.
     */
    public static void unzip(String sourcePath, String targetParentPath) throws IOException {
        FileInputStream fis = new FileInputStream(sourcePath);
        ZipInputStream zins = new ZipInputStream(fis);//可以读取解压文件的输入流
        try {
        CopyOnWriteArrayList<File> list = new CopyOnWriteArrayList<>();
        ZipEntry s;// 基本上每个zip，rar等都由一个个ZipEntry组成
        while ((s = zins.getNextEntry()) != null) {
            String k = s.getName();
            if (hasParentReference(k)) {
                ErrorLogger.logError("非法目录".concat(k));
                return;
            }
            if (s.isDirectory()) {//是否是目录
                // A directory entry's name ends with "/", and dropping that last character gives
                // the directory path, e.g. "img/" becomes "img".
                String dirs = k.substring(0, k.length() - 1);
                File mDirectory = new File(ClickSoundPlayer.joinPath(targetParentPath, File.separator, dirs));
                mDirectory.mkdirs();
                list.add(mDirectory);
                continue;
            }
            File file = new File(ClickSoundPlayer.joinPath(targetParentPath, File.separator, k));
            // Missing parent directories are made here, which covers a file whose directory entry
            // comes later or is absent from the archive.
            if (!file.exists()) {
                File fileParentDirectory = file.getParentFile();
                fileParentDirectory.mkdirs();
                file.createNewFile();
            }
            list.add(file);
            //保存数据到文件
            FileOutputStream fos = new FileOutputStream(file);
            try {
            byte[] data = new byte[8192];
            int len;
            // ZipInputStream.read returns -1 at the end of the current entry, not of the archive,
            // so each file gets only its own bytes.
            while ((len = zins.read(data)) != -1) {
                fos.write(data, 0, len);
                fos.flush();
            }
            } finally {
            //关闭流
            fos.close();
            }
        }
        } finally {
        //关闭流，最后关闭元程入输出流
        zins.close();
        }
    }

    // Writes one entry below destinationDir; returns false when its file or directory cannot be created.
    public static boolean extractEntry(File destinationDir, ArrayList<File> list, ZipFile zipFile, ZipEntry zipEntry, String entryName) throws IOException {
        final int BUFFER_SIZE = 8192;
        File output = new File(destinationDir, entryName);
        // The path is added to the list before any check, so it is listed even when extraction
        // then fails.
        list.add(output);
        // For a directory, the result is true when the path already is a directory or mkdirs
        // succeeds; a plain file at that path gives false.
        if (zipEntry.isDirectory()) {
            return output.exists() ? output.isDirectory() : output.mkdirs();
        }
        boolean ok;
        // An existing regular file is reused and overwritten, while an existing directory with
        // that name makes the entry fail.
        if (output.exists()) {
            ok = output.isFile();
        } else {
            File directory = output.getParentFile();
            // A null parent, or a parent that is a plain file or cannot be created, fails the
            // entry.
            if (directory != null && (directory.exists() ? directory.isDirectory() : directory.mkdirs())) {
                try {
                    ok = output.createNewFile();
                } catch (IOException ex) {
                    KidsLogUtil.printException(ex);
                    ok = false;
                }
            } else {
                ok = false;
            }
        }
        if (!ok) {
            return false;
        }
        InputStream is = null;
        OutputStream os = null;
        // Bytes are copied through buffered streams in 8192-byte reads until the entry's stream
        // returns -1.
        try {
            is = new BufferedInputStream(zipFile.getInputStream(zipEntry));
            os = new BufferedOutputStream(new FileOutputStream(output));
            byte[] buffer = new byte[BUFFER_SIZE];
            int readBytesCount;
            while ((readBytesCount = is.read(buffer)) != -1) {
                os.write(buffer, 0, readBytesCount);
            }
        } finally {
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
        }
        return true;
    }

    public static void unzipAll(File destinationZipFile, File destinationDir) throws IOException {
        ArrayList<File> list = new ArrayList<>();
        final ZipFile zipFile = new ZipFile(destinationZipFile);
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        ZipEntry zipEntry;
        try {
            while (entries.hasMoreElements()) {
                zipEntry = entries.nextElement();
                // Backslashes become slashes, so names that use backslash separators resolve into
                // subdirectories and are checked the same way.
                String entryName = zipEntry.getName().replace("\\", "/");
                if (hasParentReference(entryName)) {
                    Log.e("ZipUtils", "entryName: " + entryName + " is dangerous!");
                    // Unlike unzip, a name with a ".." part is logged and skipped, and extraction
                    // goes on.
                    continue;
                }
                if (!extractEntry(destinationDir, list, zipFile, zipEntry, entryName)) {
                    // The first entry that cannot be created ends the run without an exception.
                    return;
                }
            }
        } finally {
            zipFile.close();
        }
    }

    /**
     * Splits on "/" or "\": "a/../b" gives a, .., b and returns true, while "a..b" or "..x" stay
     * single parts and return false.
     */
    private static boolean hasParentReference(String name) {
        for (String part : name.split("[/\\\\]")) {
            if ("..".equals(part)) {
                return true;
            }
        }
        return false;
    }
}
