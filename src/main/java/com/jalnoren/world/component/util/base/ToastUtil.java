/*
 * Shows toasts by posting a BannerTaskRunnable (text) or a MapLoadTask (string resource) through
 * KidsThreadUtil.runOnMainThread. The HostCall registered in the static initializer later receives
 * those tasks and builds the Toast. The text methods drop empty strings, and all four show methods
 * skip calls outside the main process. The task's second number selects plain or safe mode. A safe
 * toast has its internal TN handler, found by reflection on Android 7.1.1 and older, wrapped in
 * SafeHandler, so dispatch exceptions are reported instead of thrown, and the last shown toast is
 * kept for cancelToast.
 */
package com.jalnoren.world.component.util.base;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.ralbetec.jalnoren.base.BBHelper;

import java.lang.reflect.Field;

import unnamed.BannerTaskRunnable;
import unnamed.HostCall;
import unnamed.HostLambda;
import unnamed.MapLoadTask;

/**
 * 描述：Toast工具类
 */
public class ToastUtil {

    /**
     * Set only by the registered show callback right after toast.show(), and cleared by
     * cancelToast.
     */
    public static Toast currentToast;

    /**
     * Both fields stay null on Android newer than 7.1.1 or when either reflective lookup fails.
     * hookToastHandler reads them without a null check, so the resulting exception lands in its
     * catch and is reported.
     */
    public static final Field toastTnField;
    public static final Field toastHandlerField;

    static {
        Field tnField;
        Field handlerField;
        // 在7.1.1及以前，通过反射获取Toast.class下的mTN及其mHandler
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            try {
                tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);
                handlerField = tnField.getType().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
            } catch (Exception e) {
                tnField = null;
                handlerField = null;
            }
        } else {
            tnField = null;
            handlerField = null;
        }
        toastTnField = tnField;
        toastHandlerField = handlerField;
        // The posted tasks come back here: BannerTaskRunnable keeps the text (11, safe 10), MapLoadTask
        // the string resource (5, safe 4); a safe toast gets its handler hooked before it shows.
        HostCall show = (from, which, args) -> {
            int plain = from == MapLoadTask.class ? 5 : 11;
            // Any which outside the pair plain and plain - 1 is ignored. For example, a
            // BannerTaskRunnable carrying 9 returns null and shows nothing.
            if (which != plain && which != plain - 1) return null;
            Object kept = HostLambda.current().arg(0);
            // An Integer is taken as a string resource id, and anything else is cast to String, so
            // a kept value of another type throws ClassCastException here.
            Toast toast = kept instanceof Integer
                    ? Toast.makeText(BBHelper.getAppContext(), (Integer) kept, Toast.LENGTH_SHORT)
                    : Toast.makeText(BBHelper.getAppContext(), (String) kept, Toast.LENGTH_SHORT);
            if (which != plain) hookToastHandler(toast);
            toast.show();
            currentToast = toast;
            return null;
        };
        HostLambda.register(BannerTaskRunnable.class, show);
        HostLambda.register(MapLoadTask.class, show);
    }

    public static void showToast(String toastText) {

        // 判断内容是否为空
        if (TextUtils.isEmpty(toastText)) return;
        // 仅在主进程弹出Toast
        if (!KidsProcessUtil.isMainProcess()) return;

        // 在主线程弹出Toast
        KidsThreadUtil.runOnMainThread(new BannerTaskRunnable(toastText,11));
    }

    public static void showToastResource(int stringResource) {

        // 仅在主进程弹出Toast
        if (!KidsProcessUtil.isMainProcess()) return;

        // 在主线程弹出Toast
        KidsThreadUtil.runOnMainThread(new MapLoadTask(stringResource,5));
    }

    /**
     * Only the toast recorded by the last show is cancelled, and a second call does nothing
     * because the field is nulled.
     */
    public static void cancelToast() {
        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }
    }

    public static void showToastSafe(String toastText) {

        // 判断内容是否为空
        if (TextUtils.isEmpty(toastText)) return;
        // 仅在主进程弹出Toast
        if (!KidsProcessUtil.isMainProcess()) return;

        // 在主线程弹出Toast
        KidsThreadUtil.runOnMainThread(new BannerTaskRunnable(toastText,10));
    }

    /**
     * 包装Toast内部的Handler，捕获分发消息时抛出的异常
     */
    public static class SafeHandler extends Handler {
        public final Handler delegate;

        public SafeHandler(Handler delegate) {
            this.delegate = delegate;
        }

        @Override
        public final void handleMessage(Message msg) {
            delegate.handleMessage(msg);
        }

        /**
         * super.dispatchMessage runs a posted Runnable or falls through to handleMessage, which
         * forwards to the wrapped handler. An Exception from either path is reported non-fatally,
         * while an Error still propagates.
         */
        @Override
        public final void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                KidsLog.reportThrowable(e, false);
            }
        }
    }

    public static void showToastResourceSafe(int stringResource) {

        // 仅在主进程弹出Toast
        if (!KidsProcessUtil.isMainProcess()) return;

        // 在主线程弹出Toast
        KidsThreadUtil.runOnMainThread(new MapLoadTask(stringResource,4));
    }

    /**
     * Swaps TN's mHandler for a SafeHandler around the original handler. On newer Android it does
     * nothing, and any reflective failure is reported rather than thrown.
     */
    public static void hookToastHandler(Toast toast) {
        // 只在7.1.1及以下需要处理
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            try {
                Object tn = toastTnField.get(toast);
                Handler preHandler = (Handler) toastHandlerField.get(tn);
                toastHandlerField.set(tn, new SafeHandler(preHandler));
            } catch (Throwable e) {
                KidsLog.reportThrowable(e, false);
            }
        }
    }
}
