/*
 * Routes uncaught exceptions through configurable rules and runs an action for the matching rule.
 * A lazily built singleton captures the previous default handler and registers three actions,
 * keyed 1, 2 and 3. init installs the routing handler as both the calling thread's handler and the
 * default, and, when configured in the main process, starts LooperCrash with fixed ignore rules.
 * For each crash the handler renders the stack trace and tries the configured rules, then five
 * fixed keyword rules, in order. On the first match it notifies the uploader and registered
 * catchers before running the action; with no match it defers to the previous handler.
 */
package com.jalnoren.utils.crash;

import android.app.Activity;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.app.inithelper.config.ExceptionConfigBean;
import com.jalnoren.utils.ActivityManager;
import com.ralbetec.jalnoren.base.BBHelper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeoutException;

public class ExceptionManager {

    /**
     * Receives matched crashes whose rule asks for upload, plus finalizer-timeout crashes; when
     * null, neither is reported.
     */
    private ExceptionCatcher exceptionUploader;

    /**
     * Action per handle type: 1 does nothing, 2 finishes the current activity, 3 kills the
     * process; a type with no entry leaves the crash without an action.
     */
    private final Map<Integer, ExceptionHandler> handlerMap = new HashMap<>();
    private final List<ExceptionCatcher> catcherList = new ArrayList<>();
    /**
     * Captured in the constructor before init replaces the default, so unmatched crashes still
     * reach the handler installed earlier.
     */
    private Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler;
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandlerDefalult = (thread, throwable) -> {
        // A TimeoutException on the finalizer watchdog thread is only reported, with the thread
        // name in place of a stack trace, and is then swallowed: neither the catchers nor the
        // previous handler see it.
        if (thread.getName().equals("FinalizerWatchdogDaemon") && throwable instanceof TimeoutException) {
            if (exceptionUploader != null) {
                exceptionUploader.onCatch(thread, throwable, "FinalizerWatchdogDaemon");
            }
            return;
        }
        final Writer writer = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        // After the full trace, each cause in the chain is printed again as its own trace.
        Throwable cause = throwable.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        final String stackTrace = writer.toString();
        printWriter.close();

        Activity curActivity = ActivityManager.getDefault().getCurActivity();


        // Configured rules come first, so they win over the five fixed keyword rules appended
        // after them.
        List<ExceptionConfigBean> exceptionConfigBeanList = ConfigInitHelper.getInstance().getExceptionConfigBeanList();
        if (exceptionConfigBeanList == null) {
            exceptionConfigBeanList = new ArrayList<>();
        }
        exceptionConfigBeanList.add(addExceptionConfigBean("com.inmobi.media.o.onTouchEvent"));
        exceptionConfigBeanList.add(addExceptionConfigBean("com.jalnoren.aiolos.encryption.CodeKey"));
        exceptionConfigBeanList.add(addExceptionConfigBean("com.ralbetec.jalnoren.network.util.ProjectHelper.getChID"));
        exceptionConfigBeanList.add(addExceptionConfigBean("org.chromium.android_webview.AwDataDirLock"));
        exceptionConfigBeanList.add(addExceptionConfigBean("GLThread.guardedRun"));
        for (ExceptionConfigBean exceptionConfigBean : exceptionConfigBeanList) {
            // Only the first matching rule acts; the return below ends the search.
            if (matchHandle(exceptionConfigBean, thread, curActivity, stackTrace)) {
                if (exceptionConfigBean.isUpload()) {
                    if (exceptionUploader != null) {
                        exceptionUploader.onCatch(thread, throwable, stackTrace);
                    }
                }
                for (ExceptionCatcher catcher : catcherList) {
                    catcher.onCatch(thread, throwable, stackTrace);
                }
                // A main-thread crash always takes action 3, whatever the rule's type; e.g. a
                // type-1 rule matched on the main thread still kills the process.
                if (thread.getId() == Looper.getMainLooper().getThread().getId()) {
                    // 主线程异常直接杀掉进程
                    handlerMap.get(3).handle(thread, throwable);
                } else {
                    // Background threads use the rule's own type; an unknown type does nothing,
                    // and the previous handler is not called.
                    ExceptionHandler exceptionHandler = handlerMap.get(exceptionConfigBean.getHandleType());
                    if (exceptionHandler != null) {
                        exceptionHandler.handle(thread, throwable);
                    }
                }
                return;
            }
        }
        // No rule matched, so the crash falls back to the previous default handler, or nothing
        // happens if there was none.
        if (defaultUncaughtExceptionHandler != null) {
            defaultUncaughtExceptionHandler.uncaughtException(thread, throwable);
        }
    };

