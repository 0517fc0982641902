/*
 * A callback with one method for each outcome: confirm or cancel.
 */
package app.parentcenter;

public interface ConfirmCancelCallback {

    /**
     * 确定
     */
    void confirm();

    /**
     * 取消
     */
    void cancel();

}
