/*
 * Supplies an extractor factory that never yields any extractor: both createExtractors variants
 * return a new zero-length array.
 */
package com.google.android.exoplayer2.extractor;

import android.net.Uri;

import java.util.Map;

public final class EmptyExtractorsFactory implements ExtractorsFactory {
    /**
     * Shared single instance; the private constructor keeps callers from making others.
     */
    public static final EmptyExtractorsFactory INSTANCE = new EmptyExtractorsFactory();

    private EmptyExtractorsFactory() {
    }

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The uri and map change nothing: the same (empty) extractors.
        return createExtractors();
    }

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        // A fresh empty array on every call.
        return new Extractor[0];
    }
}
