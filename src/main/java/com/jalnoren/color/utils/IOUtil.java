/*
 * Two stream helpers: closeQuietly closes a possibly null Closeable and logs an IOException
 * instead of throwing it, and copyStream copies an input stream into a file stream until end of
 * stream and returns the number of bytes copied.
 */
package com.jalnoren.color.utils;

import com.ralbetec.android.base.util.L;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUtil {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                L.logException(e);
            }
        }
    }

    public static long copyStream(InputStream inputStream, FileOutputStream outputStream) throws IOException {
        long sum = 0;
        int read = 0;
        try {
            // Phone level 9 or lower gets a 32 KB buffer, higher levels 64 KB; neither stream is
            // closed here, so the caller keeps ownership of both.
            int defaultBufferSize = UIUtil.getPhoneLevel() <= 9 ? 32 * 1024 : 32 * 2 * 1024;
            byte[] buf = new byte[defaultBufferSize];
            while (-1 != (read = inputStream.read(buf))) {
                outputStream.write(buf, 0, read);
                sum += read;//累计读取的字节数
            }
        } catch (Throwable e) {
            throw e;
        }
        return sum;
    }


}
