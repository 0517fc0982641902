package app.callback;

/**
 * 结果回调接口
 * 用于统一处理操作成功或失败的回调
 */
public interface ResultCallback {
    /**
     * 操作成功回调
     */
    void onSuccess();
    
    /**
     * 操作失败回调
     */
    void onFail();
}
