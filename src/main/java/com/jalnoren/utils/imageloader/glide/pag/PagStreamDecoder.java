/*
 * Lets Glide decode PAG animations from streams. handles peeks at the header using mark and reset,
 * and decode reads the whole stream into memory for libpag. The header test is shared with
 * PagByteBufferDecoder.
 */
package com.jalnoren.utils.imageloader.glide.pag;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.libpag.PAGFile;

/**
 * Decodes a PAG file from a stream; used for data that starts with the PAG header.
 */
public class PagStreamDecoder implements ResourceDecoder<InputStream, PAGFile> {

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) throws IOException {
        // Without mark support the peek could not be undone, so such streams are declined and left
        // unread.
        if (!source.markSupported()) {
            return false;
        }
        byte[] head = new byte[3];
        source.mark(3);
        // One read may return fewer than 3 bytes, or -1 at end of stream; isPagHeader rejects any
        // length under 3.
        int length = source.read(head, 0, 3);
        // Reset moves the stream back to the mark, so decode sees the data from its start.
        source.reset();
        return PagByteBufferDecoder.isPagHeader(head, length);
    }

    @Nullable
    @Override
    public Resource<PAGFile> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // Reads until the end of the stream, so the whole file is held in memory before it is
        // loaded.
        while ((n = source.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        PAGFile pagFile = PAGFile.Load(out.toByteArray());
        return pagFile == null ? null : new SimpleResource<>(pagFile);
    }
}
