/*
 * Turns raw crash text into short summaries and starts uploads. extractCrashSummary uses
 * firstAppStackFrame and firstStackFrame to pick one representative "at" frame from a Java stack
 * or an ANR dump, preferring frames outside framework and runtime packages. The parseException
 * methods and parseFirstLine split the first line of a stack trace, and parseKeyValueLines turns
 * "key: value" lines into a JSON string. submitErrorData schedules ErrorDataUploadTask on the
 * RxJava io scheduler only when BBCrash is initialized, the process is the main one, and the
 * submitting flag is won. PendingException is an immutable record of one collected error.
 */
package com.ralbetec.jalnoren.bbcrash;

import android.text.TextUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 处理错误数据的解析与提交。
 */
public class BBCrashSubmit {

    // 类加载时记录的时间。
    public static final Date startTime = new Date();

    // 防止重复提交的标记。
    public static final AtomicBoolean submitting = new AtomicBoolean(false);

    /**
     * 从异常栈或 ANR trace 中提取摘要：优先取应用自身的栈帧，其次取主线程中的栈帧，都没有时返回 "ANR"。
     */
    public static String extractCrashSummary(String stackTrace, String anrTrace) {
        // A frame from the stack trace itself wins. Otherwise the search falls back through the
        // main thread's block of the ANR dump, then the whole dump, and finally the literal "ANR".
        String expId = firstAppStackFrame(stackTrace);
        if (!TextUtils.isEmpty(expId)) return expId;

        String mainThread = "";
        if (!TextUtils.isEmpty(anrTrace)) {
            // Collects the main thread's section. It opens at a trimmed header line that starts
            // with "main" in quotes and contains " tid=1 ". It closes at the next header made of a
            // quoted name followed by " prio=" and " tid=", such as the line for a second thread.
            // Lines are stored trimmed, and without such a header the block stays empty.
            String[] lines = anrTrace.split("\\n");
            StringBuilder mainBlock = new StringBuilder();
            boolean inMain = false;
            for (String line : lines) {
                String t = line.trim();
                if (!inMain) {
                    if (t.startsWith("\"main\" ") && t.contains(" tid=1 ")) {
                        inMain = true;
                        mainBlock.append(t).append('\n');
                    }
                    continue;
                }
                if (t.startsWith("\"") && t.contains("\" prio=") && t.contains(" tid=")) break;
                mainBlock.append(t).append('\n');
            }
            mainThread = mainBlock.toString();
        }

        // Order of the search: app frame in the main block, any frame in the main block, app frame
        // anywhere in the dump, any frame anywhere. With null inputs every step yields "" and the
        // result is "ANR".
        expId = firstAppStackFrame(mainThread);
        if (!TextUtils.isEmpty(expId)) return expId;
        expId = firstStackFrame(mainThread);
        if (!TextUtils.isEmpty(expId)) return expId;

        expId = firstAppStackFrame(anrTrace);
        if (!TextUtils.isEmpty(expId)) return expId;
        expId = firstStackFrame(anrTrace);
        return TextUtils.isEmpty(expId) ? "ANR" : expId;
    }

