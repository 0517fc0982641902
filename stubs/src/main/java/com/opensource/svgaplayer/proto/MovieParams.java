// Stand-in for SVGAPlayer-Android (JitPack-only, not served): the movie's view box, frame rate and frame count.
package com.opensource.svgaplayer.proto;

import com.squareup.wire.ProtoReader;

import java.io.IOException;

/**
 * A plain class rather than a Wire Message as in the library, so it has no adapter, builder or
 * unknown fields.
 */
public final class MovieParams {
    public final Float viewBoxWidth;
    public final Float viewBoxHeight;
    public final Integer fps;
    public final Integer frames;

    public MovieParams(Float viewBoxWidth, Float viewBoxHeight, Integer fps, Integer frames) {
        this.viewBoxWidth = viewBoxWidth;
        this.viewBoxHeight = viewBoxHeight;
        this.fps = fps;
        this.frames = frames;
    }

    static MovieParams decode(ProtoReader reader) throws IOException {
        float w = 0f, h = 0f;
        int fps = 0, frames = 0;
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            if (tag == 1) {
                w = Float.intBitsToFloat(reader.readFixed32());
            } else if (tag == 2) {
                h = Float.intBitsToFloat(reader.readFixed32());
            } else if (tag == 3) {
                fps = reader.readVarint32();
            } else if (tag == 4) {
                frames = reader.readVarint32();
            } else {
                reader.skip();
            }
        }
        reader.endMessage(token);
        return new MovieParams(w, h, fps, frames);
    }
}
