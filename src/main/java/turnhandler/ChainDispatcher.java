/*
 * Static dispatch entry points that take a ProtocolHandler, a URL and two strings, with one
 * variant adding a ResultCallback.
 */
package turnhandler;

public final class ChainDispatcher {

    public static void dispatch(ProtocolHandler handler, String url, String arg, String extra) {
    }

    public static void dispatchWithCallback(ProtocolHandler handler, String url, ResultCallback callback, String arg, String extra) {
    }
}
