/*
 * Scope strings for inner, outer and empty, where the outer value is "out" rather than "outer";
 * the marker annotation is source-only.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ScopeConstants {

    /**
     * 内
     */
    public static final String innerValue = "inner";

    /**
     * 外
     */
    public static final String outerValue = "out";

    /**
     * 空
     */
    public static final String emptyValue = "";


    @Retention(RetentionPolicy.SOURCE)
    public @interface ScopeAnnotation {
    }


}
