/*
 * Callback with a single run method that takes no arguments and returns nothing.
 */
package app.galrirex;

public interface SimpleCallback {
    void run();
}
