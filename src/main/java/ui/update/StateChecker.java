package ui.update;

/**
 * Lets callers ask whether the dialog is shown without holding the dialog itself.
 */
public interface StateChecker {
    /**
     * 检测弹框是否显隐
     *
     * @return false:隐藏 true显示
     */
    boolean isShown();
}
