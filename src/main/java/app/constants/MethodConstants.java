/*
 * Two method names as strings, default and multiplication, with a marker annotation retained only
 * in source code.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MethodConstants {

    /**
     * 普通
     */
    public static final String defaultValue = "default";

    /**
     * 乘法
     */
    public static final String multiplicationValue = "multiplication";

    @Retention(RetentionPolicy.SOURCE)
    public @interface MethodAnnotation {
    }

}
