package com.ralbetec.jalnoren.ipc;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.jalnoren.ipc.aidl.IPCProcessProvider;
import com.ralbetec.jalnoren.ipc.bean.IPCMainProcessInfo;
import com.ralbetec.jalnoren.ipc.core.IThreadPool;
import com.ralbetec.jalnoren.ipc.cp.IPCContentProvider;
import com.ralbetec.jalnoren.ipc.utils.ProcessHelper;

import java.lang.reflect.Type;

/**
 * IPC 辅助类
 */
public class IPCHelper {

    public static final String TAG = "BBIPC";

    private static Context APP_CONTEXT;
    private static String PACKAGE_NAME;
    private static String PROCESS_NAME;

    private static Gson gson = new Gson();
    private static IPCHelper instance = new IPCHelper();

    /**
     * 获取实例
     */
    public static IPCHelper get() {
        return instance;
    }

    /**
     * 设置Context
     */
    public static void setContext(Context appContext) {
        // Keeps only the application context, so no Activity passed in stays referenced by this
        // static field.
        APP_CONTEXT = appContext.getApplicationContext();
    }

    /**
     * Registers this process under the tag (e.g. "BBGameProcess"), so calls sent to the tag reach it.
     */
    public static void registerProcessNameTag(String processTag) {
        IPCProcessProvider.getInstance().registerTag(processTag, null);
    }

    /**
     * 获取 Context
     */
    public static Context getAppContext() {
        return APP_CONTEXT;
    }

