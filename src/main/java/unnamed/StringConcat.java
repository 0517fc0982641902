/*
 * Appends two values to the caller's builder and returns its whole text; the builder keeps both
 * appended values.
 */
package unnamed;

public class StringConcat {

    public static String concat(StringBuilder builder, Object first, Object second) {
        return builder.append(first).append(second).toString();
    }
}
