/*
 * Request body that gzips the wrapped body while writing it and, when enableBase64 is set, sends
 * the compressed bytes Base64-encoded instead. The content type passes through unchanged.
 */
package com.ralbetec.jalnoren.network.interceptor;

import android.util.Base64;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

class GzipRequestBody extends RequestBody {
    public final RequestBody ownBody;
    public final boolean enableBase64;

    public GzipRequestBody(RequestBody requestBody, boolean enableBase64) {
        this.ownBody = requestBody;
        this.enableBase64 = enableBase64;
    }

    @Override
    public MediaType contentType() {
        return this.ownBody.contentType();
    }

    @Override
    public long contentLength() {
        // The compressed size is unknown until writing ends, so -1 tells OkHttp the length is
        // unknown.
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (this.enableBase64) {
            // Base64 needs the complete gzip output, so this path compresses into memory first.
            Buffer buffer = new Buffer();
            BufferedSink gzipSink = null;
            try {
                gzipSink = Okio.buffer(new GzipSink(buffer));
                this.ownBody.writeTo(gzipSink);
            } finally {
                // Closing writes the gzip trailer; the buffer is read only after this, so the
                // trailer is included.
                if (gzipSink != null) {
                    gzipSink.close();
                }
            }
            byte[] gzipBytes = buffer.readByteArray();
            // Output on one line, no line breaks.
            byte[] base64Bytes = Base64.encode(gzipBytes, Base64.NO_WRAP);
            sink.write(base64Bytes);
            return;
        } else {
            BufferedSink gzipSink2 = null;
            try {
                // This path streams straight into the destination sink; closing gzipSink2 also
                // closes that sink.
                gzipSink2 = Okio.buffer(new GzipSink(sink));
                this.ownBody.writeTo(gzipSink2);
            } finally {
                if (gzipSink2 != null) {
                    gzipSink2.close();
                }
            }
        }
    }
}