    /**
     * 通过 ActivityManager 获取当前进程名称
     */
    private static String getCurrentProcessName() {
        // Stays empty when no running process matches this pid or the lookup throws. If several
        // entries match, the last one wins.
        int myPid = android.os.Process.myPid();
        String processName = "";
        try {
            for (ActivityManager.RunningAppProcessInfo info : ((ActivityManager) getAppContext()
                    .getSystemService("activity")).getRunningAppProcesses()) {
                if (info.pid == myPid) {
                    processName = info.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;
    }

    /**
     * 获取包名
     */
    public static String getPackageName() {
        // Only a non-empty name is cached. A call before setContext returns "" and a later call
        // still reads the real name.
        if (!TextUtils.isEmpty(PACKAGE_NAME)) {
            return PACKAGE_NAME;
        }

        if (APP_CONTEXT == null) {
            return "";
        }
        PACKAGE_NAME = APP_CONTEXT.getPackageName();
        return PACKAGE_NAME;
    }

    /**
     * 获取进程名称
     */
    public static String getProcessName() {
        // Same caching rule as getPackageName.
        if (!TextUtils.isEmpty(PROCESS_NAME)) {
            return PROCESS_NAME;
        }

        if (APP_CONTEXT == null) {
            return "";
        }
        PROCESS_NAME = ProcessHelper.getCurrentProcessName(APP_CONTEXT);
        return PROCESS_NAME;
    }

    /**
     * 是否主进程
     */
    public static boolean isMainProcess() {
        try {
            // Once the provider has been created in this process, the process counts as main
            // without comparing names.
            if (IPCContentProvider.hasCreate) {
                return true;
            }
            // The main process is named after the package. Before setContext both sides are "",
            // which also compares equal.
            return TextUtils.equals(getPackageName(), getProcessName());
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the process is treated as main.
            return true;
        }
    }

    /**
     * 打印 IPC 日志信息
     */
    public static void log(String tag, Object... msg) {
        LogUtil.debug(tag, msg);
    }

    /**
     * 打印 IPC 错误日志信息
     */
    public static void logE(String tag, Object... msg) {
        LogUtil.error(tag, msg);
    }

    /**
     * 转换成 Json 字符串
     */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * 从 Json 字符串转换成对象
     */
    public static <T> T fromJson(String result, Class<T> clazz) {
        return gson.fromJson(result, clazz);
    }

    /**
     * 从 Json 字符串转换成对象
     */
    public static <T> T fromJson(String result, Type type) {
        return gson.fromJson(result, type);
    }

    public static <T> T fromJson(com.google.gson.JsonElement element, Class<T> clazz) {
        return gson.fromJson(element, clazz);
    }



    private static boolean DEBUG;
    private static IThreadPool THREAD_POOL;

    public static void setDebug(boolean isDebug) {
        DEBUG = isDebug;
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    public static void setThreadPool(IThreadPool threadPool) {
        THREAD_POOL = threadPool;
    }

    public static IThreadPool getThreadPool() {
        return THREAD_POOL;
    }

    /**
     * Writes this process's pid to files/ipc/<process name>.pid, so the processes of the app can see
     * which of them run. A failure is only printed.
     */
    public static void writePidFile() {
        if (APP_CONTEXT == null) {
            return;
        }
        java.io.File dir = new java.io.File(APP_CONTEXT.getFilesDir(), "ipc");
        String name = getProcessName();
        dir.mkdirs();
        try (java.io.FileWriter writer = new java.io.FileWriter(new java.io.File(dir,
                (TextUtils.isEmpty(name) ? getPackageName() : name) + ".pid"))) {
            writer.write(String.valueOf(android.os.Process.myPid()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int IPC_MODE;
    private static volatile boolean MAIN_PROCESS_ALIVE;
    /** Provider authority of each process tag (e.g. "GraftMain" → "<package>.graft.main.ipchelper"). */
    private static final java.util.Map<String, String> AUTHORITY_TAGS = new java.util.concurrent.ConcurrentHashMap<>();
    /** The process that acts as IPC main (tag, name, authority). */
    private static volatile IPCMainProcessInfo MAIN_PROCESS_INFO =
            new IPCMainProcessInfo();
    /** Whether this process serves as an IPC main process (the graft main process does). */
    private static volatile boolean IPC_MAIN_PROCESS;

    public static void registerAuthorityTag(String tag, String authority) {
        AUTHORITY_TAGS.put(tag, authority);
    }

    public static void setIPCMainProcessInfo(String tag, String processName, String authority) {
        IPCMainProcessInfo info = new IPCMainProcessInfo();
        info.processTag = tag;
        info.processName = processName;
        info.authority = authority;
        MAIN_PROCESS_INFO = info;
    }

    public static IPCMainProcessInfo getIpcMainProcessInfo() {
        return MAIN_PROCESS_INFO;
    }

    /** Provider authority registered for the tag, or null. */
    public static String getAuthority(String processTag) {
        return processTag == null ? null : AUTHORITY_TAGS.get(processTag);
    }

    public static boolean isIPCMainProcess() {
        return IPC_MAIN_PROCESS;
    }

    public static void enableIPCMainProcess(boolean enable) {
        IPC_MAIN_PROCESS = enable;
    }
    private static android.os.Handler DELAY_HANDLER;
    private static final java.util.concurrent.ExecutorService WORKER =
            java.util.concurrent.Executors.newCachedThreadPool();

    /** 0: content provider only; 1: provider first, then AIDL; 2: AIDL first, then provider. */
    public static void setIPCMode(int mode) {
        IPC_MODE = mode;
    }

    public static int getIPCMode() {
        return IPC_MODE;
    }

    /** Authority of the main process's provider (IPCContentProvider). */
    public static String getMainProcessAuthority() {
        return getPackageName() + ".ipchelper";
    }

    public static void setMainProcessAlive(boolean alive) {
        MAIN_PROCESS_ALIVE = alive;
    }

    /** True while the client side is bound to the main process. */
    public static boolean isMainProcessAlive() {
        return MAIN_PROCESS_ALIVE;
    }

    /** Reads the main process's pid file and checks that this pid still runs. */
    public static boolean isMainProcessAliveStrict() {
        if (APP_CONTEXT == null) {
            return false;
        }
        java.io.File file = new java.io.File(new java.io.File(APP_CONTEXT.getFilesDir(), "ipc"),
                getPackageName() + ".pid");
        try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.FileReader(file))) {
            String pid = reader.readLine();
            return pid != null && (new java.io.File("/proc/" + pid.trim()).exists()
                    || pid.trim().equals(String.valueOf(android.os.Process.myPid())));
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs on the thread pool the app handed in, else on the helper's own worker threads. */
    public static void runInThread(Runnable runnable) {
        if (THREAD_POOL != null) {
            THREAD_POOL.execute(runnable);
        } else {
            WORKER.execute(runnable);
        }
    }

    private static synchronized android.os.Handler delayHandler() {
        if (DELAY_HANDLER == null) {
            android.os.HandlerThread thread = new android.os.HandlerThread("BBIPC");
            thread.start();
            DELAY_HANDLER = new android.os.Handler(thread.getLooper());
        }
        return DELAY_HANDLER;
    }

    public static void delayInThread(Runnable runnable, long delayMs) {
        delayHandler().postDelayed(runnable, delayMs);
    }

    public static void cancelDelayedTask(Runnable runnable) {
        delayHandler().removeCallbacks(runnable);
    }

    /** Bridge trace lines, printed in debug builds only. */
    public static void logMessage(String msg) {
        if (DEBUG) {
            log(TAG, msg);
        }
    }

    public static void logMessage(String msg, String detail) {
        if (DEBUG) {
            log(TAG, msg, detail);
        }
    }
}
