package app.listener;

/**
 * 无返回值回调接口
 * 用于只需要成功/失败结果的回调场景
 */
public interface VoidCallback {
    /**
     * 成功回调
     */
    void onSuccess();
    
    /**
     * 失败回调
     */
    void onError();
}
