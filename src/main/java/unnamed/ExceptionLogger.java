package unnamed;

import android.util.Log;

/** Logs a caught exception with its stack and lets the caller go on. */
public class ExceptionLogger {

    public static void report(Throwable e) {
        Log.e("ErrorReporter", String.valueOf(e), e);
    }

    public static void reportError(Throwable e) {
        report(e);
    }
}
