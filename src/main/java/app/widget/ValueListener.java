package app.widget;

/**
 * 值选择监听器
 * 用于处理字符串值的选择事件
 */
public interface ValueListener {
    /**
     * 值选中事件
     * @param value 选中的值
     */
    void onSelected(String value);
}
