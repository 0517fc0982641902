/*
 * Keeps the main thread alive after selected exceptions by running the message loop inside a
 * posted task that catches them. initialize stores the ignore rules and posts a task that calls
 * Looper.loop() repeatedly. When dispatch throws a view wrong-thread exception, it is reported and
 * the loop resumes. An exception matching an IgnoreExceptionBean is dropped and the loop also
 * resumes, while anything else is rethrown to the thread's uncaught handler.
 */
package com.jalnoren.utils.crash;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalnoren.plugins.pao.BuglyPao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class LooperCrash {
    private static Set<IgnoreExceptionBean> sIgnoreExceptionBeans = new HashSet<>(0);
    /**
     * Checked before each restart of the loop; setting it false ends the task only after the
     * current loop returns or throws.
     */
    public static boolean sRunning = true;

    public static class IgnoreExceptionBean {
        final String exceptionName;
        final String exceptionMsg;
        /**
         * An empty array means every API level.
         */
        final int[] targetVersions;
        /**
         * An empty string matches any top class, since contains("") is true.
         */
        final String topStackClassName;

        public IgnoreExceptionBean(String exceptionName, String exceptionMsg) {
            this(exceptionName, exceptionMsg, new int[0]);
        }

        public IgnoreExceptionBean(String exceptionName, String exceptionMsg, @NonNull int[] targetVersions) {
            this(exceptionName, exceptionMsg, targetVersions, "");
        }

        public IgnoreExceptionBean(String exceptionName, String exceptionMsg, @NonNull int[] targetVersions, @NonNull String topStackClassName) {
            this.exceptionName = exceptionName;
            this.exceptionMsg = exceptionMsg;
            this.targetVersions = targetVersions;
            this.topStackClassName = topStackClassName;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            IgnoreExceptionBean that = (IgnoreExceptionBean) o;
            // topStackClassName is left out of equals and hashCode, so two rules that differ only
            // there count as one in a set.
            return exceptionName.equals(that.exceptionName)
                    && exceptionMsg.equals(that.exceptionMsg)
                    && Arrays.equals(targetVersions, that.targetVersions);
        }

        @Override
        public int hashCode() {
            int result = Objects.hash(exceptionName, exceptionMsg);
            return 31 * result + Arrays.hashCode(targetVersions);
        }
    }


    private static boolean containException(Exception exception) {
        String name = exception.getClass().getName();
        String msg = exception.getMessage();
        int sdkInt = Build.VERSION.SDK_INT;
        String stackTraceClassName = getTopStackClassName(exception);
        for (IgnoreExceptionBean bean : sIgnoreExceptionBeans) {
            // Example: targetVersions {27} on API 28 leaves valid false and skips the rule, while
            // an empty array is valid everywhere.
            boolean valid = bean.targetVersions.length == 0;
            if (!valid) {
                for (int targetVersion : bean.targetVersions) {
                    if (sdkInt == targetVersion) {
                        valid = true;
                        break;
                    }
                }
            }
            // The class name must match exactly and the message must contain the rule's fragment
            // (a null message never matches); an unknown top class passes.
            if (valid
                    && bean.exceptionName.equals(name)
                    && msg != null
                    && msg.contains(bean.exceptionMsg)
                    && (TextUtils.isEmpty(stackTraceClassName) || stackTraceClassName.contains(bean.topStackClassName))) return true;
        }
        return false;
    }

    @NonNull
    private static String getTopStackClassName(Exception exception) {
        try {
            // An empty stack trace throws here and yields the empty name.
            StackTraceElement stackTraceElement = exception.getStackTrace()[0];
            return stackTraceElement.getClassName();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void initialize(@NonNull Set<IgnoreExceptionBean> exceptionBeans) {
        // Wraps the given set in a read-only view; the caller's set remains the backing store.
        sIgnoreExceptionBeans = Collections.unmodifiableSet(exceptionBeans);
        new Handler(Looper.getMainLooper()).post(() -> {
            while (sRunning && !Thread.interrupted()) {
                try {
                    // A nested loop: messages dispatched here throw into the catch below, but it
                    // catches Exception only, so Errors still propagate.
                    Looper.loop();
                } catch (Exception e) {
                    if ("android.view.ViewRootImpl$CalledFromWrongThreadException".equals(e.getClass().getName())) {
                        BuglyPao.postCatchedException(e);
                        continue;
                    }
                    if (containException(e)) {
                        continue;
                    }
                    // Unhandled exceptions leave the task and reach the main thread's uncaught
                    // handler as usual.
                    throw e;
                }
            }
        });
    }

}
