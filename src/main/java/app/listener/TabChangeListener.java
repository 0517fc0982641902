package app.listener;

/**
 * Tab 切换监听器
 * 用于监听 Tab 页面的切换事件
 */
public interface TabChangeListener {
    /**
     * 切换到指定的 Tab 页面
     * @param index Tab 索引
     */
    void changeTab(int index);

}
