/*
 * Joins two values' text; a null value on either side becomes "null".
 */
package unnamed;

public class TextJoiner {

    public static String join(Object first, Object second) {
        return String.valueOf(first) + second;
    }
}
