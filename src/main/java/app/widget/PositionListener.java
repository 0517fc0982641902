package app.widget;

/**
 * 位置调整监听接口
 */
public interface PositionListener {
    /**
     * 位置变化回调
     * @param corner 位置参数
     * @param x 第一个浮点参数
     * @param y 第二个浮点参数
     */
    void onPositionChanged(int corner, float x, float y);

    /**
     * 重置回调
     */
    void onReset();
}