    /**
     * Returns null for null or blank text. Each line is split at its first ": ", and lines without
     * one, or starting with it, are skipped. A repeated key keeps its last value. Example: "pid:
     * 42\nabi: arm64" gives {"pid":"42","abi":"arm64"}, with values kept as strings. If building
     * the JSON throws, the raw text is returned.
     */
    public static String parseKeyValueLines(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            String[] lines = text.split("\n");
            for (String str : lines) {
                String trim = str.trim();
                if (!trim.isEmpty()) {
                    int indexOf = trim.indexOf(": ");
                    if (indexOf > 0) {
                        jSONObject.put(trim.substring(0, indexOf).trim(), trim.substring(indexOf + 2).trim());
                    }
                }
            }
            return jSONObject.toString();
        } catch (Exception e) {
            return text;
        }
    }

    public static String firstStackFrame(String stackTrace) {
        if (TextUtils.isEmpty(stackTrace)) {
            return "";
        }
        // Returns the first trimmed line starting with "at ", or "" when there is none.
        for (String line : stackTrace.split("\\n")) {
            String atLine = null != line && line.trim().startsWith("at ") ? line.trim() : "";
            if (!TextUtils.isEmpty(atLine)) {
                return atLine;
            }
        }
        return "";
    }

    public static String firstAppStackFrame(String stackTrace) {
        if (TextUtils.isEmpty(stackTrace)) {
            return "";
        }
        for (String line : stackTrace.split("\\n")) {
            String atLine = null != line && line.trim().startsWith("at ") ? line.trim() : "";
            if (TextUtils.isEmpty(atLine)) {
                continue;
            }
            // Skips frames whose class is in the listed Android, Java, Kotlin, Dalvik or other
            // runtime packages. For a stack whose top frames are in android.os.Handler, the first
            // frame of the app's own code is returned. If every frame matches a prefix, the result
            // is "".
            if (atLine.startsWith("at android.os.MessageQueue.nativePollOnce(")
                    || atLine.startsWith("at android.os.Looper.loop(")
                    || atLine.startsWith("at android.os.Looper.loopOnce(")
                    || atLine.startsWith("at android.os.Handler.dispatchMessage(")
                    || atLine.startsWith("at android.os.Handler.handleCallback(")
                    || atLine.startsWith("at android.app.ActivityThread.main(")
                    || atLine.startsWith("at java.lang.reflect.Method.invoke(")
                    || atLine.startsWith("at java.lang.reflect.Method.invoke!(")
                    || atLine.startsWith("at com.android.internal.os.")
                    || atLine.startsWith("at android.")
                    || atLine.startsWith("at java.")
                    || atLine.startsWith("at javax.")
                    || atLine.startsWith("at kotlin.")
                    || atLine.startsWith("at kotlinx.")
                    || atLine.startsWith("at dalvik.")
                    || atLine.startsWith("at libcore.")
                    || atLine.startsWith("at sun.")
                    || atLine.startsWith("at jdk.")
                    || atLine.startsWith("at com.android.")) {
                continue;
            }
            return atLine;
        }
        return "";
    }

    /**
     * 异常解析结果类，包含异常名称和异常信息
     */
    public static class ParseResult {
        /**
         * Both parse methods fill these with non-null strings, using "" when a part is missing.
         */
        public final String messageName;
        public final String message;

        public ParseResult(String messageName, String message) {
            this.messageName = messageName;
            this.message = message;
        }

        public String getMessageName() {
            return messageName;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "ParseResult{" +
                    "messageName='" + messageName + '\'' +
                    ", message='" + message + '\'' +
                    '}';
        }

        /**
         * 检查解析结果是否为空
         */
        public boolean isEmpty() {
            // True only when both parts are empty, as for null or blank input.
            return messageName.isEmpty() && message.isEmpty();
        }
    }

    /**
     * 使用正则表达式方式解析异常字符串
     * 更适用于标准格式的异常信息
     *
     * @param exceptionStr 异常字符串
     * @return 解析结果，包含messageName和message
     */
    public static ParseResult parseExceptionWithRegex(String exceptionStr) {
        // 处理 null 或空字符串
        if (exceptionStr == null || exceptionStr.trim().isEmpty()) {
            return new ParseResult("", "");
        }

        // 只处理第一行
        String firstLine = exceptionStr.split("\\n")[0].trim();

        // The name is everything before the first colon, and the message needs at least one
        // whitespace after it. "java.lang.IllegalStateException: bad" splits into the class and
        // "bad", while "Foo:bar" does not match and comes back as a message only.
        Pattern pattern = Pattern.compile("^([^:]+):\\s+(.*)$");
        Matcher matcher = pattern.matcher(firstLine);

        if (matcher.find()) {
            String messageName = matcher.group(1).trim();
            String message = matcher.group(2).trim();
            return new ParseResult(messageName, message);
        }

        return new ParseResult("", firstLine);
    }


    /**
     * 解析java exception，提取异常名称和异常信息
     * 支持嵌套异常格式，如 java.lang.NullPointerException: xxx: java.lang.NullPointerException: xxx
     *
     * @param exceptionStr 异常字符串
     * @return 解析结果，包含messageName和message
     */
    public static ParseResult parseExceptionWithNested(String exceptionStr) {
        // 处理 null 或空字符串
        if (exceptionStr == null || exceptionStr.trim().isEmpty()) {
            return new ParseResult("", "");
        }

        // 只处理第一行
        String firstLine = exceptionStr.split("\\n")[0].trim();

        // 找到第一个冒号
        int firstColonIndex = firstLine.indexOf(":");
        // No colon, or a colon at position 0, means no name: the whole first line becomes the
        // message, as for an exception printed without a message.
        if (firstColonIndex <= 0) {
            return new ParseResult("", firstLine);
        }

        // 提取第一个冒号前面的部分作为异常名称
        String messageName = firstLine.substring(0, firstColonIndex).trim();

        // 提取冒号后面的部分
        String remaining = firstLine.substring(firstColonIndex + 1).trim();

        if (remaining == null || remaining.isEmpty()) {
            return new ParseResult(messageName, "");
        }

        // 提取并剥离嵌套的异常包前缀（多个时优先取最后一个出现的包名）
        int lastIndex = -1;
        // The furthest of the four package prefixes wins, whichever it is. Example: remaining
        // "wrapped: java.lang.NullPointerException: x" has "java.lang." at 9, so the message
        // becomes "java.lang.NullPointerException: x". A prefix at index 0 leaves remaining
        // unchanged.
        for (String pkg : new String[]{"java.lang.", "android.os.", "java.io.", "java.net."}) {
            int idx = remaining.lastIndexOf(pkg);
            if (idx > lastIndex) lastIndex = idx;
        }
        String realMessage = lastIndex > 0 ? remaining.substring(lastIndex) : remaining;

        return new ParseResult(messageName, realMessage);
    }

    /**
     * 解析第一行
     *
     * @param exceptionStr 异常字符串
     * @return 解析结果字符串
     */
    public static String parseFirstLine(String exceptionStr) {
        // 处理 null 或空字符串
        if (exceptionStr == null || exceptionStr.trim().isEmpty()) {
            return "";
        }

        // 只处理第一行
        String firstLine = exceptionStr.split("\\n")[0].trim();
        return firstLine;
    }

    /**
     * 提交待上传的错误数据。
     *
     * 若当前不能提交则直接返回；通过标记避免重复提交。
     */
    public static void submitErrorData() {
        // 必须先初始化 BBCrash。
        if (!BBCrash.initialized) {
            // Calls made before initialization return without doing anything, and calls from any
            // process other than the main one also skip the upload.
            return;
        }

        // 仅当 processName 非空且与 mainProcessName 一致时提交
        if (!TextUtils.isEmpty(BBCrash.processName) && BBCrash.processName.equals(BBCrash.mainProcessName)) {
            // Only the caller that changes the flag from false to true schedules an upload; other
            // callers return while it stays true, and the flag is not reset in this method.
            if (!submitting.compareAndSet(false, true)) {
                return;
            }

            // 交给调度器异步执行
            Schedulers.io().scheduleDirect(new ErrorDataUploadTask());
        }

    }

    /**
     * PendingException 表示触发异常时收集到的信息，待处理上传。
     */
    public static class PendingException {
        public final int errorLevel;
        public final int frontendBackendStatus;
        public final int count;
        public final long appVersionCode;
        public final long useTime;
        public final long createTime;
        public final String errorModule;
        public final String appVersion;
        public final String errorTitle;
        public final String fingerPrint;
        public final String errorStatus;
        public final String traceArg;
        public final String logcat;
        public final String tracePage;
        public final String traceMemory;
        public final String traceStore;

        /**
         * The fields take the names ManualExceptionStore reads, in the order its fromJson passes them
         * (error type, foreground flag, count; version code, use time, create time; then the texts).
         */
        public PendingException(int errorLevel,
                                int frontendBackendStatus,
                                int count,
                                long appVersionCode,
                                long useTime,
                                long createTime,
                                String errorModule,
                                String appVersion,
                                String errorTitle,
                                String fingerPrint,
                                String errorStatus,
                                String traceArg,
                                String logcat,
                                String tracePage,
                                String traceMemory,
                                String traceStore) {
            this.errorLevel = errorLevel;
            this.frontendBackendStatus = frontendBackendStatus;
            this.count = count;
            this.appVersionCode = appVersionCode;
            this.useTime = useTime;
            this.createTime = createTime;
            this.errorModule = errorModule;
            this.appVersion = appVersion;
            this.errorTitle = errorTitle;
            this.fingerPrint = fingerPrint;
            this.errorStatus = errorStatus;
            this.traceArg = traceArg;
            this.logcat = logcat;
            this.tracePage = tracePage;
            this.traceMemory = traceMemory;
            this.traceStore = traceStore;
        }
    }
}
