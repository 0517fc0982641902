/*
 * Starts a StringBuilder from any value's text; a null start becomes "null" through
 * String.valueOf.
 */
package unnamed;

public class StringBuilderHelper {

    public static StringBuilder newBuilder(Object start) {
        return new StringBuilder(String.valueOf(start));
    }
}
