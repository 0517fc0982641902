/*
 * Normalises three error sources (an ANR tombstone, a Java Throwable and a native tombstone) into
 * a type code from BBErrorType, a title, a message and a stack text. Both tombstone paths read
 * named sections from TombstoneParser.parse. A parse failure is logged through BBCrash.logger and
 * handled as if every section were missing. Titles and messages are derived with the parsing
 * helpers of BBCrashSubmit.
 */
package com.ralbetec.jalnoren.bbcrash;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

/**
 * 封装各类错误的类型、名称、描述和栈数据。
 */
final class CrashCallbackInfo {
    public final int type;
    public final String title; // 错误标题/名称
    public final String message; // 错误描述
    public final String stackTrace; // 错误栈

    public CrashCallbackInfo(int type, String title, String message, String stackTrace) {
        this.type = type;
        // Null parts are stored as "", so callers can read each field without null checks.
        this.title = title == null ? "" : title;
        this.message = message == null ? "" : message;
        this.stackTrace = stackTrace == null ? "" : stackTrace;
    }

    /**
     * 从 ANR 的 tombstone 中提取回调信息（name/message/stacktrace）。
     */
    public static CrashCallbackInfo fromTombstone(String tombstone, String crashTime) {
        String stackTrace = null;
        // stackTrace starts null, so the parse always runs, and the stack becomes the "other
        // threads" section.
        if (TextUtils.isEmpty(stackTrace)) {
            Map<String, String> data = null;
            try {
                data = TombstoneParser.parse(tombstone, crashTime);
            }
            catch (Exception e) {
                BBCrash.logger.w("bbCrash", "CrashCallbackInfo parse tombstone failed", e);
            }
            if (data != null) {
                stackTrace = data.get("other threads");
            }
        }

        // Passing null as the stack forces the ANR-dump path. When parsing failed or the section
        // is absent, the title comes out as "ANR" and the stored stack as "".
        String name = BBCrashSubmit.extractCrashSummary(null, stackTrace);
        String message = "Application Not Responding";
        return new CrashCallbackInfo(BBErrorType.ANR.getValue(), name, message, stackTrace);
    }

    /**
     * 从异常中提取 name/message/stackTrace，并在 message 为空时回退到异常 message。
     */
    public static CrashCallbackInfo fromException(Throwable throwable) {
        String stackTrace = "";
        if (null != throwable) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            printWriter.close();

            stackTrace = stringWriter.toString();
        }

        // Example: an IllegalStateException with message "bad" prints the first line
        // "java.lang.IllegalStateException: bad", giving that class as the name and "bad" as the
        // message.
        BBCrashSubmit.ParseResult result = BBCrashSubmit.parseExceptionWithNested(stackTrace);
        String name = result.getMessageName();
        // A Throwable with a null message prints only its class name, so the parser returns that
        // as the message with no name, and the class name then fills the name as well. A null
        // Throwable leaves both empty.
        if (TextUtils.isEmpty(name) && null != throwable) {
            name = throwable.getClass().getName();
        }
        String message = result.getMessage();
        if (TextUtils.isEmpty(message) && null != throwable) {
            message = throwable.getMessage();
        }

        int errorType = BBErrorType.APP_CRASH.getValue();
        return new CrashCallbackInfo(errorType, name, message, stackTrace);
    }

    /**
     * 从 native tombstone 提取回调信息。
     */
    public static CrashCallbackInfo fromNativeTombstone(String tombstone, String crashTime) {
        String signal = null;
        String abortMessage = null;
        String backtrace = null;
        String javaStacktrace = null;
        Map<String, String> sections = null;
        try {
            sections = TombstoneParser.parse(tombstone, crashTime);
        }
        catch (Exception e) {
            BBCrash.logger.w("bbCrash", "CrashCallbackInfo parse tombstone failed", e);
        }
        if (sections != null) {
            signal = sections.get("signal");
            abortMessage = sections.get("Abort message");
            backtrace = sections.get("backtrace");
            javaStacktrace = sections.get("java stacktrace");
        }

        // A non-empty backtrace puts its first line in place of the "Abort message" section.
        String message = BBCrashSubmit.parseFirstLine(backtrace);
        if (!TextUtils.isEmpty(message)) {
            abortMessage = message;
        }

        int errorType = BBErrorType.NDK_CRASH.getValue();
        String name = TextUtils.isEmpty(signal) ? "native" : signal;
        String javaSection = "";
        if (!TextUtils.isEmpty(javaStacktrace)) {
            javaSection = "java:\n" + javaStacktrace;
        }

        // The native backtrace comes first, followed by the Java stack labelled "java:" on its own
        // line; when only one of them is present, it is used alone.
        boolean backtraceEmpty = TextUtils.isEmpty(backtrace);
        boolean javaEmpty = TextUtils.isEmpty(javaSection);
        String stackTrace;
        if (backtraceEmpty && javaEmpty) {
            stackTrace = "";
        } else if (backtraceEmpty) {
            stackTrace = javaSection;
        } else if (javaEmpty) {
            stackTrace = backtrace;
        } else {
            stackTrace = backtrace + "\n" + javaSection;
        }

        return new CrashCallbackInfo(errorType, name, abortMessage, stackTrace);
    }
}
