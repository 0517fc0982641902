package unnamed;

public class StringBuilders {

    public static StringBuilder from(Object start) {
        return new StringBuilder(String.valueOf(start));
    }

    /** label + a + separator + b + tail, left open for the caller to append more. */
    public static StringBuilder of(Object a, String label, String separator, Object b, String tail) {
        return new StringBuilder(label).append(a).append(separator).append(b).append(tail);
    }
}
