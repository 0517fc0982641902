/*
 * Writes crash reports to text files in a log directory under the app cache and trims that
 * directory by size. The constructor creates the directory, and schedules removeOldFile on a
 * worker thread, only when enableCrash allows it. onCatch, the ExceptionCatcher callback, passes
 * the prepared stack trace to handleException. That method builds a header with the crash time
 * and, in test mode only, device and app details, then overwrites a file named after the current
 * hour. A null cashLogDir, left when saving was disabled at construction, turns every later write
 * into a no-op.
 */
package com.jalnoren.utils.crash;

import android.os.Build;

import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.FileUtils;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.base.BBHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @desc 异常保存类
 */
public class CrashSaver implements ExceptionCatcher {

    /**
     * 崩溃时间格式
     */
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String FILE_DIR = "cashLog" + File.separator;
    public static final String LOG_FILE_EXT = ".log";
    /**
     * Files are named by the hour, so every crash within the same hour maps to the same file.
     */
    private static final String LOG_FILE_NAME_PATTERN = "yyyy_MM_dd_HH";
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes; removeOldFile deletes files until the directory's total
     * is at most this.
     */
    private static final long LIMIT_CRASH_FILE_SIZE = 10 * 1024 * 1024;
    private static final long DELETE_FILE_TIME = 3 * 24 * 60 * 60 * 1000;

    /**
     * Stays null when enableCrash was false at construction; handleException checks for that, and
     * removeOldFile is only scheduled once it is set.
     */
    private File cashLogDir;

    public CrashSaver() {
        if (enableCrash()) {
            // 获取文件存储路径
            File rootMyDir = BBModuleManager.getContext().getCacheDir();
            File cashLogDir = new File(rootMyDir, FILE_DIR);
            if (!cashLogDir.exists()) {
                cashLogDir.mkdirs();
            }
            this.cashLogDir = cashLogDir;

            // 单独放在线程池里做
            KidsThreadUtil.executeMore(this::removeOldFile, "CrashSaver");
        }
    }

