/*
 * Dialog control: shows four texts, and sets whether the dialog can be cancelled and whether it is
 * visible.
 */
package ui.update;

/**
 * 提供控制显隐和部分数据加载显隐的接口
 */
public interface UpdateView {
    void showDialog(String content, String leftBt, String middleBt, String rightBt);

    void setCancelable(boolean flag);

    void setVisible(boolean flag);
}
