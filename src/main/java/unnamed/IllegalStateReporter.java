package unnamed;

import android.util.Log;

import androidx.core.util.Supplier;

/**
 * Reports a broken precondition to the log with a stack, and lets the caller go on. An instance
 * is the lazily built text of one ad log line, chosen by which.
 */
public class IllegalStateReporter implements Supplier<String> {
    private static final String TAG = "IllegalState";

    private final int which;

    public IllegalStateReporter(int which) {
        this.which = which;
    }

    /** The calling thread's stack, one "at <class> <method>" line per frame. */
    private static String stackText() {
        StringBuilder sb = new StringBuilder("\n");
        StackTraceElement[] elements = new Throwable().getStackTrace();
        for (int i = 1; i < elements.length; i++) {
            sb.append("at ").append(elements[i].getClassName()).append(' ').append(elements[i].getMethodName()).append('\n');
        }
        return sb.toString();
    }

    @Override
    public String get() {
        switch (which) {
            case 12:
                return "show fail: the splash mediation manager is null";
            case 13:
                return "show fail: the splash ad has no container";
            case 14:
                return "splash load timed out";
            case 15:
                return stackText();
            case 28:
                return "UnityLevelPlay native ad render failed";
            case 29:
                return "UnityLevelPlay native ad needs a video layout container";
            default:
                return "";
        }
    }

    public static void report(String message) {
        Log.e(TAG, message, new IllegalStateException(message));
    }

    public static void reportError(String message) {
        report(message);
    }
}
