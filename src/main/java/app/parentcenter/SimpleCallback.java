/*
 * A single-method callback that signals completion and carries no result.
 */
package app.parentcenter;

public interface SimpleCallback {

    /**
     * 完成
     */
    void onDone();

}
