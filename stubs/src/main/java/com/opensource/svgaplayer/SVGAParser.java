// Stand-in for SVGAPlayer-Android (JitPack-only, not served): parses zlib-packed SVGA 2.x data into an entity; URLs and zip (1.x) data report an error.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.opensource.svgaplayer.proto.MovieEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.zip.InflaterInputStream;

public class SVGAParser {
    public static final Companion Companion = new Companion();
    private static SVGAParser shared;

    private Context context;
    private int frameWidth;
    private int frameHeight;

    public static final class Companion {
        public SVGAParser shareParser() {
            synchronized (SVGAParser.class) {
                if (shared == null) {
                    shared = new SVGAParser(null);
                }
                return shared;
            }
        }
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<File> file);
    }

    public SVGAParser(Context context) {
        init(context);
    }

    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
            SVGACache.onCreate(this.context);
        }
    }

    public void setFrameSize(int frameWidth, int frameHeight) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        decodeFromAssets(name, callback, null);
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        try {
            // The play callback is ignored. With no context from init, the null context throws
            // here and is reported through onError.
            decodeFromInputStream(context.getAssets().open(name), SVGACache.buildCacheKey("file:///assets/" + name), callback, true);
        } catch (Exception e) {
            post(callback, null);
        }
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        // Always posts onError without any download, unlike the library, which fetches the URL.
        post(callback, null);
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        SVGAVideoEntity entity = null;
        try {
            // Reads and decodes on the calling thread, while the library works on a background
            // pool; only the callback is posted to the main looper.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = inputStream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            byte[] bytes = out.toByteArray();
            // Data without a zlib first byte, such as 1.x zip data, leaves the entity null, so the
            // callback gets onError, where the library unzips it.
            if (bytes.length > 1 && bytes[0] == 0x78) {
                MovieEntity movie = MovieEntity.ADAPTER.decode(new InflaterInputStream(new java.io.ByteArrayInputStream(bytes)));
                entity = new SVGAVideoEntity(movie, SVGACache.buildCacheDir(cacheKey), frameWidth, frameHeight);
            }
        } catch (Exception ignored) {
        } finally {
            if (closeInputStream) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
        post(callback, entity);
    }

    @Deprecated
    public void parse(String assetsName, ParseCompletion callback) {
        decodeFromAssets(assetsName, callback);
    }

    @Deprecated
    public void parse(URL url, ParseCompletion callback) {
        decodeFromURL(url, callback);
    }

    private static void post(ParseCompletion callback, SVGAVideoEntity entity) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (entity != null) {
                callback.onComplete(entity);
            } else {
                callback.onError();
            }
        });
    }
}
