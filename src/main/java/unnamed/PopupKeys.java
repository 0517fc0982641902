package unnamed;

/**
 * Small shared helpers the shrinker gathered under one name (popup keys, string building). Each
 * member is written from its callers.
 */
public class PopupKeys {

    /** The window name of a popup type its caller does not name (1, 4 and 7 are named there); no other is known. */
    public static String nameOf(int popType, String fallback) {
        return fallback;
    }

    // KidsFileUtil / KidsZipUtil (gameroute's files)
    public static String concat(Object a, Object b) {
        return String.valueOf(a) + b;
    }

    /** A popup point's name with its suffix ("-关闭", "-展示"). */
    public static String appendSuffix(Object name, Object suffix) {
        return concat(name, suffix);
    }

    /** s without its last dropEnd characters, from start (a zip folder entry loses its "/"). */
    public static String formatName(int dropEnd, int start, String s) {
        return s.substring(start, Math.max(start, s.length() - dropEnd));
    }

    public static String appendAll(StringBuilder builder, Object a, Object b) {
        return builder.append(a).append(b).toString();
    }

    /** builder + middle + tail, as a bean's toString closes its last field. */
    public static String appendAndBuild(StringBuilder builder, String middle, String tail) {
        return builder.append(middle).append(tail).toString();
    }

    public static String appendAndToString(StringBuilder builder, int value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    /** Four parts joined as they stand. */
    public static String join(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /** A number between a head and a tail. */
    public static String format(int value, String head, String tail) {
        return head + value + tail;
    }

    /** Three parts joined (ManualExceptionStore's file name). */
    public static String concat(Object a, Object b, Object c) {
        return String.valueOf(a) + b + c;
    }

    /** Builder + tag + message (TimberDebugTree's process tag). */
    public static String formatTagged(StringBuilder builder, String tag, String message) {
        return builder.append(tag).append(message).toString();
    }

    public static String concat(Object a, Object b, Object c, Object d) {
        return String.valueOf(a) + b + c + d;
    }

    /** head + value + tail, e.g. "IPC type: 2 processName = ". */
    public static String wrapped(int value, String head, String tail) {
        return head + value + tail;
    }

    public static String prefixed(int value, String head) {
        return head + value;
    }

    /** A JSON object of the key/value pairs in order. */
    public static com.google.gson.JsonObject jsonOf(String k1, String v1, String k2, String v2) {
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.addProperty(k1, v1);
        json.addProperty(k2, v2);
        return json;
    }

    /** A new paint draw id when none is given (ModelPaintParam.Builder): a UUID without dashes, as ThemeHelper makes draw ids. */
    public static String defaultPaintDrawId() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }
}
