package app.widget;

/**
 * 项选择监听器
 * 用于处理列表项选择事件
 */
public interface ItemSelectListener {
    /**
     * 项选中事件
     * @param position 选中项的位置索引
     * @param item 选中项的内容
     */
    void onItemSelected(int position, String item);
}
