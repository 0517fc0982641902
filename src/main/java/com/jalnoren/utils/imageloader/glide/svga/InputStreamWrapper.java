package com.jalnoren.utils.imageloader.glide.svga;

import java.io.InputStream;

/**
 * The stream of an SVGA model, as its own data class so Glide routes it to the SVGA decoders
 * and SvgaEncoder only.
 */
public class InputStreamWrapper {
    private final InputStream inputStream;

    public InputStreamWrapper(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public InputStream getInputStream() {
        return inputStream;
    }
}
