package com.jalnoren.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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

    /** Copies everything from in to out (neither is closed) and returns the byte count. */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        return copyLarge(in, out);
    }

    /** Copies everything from in to out (neither is closed) and returns the byte count. */
    public static long copyLarge(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long count = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            count += n;
        }
        return count;
    }
}
