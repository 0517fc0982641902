/*
 * Turns a Throwable's top stack frame into a synthetic frame whose class sits under the fixed
 * _COROUTINE package. The public entry point delegates to the private builder, and a getter
 * exposes the same package name.
 */
package _COROUTINE;

import org.jetbrains.annotations.NotNull;

public final class b_2 {
    @NotNull
    private final static String ARTIFICIAL_FRAME_PACKAGE_NAME = "_COROUTINE";

    public static final StackTraceElement artificialFrame(
            Throwable throwable,
            String className
    ) {
        return buildArtificialFrame(
                throwable,
                className
        );
    }

    @NotNull
    public static String getArtificialFramePackageName() {
        return ARTIFICIAL_FRAME_PACKAGE_NAME;
    }

    private static final StackTraceElement buildArtificialFrame(
            Throwable throwable,
            String className
    ) {
        // Index 0 is the innermost frame, the one where the Throwable was constructed. If
        // getStackTrace returns an empty array, this indexing throws
        // ArrayIndexOutOfBoundsException.
        StackTraceElement topElement = throwable
                .getStackTrace()[0];
        // For example, className "c_2" gives class "_COROUTINE.c_2" and method "_". File and line
        // are copied from frame 0.
        return new StackTraceElement(
                ARTIFICIAL_FRAME_PACKAGE_NAME + "." + className,
                "_",
                topElement.getFileName(),
                topElement.getLineNumber()
        );
    }
}
