package app.popup;

/**
 * description ：抽屉状态
 */
public enum DrawerState {

    /**
     * 开启
     */
    Open,

    /**
     * 关闭
     */
    Close,

    /**
     * 正在打开
     */
    Opening,

    /**
     * 正在关闭
     */
    Closing,
}
