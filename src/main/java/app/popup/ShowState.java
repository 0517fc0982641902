package app.popup;

/**
 * description ：弹窗状态
 */
public enum ShowState {

    /**
     * 弹窗显示
     */
    Show,

    /**
     * 正在显示
     */
    Showing,

    /**
     * 弹窗隐藏
     */
    Dismiss,

    /**
     * 正在隐藏
     */
    Dismissing;
}
