package app.widget;

/**
 * 确认操作回调接口
 */
public interface ConfirmListener {
    /**
     * 确认回调
     */
    void onConfirm();
}
