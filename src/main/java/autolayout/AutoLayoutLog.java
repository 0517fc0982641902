/*
 * Static logging wrapper over android.util.Log, gated by one shared enabled flag that starts as
 * true. Every output method drops null or empty messages before calling Log. The Message variants
 * send to the fixed TAG, and logLong splits long text into consecutive debug lines. Callers can
 * switch all output off at once through setEnabled, which affects every later call in the process.
 */
package autolayout;

import android.text.TextUtils;
import android.util.Log;

/**
 * @Description 日志打印类
 */
public class AutoLayoutLog {

    public static final String TAG = "auto_layout_tag";

    /**
     * Throws so that even a reflective call cannot create an instance.
     */
    private  AutoLayoutLog() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    /**
     * 是否开启LOG
     */
    private static boolean enabled = true;

    /**
     * 打印错误类型信息
     *
     * @param tag     标签
     * @param message 信息
     */
    public static void logError(String tag, String message) {
        if (enabled && !TextUtils.isEmpty(message)) {
            Log.e(tag, message);
        }
    }

    /**
     * 打印调试类型信息
     *
     * @param tag     标签
     * @param message 信息
     */
    public static void logDebug(String tag, String message) {
        if (enabled && !TextUtils.isEmpty(message)) {
            Log.d(tag, message);
        }
    }

    public static void logLong(String tag, String message) {
        if(!enabled || TextUtils.isEmpty(message)){
            return;
        }
        // Trimming first keeps leading and trailing whitespace out of the chunks, and a message of
        // only spaces ends up empty, so the loop prints nothing.
        message = message.trim();
        int index = 0;
        // Chunk size in characters: for an 8000-character message, the loop prints [0,3500),
        // [3500,7000) and [7000,8000), which is three Log.d calls.
        int maxLength = 3500;

        while (index < message.length()) {
            String sub;
            // The last chunk takes whatever remains, so substring never reaches past the end.
            if (message.length() <= index + maxLength) {
                sub = message.substring(index);
            } else {
                sub = message.substring(index, index + maxLength);
            }
            index += maxLength;
            // Each chunk is trimmed again, so whitespace that falls on a chunk boundary is dropped
            // from the output.
            Log.d(tag, sub.trim());
        }
    }

    public static void logErrorCode(int errorCode, String reason) {
        AutoLayoutLog.logError(TAG, "error code : " + errorCode + "     reason："
                + reason);
    }

    /**
     * 输出错误信息
     *
     * @param message 输出信息
     */
    public static void logErrorMessage(String message) {
        AutoLayoutLog.logError(TAG, message);
    }

    public static void logDebugMessage(String message) {
        AutoLayoutLog.logDebug(TAG, message);
    }

    public static void logLongMessage(String message) {
        AutoLayoutLog.logLong(TAG, message);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        AutoLayoutLog.enabled = enabled;
    }
}
