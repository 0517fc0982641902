package unnamed;

/**
 * Small shared helpers the shrinker gathered under one name: size arithmetic, message building and
 * reporting. Each member is written from its callers.
 */
public class ErrorReporter {

    // KidsFileUtil / KidsZipUtil (gameroute's files)
    public static String concat(Object a, Object b) {
        return String.valueOf(a) + b;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** A time in milliseconds in the given date format (for the ad limit and fail records). */
    public static String formatTime(long time, java.text.SimpleDateFormat format) {
        return format.format(new java.util.Date(time));
    }

    /** A scaled size plus a share of the screen's extra space: round(base + extra * offset). */
    public static int computeOffset(float extra, int offset, float base) {
        return (int) Math.floor(base + extra * offset + 0.5f);
    }

    /** The message so far followed by the throwable's own message. */
    public static String appendThrowable(Throwable error, StringBuilder builder) {
        return builder.append(error.getMessage()).toString();
    }

    public static String buildErrorMessage(Throwable error, StringBuilder builder) {
        return appendThrowable(error, builder);
    }

    /** A builder that starts with the given text (the Room DAOs' IN-list queries). */
    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    /** The n-th element counted from the end (1 = the last), as the pricing-phase beans read their original price. */
    public static Object getFromEnd(int n, java.util.List<?> list) {
        return list.get(list.size() - n);
    }
}
