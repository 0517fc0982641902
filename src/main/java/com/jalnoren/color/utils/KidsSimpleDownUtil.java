/*
 * Downloads a URL to a file path by streaming the body into a sibling cache file, then renaming
 * that file onto the target. If the target already exists, that counts as success. A gzip content
 * encoding wraps the stream in a GZIPInputStream. The call blocks and returns true only when the
 * final rename succeeds; any exception removes the cache file and yields false.
 */
package com.jalnoren.color.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

import timber.log.Timber;

import unnamed.PopupKeys;

/**
 * 功能：Http 下载工具类
 */
public class KidsSimpleDownUtil {

    /**
     * 进度接口
     */
    public interface SimpleDownProgressListener {

    }

    /**
     * 指定目标文件路径下载
     *
     * @param fileUrl  下载路径
     * @param filePath 目标文件
     */
    public static boolean downloadFile(final String fileUrl, final String filePath) {
        // The millisecond suffix keeps the partial download apart from the final name, so the
        // target path never holds a half-written file; for example "/a/b.png" becomes
        // "/a/b.png_cache." followed by the current time.
        String cachePath = new StringBuilder(filePath).append("_cache.").append(System.currentTimeMillis()).toString();
        try {
            File file = new File(cachePath);
            // The cache file and the target share a parent, so creating the directories here also
            // serves the rename at the end.
            if (file.getParentFile() != null) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
            } else {
                Timber.d("无法获取文件路径： cacheFile.getParentFile() is Null");
                return false;
            }
            // If the final target already exists this counts as success and nothing is fetched.
            File targetFile = new File(filePath);
            if (targetFile.exists()) {
                Timber.d("文件已存在 path=%s", filePath);
                return true;
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            Timber.d(" downloadImageByURL=%s", fileUrl);
            java.net.URL url = new java.net.URL(fileUrl);
            java.net.URLConnection conn = url.openConnection();
            // The connect timeout and the read timeout use the same value.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
            InputStream is = conn.getInputStream();
            byte[] bs = new byte[256];
            int readCount = -1;
            OutputStream os = null;
            try {
                // When the server reports gzip encoding, reads are decompressed before writing, so
                // the file holds the decoded body.
                if (conn.getContentEncoding() != null && conn.getContentEncoding().equalsIgnoreCase("gzip")) {
                    is = new GZIPInputStream(conn.getInputStream());
                }
                os = new FileOutputStream(file);
                conn.getContentLength();
                // Copies in 256-byte chunks; read returns -1 at end of stream, and only the bytes
                // actually read are written.
                while ((readCount = is.read(bs)) != -1) {
                    os.write(bs, 0, readCount);
                }
            } finally {
                // Each close has its own try, so a failure closing one stream still lets the other
                // close.
                try {
                    os.close();
                } catch (Exception e) {
                }
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
            // The rename publishes the finished file under the target name; if it fails, the cache
            // file is deleted so no partial copy is left behind.
            boolean renamed = file.renameTo(targetFile);
            if (!renamed) {
                file.delete();
            }
            return renamed;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during setup, transfer or rename ends here; the leftover cache file is
            // removed and the method falls through to return false.
            try {
                File tmpFile = new File(cachePath);
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return false;
    }
}
