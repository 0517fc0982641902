/*
 * Turns throwables and the current call stack into text for logging, and logs a stack snapshot
 * through LogUtil. The throwable helpers return an empty string for null input or when formatting
 * fails.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

import unnamed.IllegalStateReporter;

public class StackTraceUtil {
    /**
     * printStackTrace writes the whole trace, causes included, into the StringWriter buffer that
     * is returned.
     */
    public static String ex2String(@Nullable final Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        try {
            final StringWriter writer = new StringWriter();
            final PrintWriter pw = new PrintWriter(writer, true);
            throwable.printStackTrace(pw);
            return writer.getBuffer().toString();
        } catch (final Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getStackTraceText() {
        return buildStackTrace();
    }

    /**
     * Returns only the message, which may be null when the throwable was built without one.
     */
    public static String getString(@Nullable final Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        try {
            return throwable.getMessage();
        } catch (final Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String buildStackTrace() {
        String stackTrace;
        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        StringBuffer sb = new StringBuffer("\n");
        // Index 0 is buildStackTrace itself, so the loop starts at 1 and the first line is
        // getStackTraceText. Each line has class and method names only, with no file or line
        // number.
        for (int i = 1; i <= stackTraceElements.length - 1; i += 1) {
            sb.append("at ").append(stackTraceElements[i].getClassName()).append(" ").append(stackTraceElements[i].getMethodName()).append("\n");
        }
        stackTrace = sb.toString();
        return stackTrace;
    }

    public static void printStack(String tag) {
        // Any exception from building or logging is printed and swallowed, so calling this never
        // throws to the caller.
        try {
            LogUtil.iP(tag, "Stack", new IllegalStateReporter(15));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void printStack() {
        printStack("");
    }
}
