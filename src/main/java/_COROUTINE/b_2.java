package _COROUTINE;

import org.jetbrains.annotations.NotNull;

public final class b_2 {
    @NotNull
    private final static String do__2 = "_COROUTINE";

    public static final StackTraceElement do__2(
            Throwable throwable,
            String methodName
    ) {
        return if__2(
                throwable,
                methodName
        );
    }

    @NotNull
    public static String for_() {
        return do__2;
    }

    private static final StackTraceElement if__2(
            Throwable throwable,
            String methodName
    ) {
        // Frame 0 is the line where the throwable was created, not where this method runs. An
        // empty stack trace would throw ArrayIndexOutOfBoundsException.
        StackTraceElement topElement = throwable
                .getStackTrace()[0];
        // For example, methodName "c_2" gives class "_COROUTINE.c_2" and method "_". File and line
        // are copied from frame 0.
        return new StackTraceElement(
                do__2 + "." + methodName,
                "_",
                topElement.getFileName(),
                topElement.getLineNumber()
        );
    }
}
