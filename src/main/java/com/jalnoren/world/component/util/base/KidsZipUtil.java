/*
 * Extracts zip archives from assets or from a file path, and keeps each entry inside the target
 * directory by comparing canonical paths in isInsideDir. The three entry points treat bad entries
 * differently: unzipAsset skips them, unzipFileList aborts with null on the first one, and
 * unzipToList skips them but returns null if extractEntry cannot write an entry. An early null
 * return leaves the entries already written on disk. Streams are closed in finally blocks, so an
 * IOException still reaches the caller after cleanup.
 */
package com.jalnoren.world.component.util.base;

import android.content.Context;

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

/**
 * Zip 解压
 */
public final class KidsZipUtil {

    /**
     * 解压 zip（该文件需要在 assets 目录中）
     *
     * @param mContext    上下文
     * @param zipFileName assets 中的 zip 文件名
     * @param extPlace    解压目录
     * @throws IOException
     */
    public static void unzipAsset(Context mContext, String zipFileName, String extPlace) throws IOException {
        File extFile = new File(extPlace);
        if (!extFile.exists()) {
            // The mkdirs result is unchecked; if extPlace cannot be created, the first file write
            // throws.
            extFile.mkdirs();
        }
        ZipInputStream inZip = new ZipInputStream(mContext.getAssets().open(zipFileName));
        try {
        ZipEntry zipEntry = inZip.getNextEntry();

        while (zipEntry != null) {
            //获取当前要解压的文件名
            String szName = zipEntry.getName();
            String path = ErrorReporter.newBuilder(extPlace).append(File.separator).append(szName).toString();
            // Entries that resolve outside extPlace, such as "../x", are skipped without error or
            // log.
            if (!isInsideDir(extFile, new File(path))) {
                inZip.closeEntry();
                zipEntry = inZip.getNextEntry();
                continue;
            }
            //判断是文件还是文件夹
            if (!zipEntry.isDirectory()) {
                //获取文件的输出流
                BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(path));
                try {
                //读取（字节）字节到缓冲区
                int len = -1;
                byte[] buffer = new byte[1024 * 4];

                while ((len = inZip.read(buffer)) != -1) {
                    //从缓冲区（0）位置写入（字节）字节
                    out.write(buffer, 0, len);

                }

                } finally {
                out.close();
                }

            } else {
                File file = new File(path);

                file.mkdirs();
            }

            inZip.closeEntry();

            zipEntry = inZip.getNextEntry();

        }

        } finally {
        inZip.close();
        }
    }

    /**
     * 解压 zip，返回解压出的文件列表
     *
     * @param zipPath zip 文件路径
     * @param descDir 解压目录
     * @return 文件列表，条目路径非法时返回 null
     * @throws IOException
     */
    public static CopyOnWriteArrayList<File> unzipFileList(String zipPath, String descDir) throws IOException {
        InputStream is = null;
        ZipInputStream zis = null;

        is = new FileInputStream(zipPath);
        zis = new ZipInputStream(is);
        try {
        ZipEntry entry = null;

        CopyOnWriteArrayList<File> files = new CopyOnWriteArrayList<>();

        // Entries are handled in archive order, and the returned list holds both directories and
        // files in that order.
        while ((entry = zis.getNextEntry()) != null) {
            String zipEntryName = entry.getName();

            // 路径不合法，防止目录穿越
            if (zipEntryName.contains("../")) {
                ErrorLogger.log("非法目录" + zipEntryName);

                // Returning here closes the stream through finally but keeps whatever was
                // extracted before this entry.
                return null;
            }

            if (entry.isDirectory()) {
                zipEntryName = PopupKeys.formatName(
                        1,
                        0,
                        zipEntryName
                );
                File children = new File(PopupKeys.appendAll(
                        ErrorReporter.newBuilder(descDir),
                        File.separator,
                        zipEntryName
                ));
                if (!isInsideDir(new File(descDir), children)) {
                    ErrorLogger.log("非法目录" + zipEntryName);

                    return null;
                }
                children.mkdirs();
                files.add(children);
                continue;
            }
            File file = new File(ClickSoundPlayer.concat(
                    descDir,
                    File.separator,
                    zipEntryName
            ));

            // The canonical check also catches names the "../" test misses, such as a file entry
            // named exactly "..".
            if (!isInsideDir(new File(descDir), file)) {
                ErrorLogger.log("非法目录" + zipEntryName);

                return null;
            }

            if (!file.exists()) {
                // 注意：父目录是个文件时会出现异常
                file.getParentFile().mkdirs();
                file.createNewFile();
            }

            files.add(file);

            // FileOutputStream truncates, so an existing file of the same name is overwritten.
            FileOutputStream fos = new FileOutputStream(file);
            try {

            byte[] buf = new byte[8192];

            int len = 0;

            while ((len = zis.read(buf)) != -1) {
                fos.write(buf, 0, len);
                fos.flush();
            }
            } finally {
            fos.close();
            }
        }

        return files;
        } finally {
        zis.close();
        }
    }

    /**
     * 解压ZIP到指定目录
     * path 需要解压的文件地址
     * descDir 解压到指定的目录位置
     */
    public static ArrayList<File> unzipToList(String path, String descDir) throws IOException {
        // Null or whitespace-only paths return null before the archive is opened.
        File zipFile = isSpace(path) ? null : new File(path);
        File dest = isSpace(descDir) ? null : new File(descDir);

        if (zipFile == null || dest == null) {
            return null;
        }

        ArrayList<File> files = new ArrayList<>();

        ZipFile zip = new ZipFile(zipFile);
        try {
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                // Backslashes become slashes first, so a name such as "..\x" is caught by the
                // "../" test as well.
                String zipEntryName = entry.getName().replace("\\", "/");

                // 路径不合法，防止目录穿越
                if (zipEntryName.contains("../") || !isInsideDir(dest, new File(dest, zipEntryName))) {
                    continue;
                }

                // A failed entry ends the whole extraction with null, whereas rejected names above
                // are only skipped.
                if (!extractEntry(dest, files, zip, entry, zipEntryName)) {
                    return null;
                }
            }
            return files;
        } finally {
            zip.close();
        }
    }

    /**
     * 提取 zip 中的单个条目
     */
    public static boolean extractEntry(File dest, ArrayList<File> files, ZipFile zip, ZipEntry entry, String zipEntryName) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            File outFile = new File(dest, zipEntryName);
            if (!isInsideDir(dest, outFile)) {
                return false;
            }
            files.add(outFile);
            if (entry.isDirectory()) {
                return outFile.exists() ? outFile.isDirectory() : outFile.mkdirs();
            } else {
                boolean createFile = false;

                if (outFile.exists()) {
                    createFile = outFile.isFile();
                } else {
                    File parent = outFile.getParentFile();
                    // The parent must already be a directory or be creatable; a parent that exists
                    // as a plain file leaves createFile false.
                    if (parent != null && (parent.exists() ? parent.isDirectory() : parent.mkdirs())) {
                        try {
                            createFile = outFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (!createFile) {
                    return false;
                }
            }

            in = new BufferedInputStream(zip.getInputStream(entry));
            out = new BufferedOutputStream(new FileOutputStream(outFile));

            byte[] buffer = new byte[8192];
            int readCount;
            while ((readCount = in.read(buffer)) != -1) {
                out.write(buffer, 0, readCount);
            }
            return true;
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    // 目标路径是否位于目录之内
    private static boolean isInsideDir(File dir, File target) throws IOException {
        String base = dir.getCanonicalPath();
        String path = target.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    // null 或只含空白字符
    private static boolean isSpace(String s) {
        // An empty string counts too, since the loop then runs zero times.
        if (s == null) {
            return true;
        }
        for (int i = 0, len = s.length(); i < len; i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