    /**
     * Builds a rule that matches any stack trace containing keyword; no activity or process filter
     * is set here.
     */
    private ExceptionConfigBean addExceptionConfigBean(String keyword) {
        ExceptionConfigBean exceptionConfigBean = new ExceptionConfigBean();
        exceptionConfigBean.setKeyword(keyword);
        // 3：杀掉进程
        exceptionConfigBean.setHandleType(3);
        return exceptionConfigBean;
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private volatile static ExceptionManager INSTANCE = null;

    public static ExceptionManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ExceptionManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ExceptionManager();
                }
            }
        }
        return INSTANCE;
    }

    private ExceptionManager() {
        defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 1：忽略
        handlerMap.put(1, (thread, throwable) -> {

        });
        // 2：关闭当前Activity
        handlerMap.put(2, (thread, throwable) -> {
            // Finishes whichever activity getCurAct reports; with none, the action does nothing.
            Activity curAct = ActivityManager.getDefault().getCurAct();
            if (curAct != null) {
                curAct.finish();
            }
        });
        // 3：杀掉进程
        handlerMap.put(3, (thread, throwable) -> {
            Process.killProcess(Process.myPid());
            System.exit(0);
        });
    }

    /**
     * 匹配异常
     * @param exceptionConfigBean 异常配置
     * @param thread 线程
     * @param curActivity 当前Activity
     * @param stackTrace 错误日志
     * @return 匹配结果
     */
    private boolean matchHandle(ExceptionConfigBean exceptionConfigBean, Thread thread, Activity curActivity, String stackTrace) {
        // A rule without a keyword never matches, nor does an empty trace.
        if (TextUtils.isEmpty(exceptionConfigBean.getKeyword()) || TextUtils.isEmpty(stackTrace)) {
            return false;
        }

        //记录异常的方法（异常栈）匹配
        if (!stackTrace.contains(exceptionConfigBean.getKeyword())) {
            return false;
        }

        //异常对应的Activity名称匹配
        if (!TextUtils.isEmpty(exceptionConfigBean.getActivity())) {
            if (curActivity == null) {
                return false;
            }
            // Compared by simple class name, so a rule naming MainActivity matches a class of that
            // simple name in any package.
            String realActivityName = curActivity.getClass().getSimpleName();
            if (!TextUtils.equals(exceptionConfigBean.getActivity(), realActivityName)) {
                return false;
            }
        }

        // 异常发生的进程匹配（2：主进程，3：游戏进程）
        int process = exceptionConfigBean.getProcess();
        // Process 2 limits the rule to the main process and 3 to the game process; any other value
        // matches every process.
        if (process == 2) {
            if (!BBHelper.isMainProcess()) {
                return false;
            }
        } else if (process == 3) {
            if (!BBHelper.isGameProcess()) {
                return false;
            }
        }

        return true;
    }

    public void init() {
        // Also set on the calling thread, because a per-thread handler takes precedence over the
        // default one.
        Thread.currentThread().setUncaughtExceptionHandler(uncaughtExceptionHandlerDefalult);
        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandlerDefalult);
        // Main-looper catching runs only in the main process and only when the develop config
        // enables it; two of the four rules apply on a single API level (27 and 23), and the
        // others apply on every level.
        if (BBHelper.isMainProcess() && ConfigInitHelper.getInstance().getDevelopConfigBean().isMainThreadCatchException()) {
            Set<LooperCrash.IgnoreExceptionBean> exceptionBeans = new HashSet<>();
            exceptionBeans.add(new LooperCrash.IgnoreExceptionBean("android.app.RemoteServiceException", "Context.startForegroundService() did not then call Service.startForeground()", new int[]{27}));
            exceptionBeans.add(new LooperCrash.IgnoreExceptionBean("java.lang.NullPointerException", "Attempt to invoke interface method 'java.util.Iterator java.util.List.iterator()' on a null object reference", new int[]{23}, "com.huawei.android.hwaps.EventAnalyzed"));
            exceptionBeans.add(new LooperCrash.IgnoreExceptionBean("java.lang.SecurityException", "Permission Denial: starting Intent { act=android.intent.action.VIEW dat=https://"));
            exceptionBeans.add(new LooperCrash.IgnoreExceptionBean("android.app.RemoteServiceException", "can't deliver broadcast"));
            LooperCrash.initialize(exceptionBeans);
        }
    }

    /**
     * Catchers run in insertion order for every matched crash, before the rule's action.
     */
    public void addCatcher(ExceptionCatcher catcher) {
        catcherList.add(catcher);
    }

    public void removeCatcher(ExceptionCatcher catcher) {
        catcherList.remove(catcher);
    }

    public void setExceptionUploader(ExceptionCatcher exceptionUploader) {
        this.exceptionUploader = exceptionUploader;
    }
}
