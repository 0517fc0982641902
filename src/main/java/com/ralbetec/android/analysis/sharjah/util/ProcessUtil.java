/*
 * Finds the current process name by trying three sources in turn and caching the first non-empty
 * result in a static field. It tries Application.getProcessName on Android P and later, then the
 * hidden ActivityThread.currentProcessName through reflection, then the first line of
 * /proc/<pid>/cmdline. isMainProcess compares that name with the package name.
 */
package com.ralbetec.android.analysis.sharjah.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * @desc 获取当前进程名字的工具类
 */
public class ProcessUtil {
    public static String processName;

    public static String getProcessName() {
        // A cached name returns at once; because failures leave null, the lookups run again on
        // each call until one succeeds.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        //1)通过Application的API获取当前进程名
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        } else {
            processName = null;
        }
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        //2)通过反射ActivityThread获取当前进程名
        try {
            // Passing false for initialize loads the class without running its static initializer.
            // Any failure, including a missing method or an access error, is caught as Throwable
            // and falls through to the next source.
            Class<?> activityThread = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method getCurrentProcessName = activityThread.getDeclaredMethod("currentProcessName", new Class<?>[0]);
            getCurrentProcessName.setAccessible(true);
            Object result = getCurrentProcessName.invoke(null, new Object[0]);
            if (result instanceof String) {
                processName = (String) result;
            } else {
                processName = null;
            }
        } catch (Throwable e) {
            processName = null;
        }
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        //3)通过读取 /proc/<pid>/cmdline 获取进程名
        BufferedReader reader = null;
        try {
            int pid = android.os.Process.myPid();
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // cmdline separates arguments with NUL bytes and has no line break, so readLine
            // returns the whole content. trim strips trailing NULs because they are below the
            // space code point.
            String line = reader.readLine();
            if (!TextUtils.isEmpty(line)) {
                line = line.trim();
            }
            processName = line;
        } catch (Throwable ignored) {
            ignored.printStackTrace();
            processName = null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                    ignored.printStackTrace();
                }
            }
        }
        return processName;
    }

    /**
     * @desc 是否为主进程
     */
    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        try {
            String processName = getProcessName();
            // Only a non-empty name that differs from the package name yields false; a name such
            // as pkg:remote differs from pkg and returns false at the first check. An unknown name
            // or an exception reports the main process.
            if (!TextUtils.isEmpty(processName)) {
                // 判断App名和进程名一样，就是主进程
                if (!processName.equals(packageName)) {
                    return false;
                }
                // 判断app名是否在进程名第一位(App名在前，为多进程情况，不考虑后+的情况)
                if (processName.startsWith(packageName + ":")) {

                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
