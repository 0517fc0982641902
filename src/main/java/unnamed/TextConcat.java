/*
 * Joins two values' text; a null value on either side becomes "null".
 */
package unnamed;

public class TextConcat {

    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }
}
