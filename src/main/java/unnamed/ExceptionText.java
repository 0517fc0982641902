package unnamed;

/** Appends an exception's message to a message builder and returns the text. */
public class ExceptionText {

    public static String appendMessage(Throwable e, StringBuilder builder) {
        return builder.append(e.getMessage()).toString();
    }
}
