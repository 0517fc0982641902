/*
 * Copies the wrapped SVGA stream into the cache file Glide supplies and reports success or failure
 * as a boolean.
 */
package com.jalnoren.utils.imageloader.glide.svga;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes the source stream of an SVGA model to Glide's disk cache.
 */
public class SvgaEncoder implements Encoder<InputStreamWrapper> {

    @Override
    public boolean encode(@NonNull InputStreamWrapper data, @NonNull File file, @NonNull Options options) {
        // Only the output stream is closed by this method; the input stream is left open.
        InputStream in = data.getInputStream();
        try (OutputStream os = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            // Any read or write error returns false instead of throwing.
            return false;
        }
    }
}
