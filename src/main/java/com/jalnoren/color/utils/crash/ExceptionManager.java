/*
 * Process-wide exception manager reached through getInstance. Its constructor captures the default
 * uncaught-exception handler present at that moment. It registers with HostLambda a forwarder that
 * lets the ManagerExceptionCatcher pass uncaught exceptions on to that handler. It also fills a
 * table of handlers keyed 1 to 3. createConfig and stackTraceOf are static helpers that need no
 * instance.
 */
package com.jalnoren.color.utils.crash;

import com.jalnoren.color.app.inithelper.config.ExceptionConfigBean;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ExceptionCallback;
import unnamed.HandleTypeHandler;
import unnamed.HostLambda;
import unnamed.ManagerExceptionCatcher;

public class ExceptionManager {

    /**
     * Raw map from Integer keys 1, 2 and 3 to HandleTypeHandler objects built with 0, 1 and 2, so
     * each key is one above its argument.
     */
    public final HashMap mHandlers;
    public final ArrayList mPendingList;

    public final ManagerExceptionCatcher mCatcher;

    public ExceptionCallback mExceptionCallback;

    // 这个就是原始的ExceptionHandler
    public final Thread.UncaughtExceptionHandler mDefaultHandler;

    public static ExceptionManager instance;

    /**
     * The first caller creates the instance while it holds the class lock, and later callers get
     * that same instance.
     */
    public static ExceptionManager getInstance() {
        if (instance == null) {
            synchronized (ExceptionManager.class) {
                if (instance == null) {
                    instance = new ExceptionManager();
                }
            }
        }
        return instance;
    }

    public ExceptionManager() {
        mHandlers = new HashMap();
        mPendingList = new ArrayList();
        mCatcher = new ManagerExceptionCatcher(this);
        // 线程管理
        // 一个线程抛出的异常可以被当前各个线程管理器收到
        // 最后这个有UncaughtExceptionHandler接口，
        // 可以通过setDefaultUncaughtExceptionHandler设置进去
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // mCatcher (which -1: it passes no int) hands an uncaught exception on to that handler;
        // with none, the catcher's own log line is all.
        HostLambda.register(ManagerExceptionCatcher.class, -1, (from, which, args) -> {
            if (mDefaultHandler == null) {
                return null;
            }
            mDefaultHandler.uncaughtException((Thread) args[0], (Throwable) args[1]);
            return true;
        });
        mHandlers.put(1, new HandleTypeHandler(0));
        mHandlers.put(2, new HandleTypeHandler(1));
        mHandlers.put(3, new HandleTypeHandler(2));
    }

    public static ExceptionConfigBean createConfig(String keyword) {
        ExceptionConfigBean bean = new ExceptionConfigBean();
        bean.setKeyword(keyword);
        // The handle type is always 3, whatever the keyword.
        bean.setHandleType(3);
        return bean;
    }

    /**
     * Null gives the text "null". Otherwise the full trace of e is written, and then the full
     * trace of each cause in turn until getCause returns null. For example, A caused by B yields
     * A's trace followed by B's.
     */
    public static String stackTraceOf(Throwable e) {
        if (e == null) {
            return "null";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        while (true) {
            e = e.getCause();
            if (e == null) {
                break;
            }
            e.printStackTrace(pw);
        }
        String msg = sw.toString();
        pw.close();
        return msg;
    }
}
