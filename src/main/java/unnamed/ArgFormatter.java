package unnamed;

/** String building the shrinker gathered under one name (language tags, shell command arguments, keys). */
public class ArgFormatter {

    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String concat(Object a, Object b, Object c, Object d) {
        return String.valueOf(a) + b + c + d;
    }

    public static String appendAll(StringBuilder builder, Object a, Object b, Object c, Object d) {
        return builder.append(a).append(b).append(c).append(d).toString();
    }

    /** A builder already holding prefix + key + suffix, for the caller to go on appending. */
    public static StringBuilder format(Object prefix, Object key, Object suffix) {
        return new StringBuilder().append(prefix).append(key).append(suffix);
    }

    public static StringBuilder concatArgs(Object prefix, Object key, Object suffix) {
        return format(prefix, key, suffix);
    }

    /** id + separator + size, e.g. a brush key "pen_12". */
    public static String formatKey(int size, String id, String separator) {
        return id + separator + size;
    }
}
