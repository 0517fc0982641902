/*
 * Integer modes 0 for default and 1 for alternate, plus a source-only marker annotation.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ModeConstants {

    public static final int modeDefault = 0;

    public static final int modeAlternate = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ModeAnnotation {
    }

}
