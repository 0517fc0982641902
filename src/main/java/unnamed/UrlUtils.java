/*
 * Joins base and path, dropping or adding a slash so exactly one sits between them.
 */
package unnamed;

public class UrlUtils {

    /** base + path with exactly one '/' between. */
    public static String join(String base, String path) {
        if (base == null) base = "";
        if (base.endsWith("/") && path.startsWith("/")) return base + path.substring(1);
        // An empty or null base gets no slash: join(null, "a") gives "a".
        if (!base.isEmpty() && !base.endsWith("/") && !path.startsWith("/")) return base + "/" + path;
        return base + path;
    }
}
