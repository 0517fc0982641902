package unnamed;

import android.util.Log;

/** Reports a broken precondition to the log with a stack, and lets the caller go on. */
public class IllegalStateReporter {
    private static final String TAG = "IllegalState";

    public static void report(String message) {
        Log.e(TAG, message, new IllegalStateException(message));
    }

    public static void reportError(String message) {
        report(message);
    }
}
