/*
 * Label strings for new, recommended, hot and serial, a source-only marker annotation, and a
 * label-to-code mapping.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LabelConstants {

    /**
     * 新
     */
    public static final String labelNew = "新";

    /**
     * 推荐
     */
    public static final String labelRecommend = "荐";

    /**
     * 热
     */
    public static final String labelHot = "热";

    /**
     * 连载
     */
    public static final String labelSerial = "连载";

    @Retention(RetentionPolicy.SOURCE)
    public @interface LabelAnnotation {
    }

    /**
     * Checks 新, 热 and 荐 in that order, giving 1, 2 and 3; any other title, including labelSerial's
     * 连载, gives 0, and a null title throws NullPointerException.
     */
    public static int labelToCode(String labelTitle) {
        if (labelTitle.equalsIgnoreCase("新")) {
            return 1;
        } else if (labelTitle.equalsIgnoreCase("热")) {
            return 2;
        } else if (labelTitle.equalsIgnoreCase("荐")) {
            return 3;
        } else {
            return 0;
        }
    }

}
