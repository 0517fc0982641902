package unnamed;

public class StringTools {

    /** The text without its last trimCount characters, from start (a zip folder entry loses its '/'). */
    public static String substring(int trimCount, int start, String text) {
        return text.substring(start, text.length() - trimCount);
    }

    public static String appendAndBuild(StringBuilder builder, Object separator, Object tail) {
        return builder.append(separator).append(tail).toString();
    }
}
