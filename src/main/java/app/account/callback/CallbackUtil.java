/*
 * A final utility class declaring one static method that takes a StringCallback and a message.
 */
package app.account.callback;

public final class CallbackUtil {

    public static void reportError(StringCallback mCallback, String msg) {
    }
}
