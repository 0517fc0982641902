/*
 * Integer style modes 0 through 3, where 1 to 3 are ways one to three and 0 has no such label,
 * plus a source-only marker annotation.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StyleConstants {

    public static final int modeZero = 0;

    /**
     * 1 方式一
     */
    public static final int modeOne = 1;

    /**
     * 2 方式二
     */
    public static final int modeTwo = 2;

    /**
     * 3 方式三
     */
    public static final int modeThree = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface StyleAnnotation {
    }

}
