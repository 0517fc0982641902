/*
 * A callback with no arguments that signals some work has completed.
 */
package turnhandler;

public interface SimpleCallback {
    void onDone();
}
