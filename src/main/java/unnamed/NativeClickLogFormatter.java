package unnamed;

/** "label + view + separator + action", the banner's click log line. */
public class NativeClickLogFormatter {

    public static String format(Object clickView, Object clickAction, String label, String separator) {
        return label + clickView + separator + clickAction;
    }
}
