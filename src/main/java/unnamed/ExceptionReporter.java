package unnamed;

import android.util.Log;

/** Logs a caught exception with its stack and lets the caller go on. */
public class ExceptionReporter {

    public static void report(Throwable e) {
        Log.e("ExceptionReporter", String.valueOf(e), e);
    }
}
