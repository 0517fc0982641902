package com.google.android.exoplayer2.extractor;

import android.net.Uri;

import java.util.Map;

public final class b_2 implements ExtractorsFactory {
    /**
     * This is the one shared instance, since the constructor is private.
     */
    public static final b_2 do__2 = new b_2();

    private b_2() {
    }

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The uri and map change nothing: the same (empty) extractors.
        return createExtractors();
    }

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        return new Extractor[0];
    }
}
