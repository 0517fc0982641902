/*
 * Logs the message as a warning under the tag "LogReporter".
 */
package unnamed;

import android.util.Log;

public class LogReporter {

    public static void report(String message) {
        Log.w("LogReporter", message);
    }
}
