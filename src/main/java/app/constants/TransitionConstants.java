/*
 * Transition directions as strings: a default plus four directions, each named start side then end
 * side, such as left_right; the marker annotation is source-only.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TransitionConstants {

    /**
     * 默认方向
     */
    public static final String defaultDirection = "default";

    /**
     * 从左往右
     */
    public static final String leftRight = "left_right";

    /**
     * 从下往上
     */
    public static final String bottomTop = "bottom_top";

    /**
     * 从右往左
     */
    public static final String rightLeft = "right_left";

    /**
     * 从上往下
     */
    public static final String topBottom = "top_bottom";

    @Retention(RetentionPolicy.SOURCE)
    public @interface TransitionAnnotation {
    }

}
