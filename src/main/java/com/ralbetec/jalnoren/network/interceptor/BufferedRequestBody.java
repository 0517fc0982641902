/*
 * Request body that replays bytes already held in an Okio Buffer, while taking its content type
 * from the wrapped body.
 */
package com.ralbetec.jalnoren.network.interceptor;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;

class BufferedRequestBody extends RequestBody {
    /**
     * Used only for contentType; the wrapped body's own bytes are never written.
     */
    public final RequestBody body;
    public final Buffer buffer;

    public BufferedRequestBody(RequestBody requestBody, Buffer buffer) {
        this.body = requestBody;
        this.buffer = buffer;
    }

    @Override
    public MediaType contentType() {
        return this.body.contentType();
    }

    @Override
    public long contentLength() {
        return this.buffer.size();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // snapshot copies the bytes without consuming them, so writeTo can repeat and
        // contentLength keeps matching what is written.
        sink.write(this.buffer.snapshot());
    }
}
