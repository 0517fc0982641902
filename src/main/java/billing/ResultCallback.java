/*
 * Outcome callback with a completion signal and an error-message signal.
 */
package billing;

public interface ResultCallback {

    void onComplete();

    void onError(String message);
}
