package com.jalnoren.utils;

import java.io.Closeable;

/**
 * Stream helpers.
 */
public class IOUtil {

    // 关闭流; a null argument is ignored and a failure on close is swallowed
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
