package app.popup;

/**
 * description ：弹窗类型
 */
public enum PopupType {

    /**
     * 中间弹窗
     */
    Center,

    /**
     * 底部弹窗
     */
    Bottom,

    /**
     * 依附于 View 的弹窗
     */
    AttachView,

    /**
     * 图片查看器
     */
    ImageViewer,

    /**
     * 指定位置弹窗
     */
    Position
}
