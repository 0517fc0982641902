/*
 * Holds a static dispatch that takes a callback and error text and acts on neither.
 */
package billing;

public final class CallbackHelper {

    public static void dispatch(ResultCallback callback, String error) {
    }
}
