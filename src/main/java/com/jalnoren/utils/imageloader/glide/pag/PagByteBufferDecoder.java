/*
 * Lets Glide decode PAG animations from bytes in memory. handles peeks at the first three bytes,
 * and decode passes all the remaining bytes to libpag.
 */
package com.jalnoren.utils.imageloader.glide.pag;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import java.nio.ByteBuffer;

import org.libpag.PAGFile;

/**
 * Decodes a PAG file from Glide's byte buffer; used for data that starts with the PAG header.
 */
public class PagByteBufferDecoder implements ResourceDecoder<ByteBuffer, PAGFile> {

    /** PAG files start with the bytes "PAG". */
    static boolean isPagHeader(byte[] head, int length) {
        // The length check rejects short input: a 2-byte buffer fails even if it starts with "PA".
        return length >= 3 && head[0] == 'P' && head[1] == 'A' && head[2] == 'G';
    }

    @Override
    public boolean handles(@NonNull ByteBuffer source, @NonNull Options options) {
        byte[] head = new byte[3];
        // The peek reads from a duplicate, so the source's position stays untouched for decode.
        ByteBuffer copy = source.duplicate();
        int length = Math.min(3, copy.remaining());
        copy.get(head, 0, length);
        return isPagHeader(head, length);
    }

    @Nullable
    @Override
    public Resource<PAGFile> decode(@NonNull ByteBuffer source, int width, int height, @NonNull Options options) {
        byte[] bytes = new byte[source.remaining()];
        // This consumes the buffer and moves its position up to the limit.
        source.get(bytes);
        PAGFile pagFile = PAGFile.Load(bytes);
        // A null from PAGFile.Load becomes a null resource, which Glide takes to mean this decoder
        // could not decode the data.
        return pagFile == null ? null : new SimpleResource<>(pagFile);
    }
}
