/*
 * Shows one toast at a time from KidsThreadUtil's sub handler, cancelling the previous toast
 * before each new one, and drops empty messages or requests made while the process is not reported
 * in the foreground. On API 24–25 the static block finds Toast's internal TN object with its show
 * runnable and handler by reflection, and hook wraps them so an exception thrown while showing is
 * logged instead of propagating. Show and cancel requests go through the same handler, so they run
 * in the order they were made.
 */
package com.jalnoren.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.ReflectUtils;

import java.lang.reflect.Field;

/**
 * <pre>
 *     desc   : Toast 弹窗工具类
 * </pre>
 */
public class KidsToastUtil {
    /**
     * Last toast shown; read and replaced only inside tasks posted to the sub handler.
     */
    private static        Toast mToast ;

    /**
     * dispatchMessage catches any Exception from handling; handleMessage forwards to TN's original
     * handler.
     */
    private static class SafeHandler extends Handler {

        private final Handler mOriginImpl ;

        SafeHandler(Looper looper, Handler origin) {
            super(looper);
            mOriginImpl = origin;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                KidsLogUtil.printStackTrace(e);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            mOriginImpl.handleMessage(msg);
        }
    }

    /**
     * Stay null outside API 24–25 or when a lookup fails; hook checks each before use.
     */
    private static Field sField_TN;
    private static Field sField_TN_Handler;
    private static Field sField_TN_mShow;

    static {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            try {
                sField_TN = ReflectUtils.getFiled(Toast.class.getName(), "mTN");
                if (sField_TN != null) {
                    sField_TN.setAccessible(true);
                    sField_TN_mShow = ReflectUtils.getFiled(sField_TN.getType().getName(), "mShow");
                    if (sField_TN_mShow != null) {
                        sField_TN_mShow.setAccessible(true);
                    }
                    sField_TN_Handler = ReflectUtils.getFiled(sField_TN.getType().getName(), "mHandler");
                    if (sField_TN_Handler != null) {
                        sField_TN_Handler.setAccessible(true);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Catches any Throwable, including Errors, from the wrapped show runnable.
     */
    private static class CatchRunnable implements Runnable {
        private final Runnable targetRunnable;

        private CatchRunnable(Runnable targetRunnable) {
            this.targetRunnable = targetRunnable;
        }



        @Override
        public void run() {
            try {
                targetRunnable.run();
            } catch (Throwable e) {
                KidsLogUtil.printStackTrace(e);
            }
        }
    }

    /**
     * 仅针对 Android 7.x 处理，捕获 Toast 显示时的异常
     *
     * @param t Toast
     */
    private static void hook(Toast t) {
        if (sField_TN_mShow != null) {
            try {
                Object TN = sField_TN.get(t);
                Object mShow = sField_TN_mShow.get(TN);
                if (mShow instanceof Runnable) {
                    sField_TN_mShow.set(TN, new CatchRunnable((Runnable) mShow));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (sField_TN_Handler != null) {
            try {
                Object TN = sField_TN.get(t);
                Handler mHandler = (Handler) sField_TN_Handler.get(TN);
                // Looper.myLooper() is the looper of the thread running realShowToast, which is
                // the sub handler's thread.
                sField_TN_Handler.set(TN, new SafeHandler(Looper.myLooper(), mHandler));
            } catch (Throwable e) {
                KidsLogUtil.printStackTrace(e);
            }
        }
    }

    /**
     * 是否启用在线程中显示，默认 true
     */
    private static boolean enableThreadToast() {
        // Always true, so show and cancel both go to the sub handler and the executeMain branches
        // do not run.
        return true;
    }


    public static void cancelToast() {
        if (enableThreadToast()) {
            KidsThreadUtil.getSubHandler().post(() -> realCancelToast());
        } else {
            KidsThreadUtil.executeMain(() -> realCancelToast());
        }
    }

    private static void realCancelToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    private static void realShowToast(String msg, int duration) {
        // Checked again when the post runs, since the process may have left the foreground after
        // showToast queued it.
        if (!KidsAppUtil.isProcessOnForeground()) {
            return;
        }

        try {
            // Cancelling first makes a new toast replace the current one rather than queue behind
            // it.
            if (mToast != null) {
                mToast.cancel();
                mToast = null;
            }
            mToast = Toast.makeText(BBModuleManager.getContext(), msg, duration);

            // Hooked before show so the wrappers are in place when TN shows the view; outside API
            // 24–25 this does nothing.
            KidsToastUtil.hook(mToast);

            mToast.show();
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
    }

    public static void showToast(@StringRes int stringId, int duration) {
        // Resolves the string on the caller's thread; an unknown id throws
        // Resources.NotFoundException here.
        showToast(BBModuleManager.getContext().getString(stringId),
                duration);
    }

    public  static void debugToast(String msg) {
        // Only when AppUtil reports debug mode, with a debug prefix added.
        if (AppUtil.getDefault().isDebug()) {
            toastShort("debug模式:" + msg);
        }
    }

    public static void toastLong(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    public static void toastShort(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void toastLong(@StringRes int stringId) {
        showToast(stringId, Toast.LENGTH_LONG);
    }

    public static void toastShort(@StringRes int stringId) {
        showToast(stringId, Toast.LENGTH_SHORT);
    }

    public static void showToast(final String msg, final int duration) {
        // Null or empty text is dropped before anything is posted.
        if (TextUtils.isEmpty(msg) || !KidsAppUtil.currentProcessForeground()) {
            return;
        }
        if (enableThreadToast()) {
            KidsThreadUtil.getSubHandler().post(() -> {
                realShowToast(msg, duration);
            });
        } else {
            KidsThreadUtil.executeMain(() -> {
                realShowToast(msg, duration);
            });
        }
    }
}
