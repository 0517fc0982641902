/*
 * Every public method here ends in print, which writes one logcat line only while the show flag is
 * on and puts the default tag in place of a null tag. The level methods take an object, printed
 * through String.valueOf, or a message with format arguments; their no-argument forms print the
 * word execute. json reformats JSON text before printing, xml prints its text unchanged, and file
 * writes to disk and then logs the outcome through print.
 */
package app.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;

/**
 * Static logger behind LogDelegateImpl: writes to logcat under a default or given tag while
 * showing is on (it is on until showLog(false)); json() pretty-prints, file() saves data as text.
 */
public final class LogPrinter {
    private static final String DEFAULT_TAG = "LogPrinter";
    /**
     * Volatile so that a showLog call on one thread is seen by print on any other thread without
     * locking.
     */
    private static volatile boolean show = true;

    public static void showLog(boolean isShow) {
        show = isShow;
    }

    public static void printLog(boolean isErrorMode, String msg) {
        print(isErrorMode ? Log.ERROR : Log.DEBUG, DEFAULT_TAG, msg);
    }

    private static void print(int priority, String tag, Object msg) {
        if (show) {
            // String.valueOf turns a null message into the text null instead of failing.
            Log.println(priority, tag == null ? DEFAULT_TAG : tag, String.valueOf(msg));
        }
    }

    private static String format(String message, Object... args) {
        // Formats only when arguments are given: d("x=%d", 5) prints x=5, while d("100%") with no
        // arguments prints 100% as it is rather than being parsed as a format.
        return args == null || args.length == 0 ? message : String.format(message, args);
    }

    public static void d() {
        print(Log.DEBUG, DEFAULT_TAG, "execute");
    }

    public static void d(Object object) {
        print(Log.DEBUG, DEFAULT_TAG, object);
    }

    public static void d(String message, Object... args) {
        print(Log.DEBUG, DEFAULT_TAG, format(message, args));
    }

    public static void e() {
        print(Log.ERROR, DEFAULT_TAG, "execute");
    }

    public static void e(Object object) {
        print(Log.ERROR, DEFAULT_TAG, object);
    }

    public static void e(String message, Object... args) {
        print(Log.ERROR, DEFAULT_TAG, format(message, args));
    }

    public static void i() {
        print(Log.INFO, DEFAULT_TAG, "execute");
    }

    public static void i(Object object) {
        print(Log.INFO, DEFAULT_TAG, object);
    }

    public static void i(String message, Object... args) {
        print(Log.INFO, DEFAULT_TAG, format(message, args));
    }

    public static void v() {
        print(Log.VERBOSE, DEFAULT_TAG, "execute");
    }

    public static void v(Object object) {
        print(Log.VERBOSE, DEFAULT_TAG, object);
    }

    public static void v(String message, Object... args) {
        print(Log.VERBOSE, DEFAULT_TAG, format(message, args));
    }

    public static void w() {
        print(Log.WARN, DEFAULT_TAG, "execute");
    }

    public static void w(Object object) {
        print(Log.WARN, DEFAULT_TAG, object);
    }

    public static void w(String message, Object... args) {
        print(Log.WARN, DEFAULT_TAG, format(message, args));
    }

    public static void json(String json) {
        json(json, DEFAULT_TAG);
    }

    public static void json(String json, String tag) {
        String text = json;
        try {
            // A null or blank input matches neither branch and text stays as it came, so a null
            // input is printed as the text null.
            String trimmed = json == null ? "" : json.trim();
            if (trimmed.startsWith("{")) {
                // Indents by 4 spaces; if parsing throws, the catch keeps the original text, so
                // the line is still logged.
                text = new JSONObject(trimmed).toString(4);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(4);
            }
        } catch (Exception ignored) {
            // not JSON: printed as it is
        }
        print(Log.DEBUG, tag, text);
    }

    public static void xml(String xml) {
        xml(xml, DEFAULT_TAG);
    }

    public static void xml(String xml, String tag) {
        print(Log.DEBUG, tag, xml);
    }

    public static void file(File targetDirectory, Object data) {
        file(DEFAULT_TAG, targetDirectory, data);
    }

    public static void file(String tag, File targetDirectory, Object data) {
        // Each call gets its own file named by the current time in milliseconds, such as
        // log_<millis>.txt.
        file(tag, targetDirectory, "log_" + System.currentTimeMillis() + ".txt", data);
    }

    /** Saves data's text as fileName in targetDirectory and logs where it went. */
    public static void file(String tag, File targetDirectory, String fileName, Object data) {
        if (targetDirectory == null) {
            return;
        }
        // The result of mkdirs is not checked; if the directory is still missing, the FileWriter
        // constructor throws and the catch logs the failure.
        targetDirectory.mkdirs();
        File file = new File(targetDirectory, fileName);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(String.valueOf(data));
            print(Log.DEBUG, tag, "save log to " + file.getAbsolutePath());
        } catch (Exception e) {
            print(Log.ERROR, tag, "save log failed: " + e);
        }
    }
}
