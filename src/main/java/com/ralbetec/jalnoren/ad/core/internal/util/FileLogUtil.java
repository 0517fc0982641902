/*
 * Appends timestamped log lines to a per-day text file under the app's private files directory,
 * and offers a helper that copies one file to another. writeLogToFile queues each entry on a
 * lazily created single-thread executor, which calls print2File. On first use print2File gets its
 * target from getLogFile and stores it in the static field. One thread runs every queued write, so
 * entries land in the order they were submitted.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.os.Process;

import com.ralbetec.jalnoren.ad.core.BBAdPlatformHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileLogUtil {
    /**
     * Created on the first writeLogToFile call and kept for the rest of the process.
     */
    private static ExecutorService executor;
    public static File file;

    /**
     * 拷贝文件
     */
    public static void copyFile(File srcFile, File dstFile) {
        // I/O errors are printed rather than thrown, and an existing destination is overwritten
        // from the start.
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(srcFile);
            os = new FileOutputStream(dstFile);
            int temp;
            byte[] buf = new byte[4096];
            while ((temp = is.read(buf)) > 0) {
                os.write(buf, 0, temp);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) is.close();
                if (os != null) os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static File getLogFile() {
        // Creates the ad folder under filesDir if needed. The file name is the current day in
        // year_month_day form plus .txt, so each calendar day gets its own file.
        File file = new File(BBAdPlatformHelper.getContext().getFilesDir().getAbsolutePath()
                + File.separator + "ad");
        if (!file.exists()) {
            file.mkdirs();
        }
        String filename = new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault()).format(new Date()) + ".txt";
        return new File(file, filename);
    }


    /**
     * 打印日志信息数据
     */
    public static void print2File(String tag, String msgInfo) {

        // Resolved only once, so every later entry goes to the file chosen at that first call.
        if (file == null) {
            file = getLogFile();
            if (!file.exists()) {
                try {
                    // A failure here is ignored because the append-mode FileWriter below also
                    // creates the file.
                    file.createNewFile();
                } catch (Exception e) {
                }
            }
        }

        Date date = new Date();
        String processId = "processId:" + Process.myPid();
        String memberTag = "ThreadId:" + Process.myTid();
        String logsdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        // Each line holds time, pid, tid, tag and message, separated by single spaces.
        String logStr = logsdf + " " + processId + " " + memberTag + " " + tag + " " + msgInfo;
        BufferedWriter bw = null;
        FileWriter fw = null;
        try {
            fw = new FileWriter(file, true);
            bw = new BufferedWriter(fw);
            bw.write(logStr);
            bw.newLine();
            bw.flush();

        } catch (Exception ignored) {
            ignored.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * 写入文件
     *
     * @param tag     标签
     * @param msgInfo 需要写入的内容
     */
    public static synchronized void writeLogToFile(final String tag, final String msgInfo) {
        // The method is synchronized, so concurrent first calls create only one executor.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(new DefaultThreadFactory("JalnorenAd_FileLogSingleThread"));
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                print2File(tag, msgInfo);
            }
        });
    }

}
