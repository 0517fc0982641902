/*
 * Contract for handling a protocol URL, with one variant that reports a boolean result.
 */
package turnhandler;

public interface ProtocolHandler {
    void handleProtocol(String url, String arg, String extra);

    void handleProtocolWithCallback(String url, ResultCallback callback, String arg, String extra);
}
