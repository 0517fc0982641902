/*
 * Writes a bitmap into the shared Pictures collection under a name made from the current time in
 * milliseconds. On Q and later it goes through MediaStore; before Q it writes the file directly
 * and then runs a media scan.
 */
package com.ralbetec.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Bitmap helpers.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Saves the bitmap to the pictures album and returns its file, or null on failure.
     */
    public static File save2Album(Bitmap bitmap, Bitmap.CompressFormat format) {
        Context app = Utils.getApp();
        if (bitmap == null || bitmap.isRecycled() || app == null) {
            return null;
        }
        // JPEG maps to "jpg". Other formats use their lower-cased enum name, so PNG gives "png".
        String ext = format == Bitmap.CompressFormat.JPEG ? "jpg" : format.name().toLowerCase();
        String name = System.currentTimeMillis() + "." + ext;
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, name);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                // The MIME subtype needs "jpeg", not the "jpg" file extension.
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + (ext.equals("jpg") ? "jpeg" : ext));
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                // From Q on the image is written through MediaStore, and RELATIVE_PATH places it
                // under Pictures without direct file access.
                Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return null;
                }
                try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
                    // Quality 100 is ignored by lossless formats such as PNG.
                    if (out == null || !bitmap.compress(format, 100, out)) {
                        return null;
                    }
                }
                // The returned File is only the public Pictures path joined with the same name;
                // the data itself was written through the content URI.
                return file;
            }
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                if (!bitmap.compress(format, 100, out)) {
                    return null;
                }
            }
            // The scan makes the new file visible in gallery apps.
            MediaScannerConnection.scanFile(app, new String[]{file.getAbsolutePath()}, null, null);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
