/*
 * Integer alignment options 0, 1 and 2, plus a marker annotation retained only in source code.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AlignConstants {

    public static final int optionZero = 0;

    public static final int optionOne = 1;

    public static final int optionTwo = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface AlignAnnotation {
    }

}
