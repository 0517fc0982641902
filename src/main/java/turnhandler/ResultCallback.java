/*
 * A single-method callback that delivers a single boolean outcome.
 */
package turnhandler;

/**
 * 返回回调
 */
public interface ResultCallback {

    void onResult(boolean result);
}
