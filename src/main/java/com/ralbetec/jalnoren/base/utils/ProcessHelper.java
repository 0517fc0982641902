package com.ralbetec.jalnoren.base.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.ralbetec.jalnoren.base.BBHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The app's processes: those the system lists as running, and the names AppForegroundHelper records as it moves the
 * active process from one to another.
 */
public class ProcessHelper {

    private static final Set<String> processes = new CopyOnWriteArraySet<>();

    public static void addNewProcess(String processName) {
        if (processName != null) {
            processes.add(processName);
        }
    }

    public static void removeProcess(String processName) {
        processes.remove(processName);
    }

    public static List<ActivityManager.RunningAppProcessInfo> getAppProcesses() {
        List<ActivityManager.RunningAppProcessInfo> list = null;
        try {
            ActivityManager am = (ActivityManager) BBHelper.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
            list = am.getRunningAppProcesses();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<>() : list;
    }
}