    /**
     * 获取文件夹的大小
     *
     * @param file     目标文件夹
     * @return 文件夹大小
     */
    private long getFolderSize(File file) {
        // Recurses into subdirectories and sums plain file lengths; a path that lists as null
        // counts 0, and an exception returns the partial sum gathered so far.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            if (null == fileList) {
                return 0;
            }
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    size += getFolderSize(aFileList);
                } else {
                    size += aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * @param ex 异常信息
     */
    private void handleException(String ex) {

        // Without a directory, crash saving was disabled when this instance was created, so
        // nothing is written.
        if (null == cashLogDir) {
            return;
        }

        // 创建存储异常日志的文件夹
        if (!cashLogDir.exists()) {
            // Recreated here in case the directory was removed after construction.
            cashLogDir.mkdirs();
        }

        // 使用Date获取当前时间，将当前时间作为异常信息的文件名
        SimpleDateFormat fileNameFormat = new SimpleDateFormat(LOG_FILE_NAME_PATTERN, Locale.getDefault());
        Date date = new Date();
        try {
            String fileName = fileNameFormat.format(date);
            // Crashes in the same hour resolve to this one file; the writer below opens it without
            // appending, so the latest crash replaces the earlier text.
            File file = new File(cashLogDir, fileName + LOG_FILE_EXT);
            if (file.exists()) {
                file.deleteOnExit();
            }

            StringBuilder buffer = new StringBuilder();
            // 将以下信息存放到StringBuffer中
            // 1. system information
            // 2. device information
            // 3. Exception Stack Trace
            SimpleDateFormat timeFormat = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault());
            String time = timeFormat.format(date);
            buffer.append("crash time >> ").append(time).append("\n");
            // Outside test mode the header is started but no file is written, even though
            // enableCrash allowed the call.
            if (KidsAppUtil.isAppTestMode()) {
                // 内部版本才收
                buffer.append(">>>>>>>>>>>>>>> App版本: ").append(KidsAppUtil.getAppVersionCode()).append("\n");
                buffer.append(">>>>>>>>>>>>>>> 进程：").append(BBHelper.getProcessName()).append("\n");
                buffer.append(">>>>>>>>>>>>>>> 型号: ").append(UIUtil.getDeviceModel()).append("\n");
                buffer.append(">>>>>>>>>>>>>>> 厂商: ").append(UIUtil.getPhoneLevel()).append("\n");
                buffer.append(">>>>>>>>>>>>>>> Android版本: ").append(UIUtil.getDeviceOperationVersion()).append("\n");
                buffer.append(">>>>>>>>>>>>>>> 可用内存: ").append(UIUtil.getAvailMemory(BBModuleManager.getContext())).append("\n");
                buffer.append(">>>>>>>>>>>>>>> 是否低内存设备: ").append(UIUtil.needLimitMemoryUsage()).append("\n");
                buffer.append(">>>>>>>>>>>>>>> 地区: ").append(UIUtil.getCountry()).append("\n");
                buffer.append(">>>>>>>>>>>>>>> 语言: ").append(UIUtil.getLanguage()).append("\n");
                buffer.append(">>>>>>>>>>>>>>> 运营商: ").append(UIUtil.getCarrier(BBModuleManager.getContext())).append("\n");
                buffer.append(">>>>>>>>>>>>>>> 网络类型: ").append(KidsNetUtil.getNetworkType()).append("\n");
                buffer.append(">>>>>>>>>>>>>>> 顶层Activity: ").append(ActivityManager.getDefault().getCurActivity()).append("\n");
                buffer.append(">>>>>>>>>>>>>>> App是否在前台: ").append(KidsAppUtil.isAppOnForeground()).append("\n");
                buffer.append(">>>>>>>>>>>>>>> Exception: ").append("\n");

                buffer.append(ex);
                saveCashLog2File(file, buffer.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除过旧的日志
     */
    private void removeOldFile() {
        // 将日志目录中的文件按修改时间排序，若总大小超过限制，
        // 从最旧的文件开始删除，直到总大小不超过限制
        File[] fileArr = cashLogDir.listFiles();
        // Size is measured recursively, while only top-level entries are candidates for deletion.
        long totalSize = getFolderSize(cashLogDir);

        if (null != fileArr && fileArr.length > 0 && totalSize > LIMIT_CRASH_FILE_SIZE) {
            List<File> files = Arrays.asList(fileArr);
            // Sorting by ascending lastModified puts the oldest file first, so deletion starts
            // there.
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File object1, File object2) {
                    return Long.compare(object1.lastModified(), object2.lastModified());
                }
            });

            int index = 0;
            // Size is re-measured after each deletion rather than subtracted, so a failed delete
            // just moves on to the next-oldest file; e.g. 12 MB in three 4 MB files drops to 8 MB
            // after one deletion, and the loop stops.
            while (index < files.size() && totalSize > LIMIT_CRASH_FILE_SIZE) {
                File file = files.get(index);
                FileUtils.delete(file);
                index++;
                totalSize = getFolderSize(cashLogDir);
            }
        }
    }

    private void saveCashLog2File(File file, String text) {
        // Passing false opens the file for overwriting; try-with-resources closes it even when the
        // write fails.
        try (FileWriter fileWriter = new FileWriter(file, false)) {
            fileWriter.write(text);
            fileWriter.flush();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCatch(Thread t, Throwable e, String stackTrace) {
        if (enableCrash()) {
            handleException(stackTrace);
        }
    }

    /**
     * Enabled in test mode or on API levels 26 through 30 (O, O_MR1, P, Q, R); on any other level
     * both directory setup and onCatch are skipped.
     */
    private boolean enableCrash() {
        if (KidsAppUtil.isAppTestMode()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.R
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            return true;
        } else {
            return false;
        }
    }
}
