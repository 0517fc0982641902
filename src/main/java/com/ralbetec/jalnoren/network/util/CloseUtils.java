/*
 * Static helper for closing resources where a failure to close must not reach the caller.
 */
package com.ralbetec.jalnoren.network.util;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtils {
    /**
     * Closes each non-null stream; a failure to close is only printed.
     */
    public static void closeIO(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                // Each close is tried on its own, so one failing stream does not stop the others
                // from closing.
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
