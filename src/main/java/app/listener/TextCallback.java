package app.listener;

/**
 * 文本回调接口
 * 用于需要返回文本结果的回调场景
 */
public interface TextCallback {
    /**
     * 成功回调
     * @param text 返回的文本
     */
    void onSuccess(String text);
    
    /**
     * 失败回调
     */
    void onError();
}
