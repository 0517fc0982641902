// Stand-in for SVGAPlayer-Android (JitPack-only, not served): the SVGA 2.x movie message, decoding only its version and params.
package com.opensource.svgaplayer.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class MovieEntity extends Message<MovieEntity, MovieEntity.Builder> {
    public static final ProtoAdapter<MovieEntity> ADAPTER = new ProtoAdapter<MovieEntity>(FieldEncoding.LENGTH_DELIMITED, MovieEntity.class) {
        @Override
        public int encodedSize(MovieEntity value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MovieEntity value) throws IOException {
            // Writes only the unknown fields, which the constructor sets empty, so version and
            // params are never encoded, unlike the library's adapter.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MovieEntity decode(ProtoReader reader) throws IOException {
            String version = null;
            MovieParams params = null;
            long token = reader.beginMessage();
            // Tags other than 1 and 2, such as the library's images and sprites, are skipped, so
            // the entity carries no frame data.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                if (tag == 1) {
                    version = reader.readString();
                } else if (tag == 2) {
                    params = MovieParams.decode(reader);
                } else {
                    reader.skip();
                }
            }
            reader.endMessage(token);
            return new MovieEntity(version, params == null ? new MovieParams(0f, 0f, 0, 0) : params);
        }
    };

    public final String version;
    public final MovieParams params;

    public MovieEntity(String version, MovieParams params) {
        super(ADAPTER, ByteString.EMPTY);
        this.version = version;
        this.params = params;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.version = version;
        builder.params = params;
        return builder;
    }

    public static final class Builder extends Message.Builder<MovieEntity, Builder> {
        public String version;
        public MovieParams params;

        @Override
        public MovieEntity build() {
            return new MovieEntity(version, params);
        }
    }
}
