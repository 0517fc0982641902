/*
 * Logging front end for the ad SDK. Each public i, e, iP, eP and debug call checks isDebug before
 * running its Supplier. The message is then prefixed with the caller's file, line and method, read
 * from the current stack. It is cut into chunks, and each chunk goes to the installed ILogProxy or
 * android.util.Log, and also to FileLogUtil when logInFile is set. Sub-tags are checked against
 * ignoreList before being padded into a fixed-width tag, and placement variants prepend a
 * description looked up in the platform's ad config. All state lives in static fields with no
 * locking, and writeOrderId separately stores one id in the app's files directory.
 */
package com.ralbetec.jalnoren.ad.core.internal.util.log;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Supplier;

import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BBAdPlatformHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.FileLogUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class LogUtil {

    private static final String TAG = "JalnoRenAd";
    /**
     * Base index into Thread.getStackTrace() used by formatLog; the invokeLevel passed down is
     * added to it, and each entry path sets that level to match how many helper frames sit between
     * it and formatLog.
     */
    private static final int DEFAULT_INVOKE_LEVEL = 6;
    public static boolean enableHttp;//是否开启网络日志
    /**
     * Chunk size is this limit minus the tag length. A 20-character tag such as
     * "JalnoRenAd_Track_____" leaves 1981 characters per chunk, so a 5000-character message is
     * written as 1981 + 1981 + 1038.
     */
    private static int LIMIT_LENGTH = 2001;

    private static boolean debug;
    /**
     * When set, console output goes here instead of android.util.Log; setLogProxy ignores null, so
     * once set it cannot be cleared through this class.
     */
    private static ILogProxy iLogProxy;

    /**
     * File output is reached only through public methods that already passed isDebug, so turning
     * this on while logging is off writes nothing.
     */
    private static boolean logInFile;

    /**
     * Holds raw sub-tags, before placement prefixing and padding, whose messages are dropped; only
     * the ForIgnore helpers and i_debug consult it.
     */
    private static List<String> ignoreList = new ArrayList<>();

    /**
     * enableLog overrides the debug flag: 1 forces logging on, 0 defers to setDebug, and any other
     * value such as -1 turns it off whatever debug holds.
     */
    public static boolean isDebug() {
        if (enableLog == 0) {
            return debug;
        }

        return enableLog == 1;
    }
    public static boolean isEnableHttp() {
        return enableHttp;
    }

    /**
     * Overwrites files/pay/order.txt under the app's files directory with orderId in UTF-8,
     * creating the pay directory first; an IOException is only printed, and since the stream opens
     * with append false the old contents are already gone by then.
     */
    public static void writeOrderId(String orderId) {
        //写入本地文件
        StringBuilder orderFilePath = new StringBuilder();
        orderFilePath = orderFilePath.append(BBAdPlatformHelper.getContext().getFilesDir().getAbsolutePath())
                .append(File.separator)
                .append("pay");
        File orderFile = new File(orderFilePath + File.separator + "order.txt");
        BufferedWriter bw = null;
        OutputStreamWriter osw = null;
        try {
            if (!orderFile.getParentFile().exists()) {
                orderFile.getParentFile().mkdirs();
            }
            osw = new OutputStreamWriter(new FileOutputStream(orderFile, false), "UTF-8");
            bw = new BufferedWriter(osw);
            bw.write(orderId);
            bw.flush();
            bw.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes again in case the write threw before the close inside the try; closing an
            // already closed BufferedWriter does nothing.
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //消除指定的打印日志
    public static void clearIgnoreLog(boolean showOrder) {
        // Each call appends the three names again, leaving duplicates that contains() tolerates;
        // passing true empties the list instead, so Send, Debug and Track output comes back.
        ignoreList.add("Send");
        ignoreList.add("Debug");
        ignoreList.add("Track");
        if (showOrder) {
            ignoreList.clear();
        }
    }

    public static void setDebug(boolean debug) {
        LogUtil.debug = debug;
    }

    public static void setLogInFile(boolean logInFile) {
        LogUtil.logInFile = logInFile;
    }

    public static void setLogProxy(ILogProxy iLogProxy) {
        if (iLogProxy == null) {
            return;
        }
        LogUtil.iLogProxy = iLogProxy;
    }

    /**
     * Logs under the bare TAG with no ignore check, and the Supplier runs only when logging is on,
     * so building the string costs nothing otherwise.
     */
    public static void i(Supplier<String> function) {
        if (isDebug() && function != null) {
            infoAt(function.get(), 0);
        }
    }


    /**
     * Subtracts one because this path has one frame fewer: i(Supplier) reaches formatLog with -1
     * and reads stack index 5, while i(subTag, Supplier) goes through iForIgnore and
     * infoWithTagAt, passes 0 and reads index 6, the same distance above the public method.
     */
    private static void infoAt(String message, int invokeLevel) {

        i_split(TAG, formatLog(message, invokeLevel - 1));
    }


    public static int enableLog = 0; //1:强制打开log，0：通过debug判断，其他：关闭log



    public static void e(Supplier<String> function) {
        if (isDebug() && function != null) {
            errorAt(function.get(), 0);
        }
    }

    private static void errorAt(String message, int invokeLevel) {
        e_split(TAG, formatLog(message, invokeLevel - 1));
    }

    public static void e(Supplier<String> function, Throwable throwable) {
        if (isDebug() && function != null) {
            errorWithThrowableAt(function.get(), throwable, 0);
        }
    }

    private static void errorWithThrowableAt(String message, Throwable throwable, int invokeLevel) {
        e_split(TAG, throwable, formatLog(message, invokeLevel - 1));
    }

    /**
     * The ignore check compares subTag as given, so an entry "Track" matches exactly "Track", not
     * "Track_____" or "12345_Track".
     */
    public static void i(String subTag, Supplier<String> function) {
        if (isDebug() && function != null) {
            iForIgnore(subTag, "", function.get());
        }
    }

    public static void e(String tag, Supplier<String> function) {
        if (isDebug() && function != null) {
            eForIgnore(tag,"",function.get(), 0);
        }
    }

    /**
     * The ignore check runs before the placement id is prefixed, so one ignoreList entry covers a
     * sub-tag for every placement; the prefixed tag then goes through getTag, which keeps only 10
     * characters after the first underscore.
     */
    private static void eForIgnore(String tag, String placementId, String message, int invokeLevel) {
        if (ignoreList.contains(tag)) {
            return;
        }
        if (!TextUtils.isEmpty(placementId)) {
            tag = placementId + "_" + tag;
        }
        e_split(getTag(tag), formatLog(message, invokeLevel - 1));
    }

    private static void eForIgnore(String tag, String placementId, String message, Throwable throwable, int invokeLevel) {
        if (ignoreList.contains(tag)) {
            return;
        }
        if (!TextUtils.isEmpty(placementId)) {
            tag = placementId + "_" + tag;
        }
        e_split(getTag(tag), throwable, formatLog(message, invokeLevel - 1));
    }

    public static void i(String subTag, Supplier<String> function, int invokeLevel) {
        if (isDebug() && function != null) {
            infoWithTagAt(subTag, function.get(), invokeLevel - 1);
        }
    }

    public static void e(String tag, Supplier<String> function, int invokeLevel) {
        if (isDebug() && function != null) {
            eForIgnore(tag, "",function.get(),invokeLevel);
        }
    }

    /**
     * The placement id doubles as the sub-tag, so the id itself is checked against ignoreList, and
     * id "123" yields the tag "JalnoRenAd_123_123___".
     */
    public static void iP(String placementId, Supplier<String> function) {
        if (isDebug() && function != null) {
            iForIgnore(placementId, placementId, getPlacementIdMessage(placementId) + function.get());
        }
    }

    public static void iP(String placementId, String subTag, Supplier<String> function) {
        if (isDebug() && function != null) {
            iForIgnore(subTag, placementId, getPlacementIdMessage(placementId) + function.get());
        }
    }

    public static void iP(String placementId, String subTag, Supplier<String> function, int invokeLevel) {
        // This overload adds the placement prefix before getTag and never consults the ignore
        // list. getTag keeps 10 characters, so placement "12345" with "Load" gives
        // "JalnoRenAd_12345_Load", and a longer placement id pushes the sub-tag out.
        if (!TextUtils.isEmpty(placementId)) {
            subTag = placementId + "_" + subTag;
        }
        if (isDebug() && function != null) {
            infoWithTagAt(subTag, getPlacementIdMessage(placementId) + function.get(), invokeLevel - 1);
        }
    }

    /**
     * Logs under the bare TAG with the placement only in the message text, and no ignore check
     * applies.
     */
    public static void eP(String placementId, Supplier<String> function) {
        if (isDebug() && function != null) {
            errorAt(getPlacementIdMessage(placementId) + function.get(), 0);
        }
    }

    public static void eP(String placementId, String subTag, Supplier<String> function) {
        if (isDebug() && function != null) {
            eForIgnore(subTag, placementId, getPlacementIdMessage(placementId) + function.get(), 0);
        }
    }

    public static void eP(String placementId, String subTag, Supplier<String> function, int depth) {
        if (isDebug() && function != null) {
            eForIgnore(subTag, placementId, getPlacementIdMessage(placementId) + function.get(), depth);
        }
    }

    public static void eP(String placementId, Supplier<String> function, Throwable throwable) {
        if (isDebug() && function != null) {
            errorWithThrowableAt(getPlacementIdMessage(placementId) + function.get(), throwable, 0);
        }
    }

    public static void eP(String placementId, String subTag, Supplier<String> function, Throwable throwable) {
        if (isDebug() && function != null) {
            eForIgnore(subTag, placementId,getPlacementIdMessage(placementId) + function.get(), throwable, 0);
        }
    }

    /**
     * Each chunk is LIMIT_LENGTH minus the tag length characters; with the bare 10-character TAG
     * that is 1991, so 4000 characters go out as 1991 + 1991 + 18. An empty message still produces
     * one empty write.
     */
    private static void e_split(String tag, String message) {
        int LIMIT_LENGTH2 = LIMIT_LENGTH - tag.length();
        while (message.length() > LIMIT_LENGTH2) {
            String logContent2 = message.substring(0, LIMIT_LENGTH2);
            writeError(tag, logContent2);
            message = message.substring(LIMIT_LENGTH2);
        }
        writeError(tag, message);
    }

    /**
     * The throwable is passed with every chunk, so a message longer than one chunk repeats the
     * full stack trace once per chunk.
     */
    private static void e_split(String tag, Throwable throwable, String message) {
        int LIMIT_LENGTH2 = LIMIT_LENGTH - tag.length();
        while (message.length() > LIMIT_LENGTH2) {
            String logContent2 = message.substring(0, LIMIT_LENGTH2);
            writeErrorWithThrowable(tag, throwable, logContent2);
            message = message.substring(LIMIT_LENGTH2);
        }
        writeErrorWithThrowable(tag, throwable, message);
    }


    private static void writeErrorWithThrowable(String tag, Throwable throwable, String logContent) {

        // The proxy receives the trace as text after a space, left empty if building it throws;
        // without a proxy, android.util.Log formats the throwable itself.
        if (isDebug()) {
            if (iLogProxy != null) {
                String stackTraceString = "";
                try {
                    stackTraceString = getStackTraceString(throwable);
                } catch (Exception e) {
                }
                iLogProxy.printLog(Log.ERROR, tag, logContent + " " + stackTraceString);
            } else {
                Log.e(tag, logContent, throwable);
            }
        }
        // The file gets the text form of the trace, so an UnknownHostException anywhere in the
        // cause chain leaves only the message and a trailing space.
        if (logInFile) {
            FileLogUtil.writeLogToFile(tag, logContent + " " + getStackTraceString(throwable));
        }
    }

    /**
     * Prefixes the placement only after the ignore check and passes level 0, which with the extra
     * iForIgnore frame makes formatLog read stack index 6.
     */
    private static void iForIgnore(String tag, String placementId, String message) {
        if (ignoreList.contains(tag)) {
            return;
        }
        if (!TextUtils.isEmpty(placementId)) {
            tag = placementId + "_" + tag;
        }

        infoWithTagAt(tag, message, 0);
    }

    private static void writeError(String tag, String logContent) {
        if (isDebug()) {
            if (iLogProxy != null) {
                iLogProxy.printLog(Log.ERROR, tag, logContent);
            } else {
                Log.e(tag, logContent);
            }
        }
        if (logInFile) {
            FileLogUtil.writeLogToFile(tag, logContent);
        }
    }

    /**
     * Builds "(File.java:line)#method ", pads it with formatStr and puts it before message,
     * reading stack index DEFAULT_INVOKE_LEVEL + invokeLevel; a null or too short stack array, or
     * any exception, falls back to the bare message.
     */
    private static String formatLog(String message, int invokeLevel) {
        StringBuilder logBuDDer = null;
        try {
            final StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            if (elements == null) {
                return message;
            }
            if (elements.length < (DEFAULT_INVOKE_LEVEL + invokeLevel)) {
                return message;
            }
            String invokeClsFn = elements[DEFAULT_INVOKE_LEVEL + invokeLevel].getFileName();
            String method = elements[DEFAULT_INVOKE_LEVEL + invokeLevel].getMethodName();
            int line = elements[DEFAULT_INVOKE_LEVEL + invokeLevel].getLineNumber();
            logBuDDer = new StringBuilder();
            logBuDDer.append("(").append(invokeClsFn).append(":").append(line).append(")").append("#").append(method).append(" ");
            return formatStr(logBuDDer.toString(), 50, 70) + message;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (logBuDDer != null) {
                logBuDDer.setLength(0);
            }
        }

        return message;
    }

    /**
     * Pads with spaces or truncates: the 18-byte prefix "(Ad.java:12)#load " gets 32 spaces to
     * reach 50, a 60-byte one gets 10 to reach 70, and anything over 70 is cut. A null value
     * becomes 50 spaces.
     */
    public static String formatStr(String value, int minLength, int maxLength) {

        int length;
        String strValue;
        String spaceStr = "";
        if (value == null) {
            strValue = "";
        } else {
            strValue = value;
        }
        // Length is counted in bytes of the default charset, so non-ASCII characters count more
        // than once, while the final truncation counts characters.
        length = strValue.getBytes().length;

        if (length == minLength || length == maxLength) {
            return strValue;
        }
        if (length < minLength) {
            for (int i = 0; i < minLength - length; i++) {
                spaceStr = spaceStr + " ";
            }
            return strValue + spaceStr;
        }
        if (length < maxLength) {
            for (int i = 0; i < maxLength - length; i++) {
                spaceStr = spaceStr + " ";
            }
            return strValue + spaceStr;
        }

        return strValue.substring(0, maxLength);
    }

    /**
     * Passes invokeLevel unchanged, since callers reaching it either sit one frame deeper than the
     * infoAt path or have already subtracted one.
     */
    private static void infoWithTagAt(String tag, String message, int invokeLevel) {
        i_split(getTag(tag), formatLog(message, invokeLevel));
    }


    /**
     * Uses the fixed sub-tag "Debug", so the default entries from clearIgnoreLog(false) silence
     * both i_debug and iP_debug.
     */
    private static void i_debug(String logContent) {
        if (ignoreList.contains("Debug")) {
            return;
        }
        infoWithTagAt("Debug",logContent,0);
    }

    public static void i_debug(Supplier<String> function) {
        if (isDebug() && function != null) {
            i_debug(function.get());
        }
    }

    private static void writeInfo(String tag, String logContent) {
        if (isDebug()) {
            if (iLogProxy != null) {
                iLogProxy.printLog(Log.INFO, tag, logContent);
            } else {
                Log.i(tag, logContent);
            }
        }
        if (logInFile) {
            FileLogUtil.writeLogToFile(tag, logContent);
        }
    }

    public static void iP_debug(String placementId, Supplier<String> function) {
        if (isDebug() && function != null) {
            i_debug(getPlacementIdMessage(placementId) + function.get());
        }
    }

    /**
     * Uses the same chunking as e_split; proxy, console and file each receive the pieces, not the
     * whole message.
     */
    private static void i_split(String tag, String message) {
        int LIMIT_LENGTH2 = LIMIT_LENGTH - tag.length();
        while (message.length() > LIMIT_LENGTH2) {
            String logContent2 = message.substring(0, LIMIT_LENGTH2);
            writeInfo(tag, logContent2);
            message = message.substring(LIMIT_LENGTH2);
        }
        writeInfo(tag, message);
    }

    @NonNull
    private static String getTag(String subTag) {
        // Sub-tags are padded with '_' or cut to exactly 10 characters so that tags line up.
        // "Track" becomes "JalnoRenAd_Track_____" and "LoadingReward" becomes
        // "JalnoRenAd_LoadingRew". An empty sub-tag gives the bare "JalnoRenAd".
        String tag = "JalnoRenAd";
        if (!TextUtils.isEmpty(subTag)) {
            int len = subTag.length();
            if (len > 10) {
                subTag = subTag.substring(0, 10);
            } else {
                subTag = padRight(subTag,10,'_');
            }
            return tag + "_" + subTag;
        }
        return tag;
    }

    /**
     * Appends filledChar until s has n characters; a longer string comes back unchanged, which is
     * why getTag truncates long sub-tags itself.
     */
    public static String padRight(String s, int n, char filledChar) {
        while (s.length() < n) {
            s += filledChar;
        }
        return s;
    }

    /**
     * Walks the cause chain first and returns an empty string if any link is an
     * UnknownHostException; otherwise it renders the full printStackTrace output of tr, causes
     * included.
     */
    private static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }

        Throwable throwable = tr;
        try {
            while (throwable != null) {

                if (throwable instanceof UnknownHostException) {
                    return "";
                }
                throwable = throwable.getCause();
            }
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);

            tr.printStackTrace(pw);
            pw.flush();
            return sw.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Looks up the description in the ad config for each non-empty id and returns
     * "PlacementId:<id> <desc>," to lead the message; a null or empty id adds nothing.
     */
    private static String getPlacementIdMessage(String placementId) {
        if (!TextUtils.isEmpty(placementId)) {
            String desc = BBAdPlatform.getInstance().getAdConfig().getPlacementDesc(placementId);
            return "PlacementId:" + placementId + " " + desc + ",";
        } else {
            return "";
        }
    }
}
