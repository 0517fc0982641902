/*
 * Copies an input stream into a file output stream and counts the bytes.
 */
package com.jalnoren.world.component.util.base;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUtil {

    /**
     * 拷贝
     *
     * @param stream       输入流
     * @param outputStream 输出流
     * @return 拷贝的字节数
     * @throws IOException
     */
    public static long copyStream(InputStream stream, FileOutputStream outputStream) throws IOException {
        int read;
        long ret = 0;
        // Reads up to 64 KiB at a time until read returns -1, writing only the bytes read on each
        // pass; 100,000 bytes in return 100000. Neither stream is flushed or closed, so the caller
        // keeps both.
        byte[] bytes = new byte[65536];
        while (true) {
            read = stream.read(bytes);
            if (-1 == read) {
                break;
            }
            outputStream.write(bytes, 0, read);
            ret += read;
        }
        return ret;
    }
}
