/*
 * Shows toasts only while KidsAppUtil.activeCount is positive, cancelling any toast still on
 * screen. showToast posts a BannerShowRunnable, to the sub loop in debug builds and to the main
 * thread otherwise, and the handlers registered in the static block pass its text and duration to
 * showToastNow. On API 25 and below, the static block finds Toast's internal TN object and its
 * show runnable and handler by reflection. hookToast wraps these so exceptions thrown while
 * showing are logged instead of propagated. A field left null by a failed lookup just skips its
 * wrap.
 */
package com.jalnoren.color.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalnoren.color.utils.log.KidsLogUtil;
import com.jalnoren.color.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.ReflectUtils;
import com.ralbetec.jalnoren.base.BBHelper;

import java.lang.reflect.Field;

import unnamed.BannerShowRunnable;
import unnamed.HostLambda;

/**
 * 类名： KidsToastUtil
 * 功能： Toast 工具
 */
public class KidsToastUtil {
    public static Toast toast;
    public static final Field tnField;
    public static final Field handlerField;
    public static final Field showField;

    public static void showToast(int duration, final String text) {
        if (!TextUtils.isEmpty(text)) {
            // Empty text, and any text while no activity is active, is dropped without posting.
            if (KidsAppUtil.activeCount <= 0) return;
            if (BBHelper.isDebug()) {
                KidsThreadUtil.getSubLoopHandler().post(new BannerShowRunnable(text, duration, 1));
                return;
            }
            KidsThreadUtil.postToMain(new BannerShowRunnable(text, duration, 2));
        }
    }

    /**
     * 替换 Toast 内部的 Runnable 和 Handler，避免系统异常导致崩溃
     */
    public static void hookToast(Toast toast) {
        // Each wrap sits in its own try, so a failure on the show runnable still lets the handler
        // be replaced.
        if (showField != null) {
            try {
                Object tn = tnField.get(toast);
                Object showValue = showField.get(tn);
                if (showValue instanceof Runnable) {
                    showField.set(tn, new CatchRunnable((Runnable) showValue));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (handlerField != null) {
            try {
                Object tn = tnField.get(toast);
                Handler currentHandler = (Handler) handlerField.get(tn);
                // The replacement handler runs on the calling thread's Looper, catches exceptions
                // in dispatchMessage, and hands messages on to the original handler.
                handlerField.set(tn, new SafeHandler(Looper.myLooper(), currentHandler));
            } catch (Throwable e) {
                KidsLogUtil.printException(e);
            }
        }
    }

    public static class CatchRunnable implements Runnable {
        public final Runnable target;

        public CatchRunnable(Runnable target) {
            this.target = target;
        }

        @Override
        public final void run() {
            try {
                this.target.run();
            } catch (Throwable e) {
                KidsLogUtil.printException(e);
            }
        }

    }

    public static class SafeHandler extends Handler {
        public final Handler originalHandler;

        public SafeHandler(Looper looper, Handler originalHandler) {
            super(looper);
            this.originalHandler = originalHandler;
        }

        @Override
        public final void dispatchMessage(Message message) {
            try {
                super.dispatchMessage(message);
            } catch (Exception e) {
                KidsLogUtil.printException(e);
            }

        }

        @Override
        public final void handleMessage(Message message) {
            // Forwarding keeps the toast's own message handling; any exception it throws is caught
            // by dispatchMessage above.
            this.originalHandler.handleMessage(message);
        }
    }

    public static void showToastNow(int duration, final String text) {
        if (KidsAppUtil.activeCount <= 0) return;
        try {
            // Cancelling the previous toast makes quick successive calls replace each other rather
            // than queue up.
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            toast = Toast.makeText(BBModuleManager.getContext(), text, duration);
            // Hooking before show means the wrapped runnable and handler are in place from the
            // first display.
            hookToast(toast);
            toast.show();
        } catch (Exception e) {
            KidsLogUtil.printException(e);
        }
    }

    /**
     * Resolves the string through the module context, then applies the same empty and active
     * checks as showToast.
     */
    public static void showToastRes(int textId, int duration) {
        showToast(duration, BBModuleManager.getContext().getString(textId));
    }

    static {
        Field events = null;
        Field hds = null;
        Field showEvents = null;
        // Reflection is only tried on API 25 and below; on later versions all three fields stay
        // null and hookToast does nothing.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            try {
                events = ReflectUtils.getFiled(Toast.class.getName(), "mTN");
                if (events != null) {
                    events.setAccessible(true);
                    showEvents = ReflectUtils.getFiled(events.getType().getName(), "mShow");
                    if (showEvents != null) {
                        showEvents.setAccessible(true);
                    }
                    hds = ReflectUtils.getFiled(events.getType().getName(), "mHandler");
                    if (hds != null) {
                        hds.setAccessible(true);
                    }
                }
            } catch (Exception e) {
            }
        }
        showField = showEvents;
        handlerField = hds;
        tnField = events;
        // The posted toasts come back here (1 on the sub loop in debug builds, 2 on the main thread): text, duration.
        for (int which = 1; which <= 2; which++) {
            HostLambda.register(BannerShowRunnable.class, which, (from, w, args) -> {
                HostLambda task = HostLambda.current();
                // A call with any other argument count is ignored.
                if (task.args.length == 3) showToastNow((Integer) task.arg(1), (String) task.arg(0));
                return null;
            });
        }

    }

}
