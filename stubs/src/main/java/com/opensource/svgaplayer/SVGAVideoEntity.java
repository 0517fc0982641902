// Stand-in for SVGAPlayer-Android (JitPack-only, not served): a parsed movie, kept without any frame data.
package com.opensource.svgaplayer;

import com.opensource.svgaplayer.proto.MovieEntity;

import org.json.JSONObject;

import java.io.File;

public class SVGAVideoEntity {
    private boolean antiAlias = true;
    private MovieEntity movieItem;
    private final File cacheDir;

    /**
     * Nothing is read from the JSON, unlike the library, which builds the movie from it.
     */
    public SVGAVideoEntity(JSONObject json, File cacheDir, int frameWidth, int frameHeight) {
        this.cacheDir = cacheDir;
    }

    public SVGAVideoEntity(MovieEntity entity, File cacheDir, int frameWidth, int frameHeight) {
        this.movieItem = entity;
        this.cacheDir = cacheDir;
    }

    public SVGAVideoEntity(MovieEntity entity, File cacheDir, int frameWidth, int frameHeight, boolean unused) {
        this(entity, cacheDir, frameWidth, frameHeight);
    }

    public boolean getAntiAlias() {
        return antiAlias;
    }

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }

    public MovieEntity getMovieItem() {
        return movieItem;
    }
}
