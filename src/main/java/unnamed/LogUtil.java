/*
 * Logs the message as an error; String.valueOf turns null into "null".
 */
package unnamed;

import android.util.Log;

public class LogUtil {

    public static void error(String message) {
        Log.e("LogUtil", String.valueOf(message));
    }
}
