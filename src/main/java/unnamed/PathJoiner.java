/*
 * Joins parent, separator and child as text; null parts appear as "null".
 */
package unnamed;

public class PathJoiner {

    public static String joinPath(Object parent, Object separator, Object child) {
        return String.valueOf(parent) + separator + child;
    }
}
