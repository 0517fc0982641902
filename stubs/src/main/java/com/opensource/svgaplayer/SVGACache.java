// Stand-in for SVGAPlayer-Android (JitPack-only, not served): cache keys (MD5 of the source) and cache folders.
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Lacks the cache type, isCached and URL-based keys that the library's SVGACache offers; only keys
 * and folders remain.
 */
public class SVGACache {
    public static final SVGACache INSTANCE = new SVGACache();
    private static String cacheDir = System.getProperty("java.io.tmpdir") + "/svga/";

    public static void onCreate(Context context) {
        if (context != null) {
            cacheDir = context.getCacheDir().getAbsolutePath() + "/svga/";
        }
    }

    public static String buildCacheKey(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return Integer.toHexString(str.hashCode());
        }
    }

    public static File buildCacheDir(String cacheKey) {
        return new File(cacheDir + cacheKey + "/");
    }
}
