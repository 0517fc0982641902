/*
 * Static helpers for the SVGA path. The decode methods read a whole stream into memory,
 * zlib-inflate it and parse the bytes with the protobuf MovieEntity.ADAPTER; decodeSvgaEntity also
 * builds an SVGAVideoEntity with a per-key cache directory. The isSvgaHeader overloads compare the
 * first two bytes of a file, a stream or an array with the same magic value. deflate is the
 * reverse of inflate. Both decode methods log elapsed time in a finally block, so the time is
 * logged whether they return or fail.
 */
package com.jalnoren.utils.imageloader.glide.svga;

import com.jalnoren.utils.FileUtils;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.opensource.svgaplayer.SVGACache;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.proto.MovieEntity;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

class SvgaHelper {

    /**
     * Any exception during copy, inflate or decode is caught and printed and the method returns
     * null, so callers get null both for a failed inflate and for a malformed payload.
     */
    static MovieEntity decodeMovieEntity(InputStream inputStream) throws IOException {
        long startTime = System.currentTimeMillis();
        try (ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream()) {
            IOUtil.copy(inputStream, arrayOutputStream);
            byte[] inflated = SvgaHelper.inflate(arrayOutputStream.toByteArray());
            if (inflated == null) {
                return null;
            }
           return MovieEntity.ADAPTER.decode(inflated);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            KidsLogUtil.e(KidsLogTag.ImageLoad, "parseSvga#time = %s", (System.currentTimeMillis() - startTime));
        }
        return null;
    }

    /**
     * Unlike decodeMovieEntity, exceptions here reach the caller; only a failed inflate gives
     * null. The cache directory for key is created before the movie is parsed.
     */
    static SVGAVideoEntity decodeSvgaEntity(InputStream inputStream, String key, int width, int height) throws IOException {
        long startTime = System.currentTimeMillis();

        try (ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream()) {
            IOUtil.copy(inputStream, arrayOutputStream);
            byte[] inflated = SvgaHelper.inflate(arrayOutputStream.toByteArray());
            if (inflated == null) {
                return null;
            } else {
                SVGACache cache = SVGACache.INSTANCE;
                File cacheDir = cache.buildCacheDir(cache.buildCacheKey(key));
                FileUtils.createOrExistsDir(cacheDir);
                MovieEntity movieEntity = MovieEntity.ADAPTER.decode(inflated);
               return new SVGAVideoEntity(movieEntity, cacheDir, width, height, false);
            }
        } finally {
            KidsLogUtil.e(KidsLogTag.ImageLoad, "parseSvga#time = %s", (System.currentTimeMillis() - startTime));
        }
    }

    /**
     * Compresses with a default Deflater, draining output in 8 KB chunks until deflate returns 0
     * after finish; an exception yields null.
     */
    static byte[] deflate(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        byte[] buffer = new byte[8192];
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            while (true) {
                int len = deflater.deflate(buffer, 0, buffer.length);
                if (len <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, len);
            }
            deflater.end();
            byte[] deflatedData = outputStream.toByteArray();

            SvgaHelper.isSvgaHeader(data);
            SvgaHelper.isSvgaHeader(deflatedData);
            return deflatedData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Inflates the whole array in 8 KB chunks until inflate produces no more output. Input that is
     * not valid zlib makes inflate throw, which is caught and becomes null. The finally releases
     * the inflater on every path.
     */
    static byte[] inflate(byte[] data) {
        Inflater inflater = new Inflater();
        inflater.setInput(data, 0, data.length);
        byte[] buffer = new byte[8192];
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            while (true) {
                int len = inflater.inflate(buffer, 0, buffer.length);
                if (len <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, len);
            }
            return outputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            inflater.end();
        }
        return null;
    }

    static boolean isSvgaHeader(String path) {
        // 用FileInputStream直接读取文件的前两字节，直接本地校验魔法值
        try (FileInputStream fileInputStream = new FileInputStream(path)) {
            byte[] buffer = new byte[2];
            fileInputStream.read(buffer);
            // The first byte is the low byte: bytes 0x78 then 0x9c give 0x9c78. A file shorter
            // than two bytes leaves zeros in the buffer and does not match, and a missing file
            // gives false through the catch.
            int magic = buffer[0] & 0xFF | (buffer[1] & 0xFF) << 8;
            return magic == 0x9c78;
        } catch (Exception e) {
            return false;
        }
    }

    static boolean isSvgaHeader(InputStream inputStream) {
        try {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            bufferedInputStream.mark(2);
            byte[] buffer = new byte[2];
            bufferedInputStream.read(buffer);
            bufferedInputStream.reset();
            // The same two-byte combination as the path overload, taken from the peeked bytes.
            int magic = buffer[0] & 0xFF | (buffer[1] & 0xFF) << 8;
            return magic == 0x9c78;
        } catch (IOException e) {
            return false;
        }
    }

    // zlib header bytes 0x78 0x9c, read little-endian
    static boolean isSvgaHeader(byte[] buffer) {
        // Requires at least two elements; a shorter array throws ArrayIndexOutOfBoundsException.
        int magic = buffer[0] & 0xFF | (buffer[1] & 0xFF) << 8;
        return magic == 0x9c78;
    }


}
