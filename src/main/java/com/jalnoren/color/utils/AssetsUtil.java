package com.jalnoren.color.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads pictures from the app's assets and copies asset files and folders out to storage.
 */
public class AssetsUtil {

    /** Decodes an asset picture; null when it is missing or unreadable. */
    public static Bitmap loadBitmap(Context context, String assetPath, BitmapFactory.Options options) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
    }

    /** Decodes an asset picture at 1/inSampleSize of its size. */
    public static Bitmap loadScaledBitmap(Context context, int inSampleSize, String assetPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        return loadBitmap(context, assetPath, options);
    }

    /** Copies one asset file to targetDir/name. */
    public static void copyAssetToFile(Context context, String assetPath, String targetDir, String name) throws IOException {
        File dir = new File(targetDir);
        if (!dir.exists()) dir.mkdirs();
        try (InputStream in = context.getAssets().open(assetPath);
             OutputStream out = new FileOutputStream(new File(dir, name))) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
    }

    /** Copies an asset folder with everything under it into targetAbsoluteDir; false on any failure. */
    public static boolean copyAssetDir(Context context, String srcAssetDir, String targetAbsoluteDir) {
        try {
            String[] names = context.getAssets().list(srcAssetDir);
            if (names == null || names.length == 0) {
                copyAssetToFile(context, srcAssetDir, new File(targetAbsoluteDir).getParent(), new File(targetAbsoluteDir).getName());
                return true;
            }
            for (String name : names) {
                if (!copyAssetDir(context, srcAssetDir + "/" + name, targetAbsoluteDir + File.separator + name)) return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
