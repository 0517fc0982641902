package app.widget;

/**
 * 动作监听器
 * 用于处理无参数的动作事件
 */
public interface ActionListener {
    /**
     * 动作执行回调
     */
    void onAction();
}
