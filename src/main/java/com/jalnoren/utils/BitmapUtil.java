package com.jalnoren.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.IOException;
import java.io.FileOutputStream;
import android.app.Activity;
import android.graphics.Matrix;
import android.view.Gravity;
import android.widget.ImageView;
import com.jalnoren.confs.PhoneConf;

public class BitmapUtil {

    /**
     * Scales an image of scaleWidth x scaleHeight to cover the landscape screen (the larger of the
     * two ratios wins) and shifts the overflow by gravity: CENTER splits it on both axes,
     * CENTER_HORIZONTAL / CENTER_VERTICAL on one, RIGHT / BOTTOM push it all to one side, any
     * other keeps the top-left corner.
     */
    public static void setImageMatrix(ImageView iv, int scaleWidth, int scaleHeight, int gravity) {
        if (iv == null || scaleWidth <= 0 || scaleHeight <= 0) {
            return;
        }
        PhoneConf phoneConf = KidsUIUtil.getPhoneConf();
        float scaleX = phoneConf.height * 1f / scaleWidth;
        float scaleY = phoneConf.width * 1f / scaleHeight;
        float scale = Math.max(scaleX, scaleY);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        float offsetX = scaleX < scaleY ? phoneConf.height - scaleWidth * scale : 0f;
        float offsetY = scaleX > scaleY ? phoneConf.width - scaleHeight * scale : 0f;
        float transX = 0f;
        float transY = 0f;
        if (gravity == Gravity.CENTER) {
            transX = offsetX / 2;
            transY = offsetY / 2;
        } else if (gravity == Gravity.CENTER_HORIZONTAL) {
            transX = offsetX / 2;
        } else if (gravity == Gravity.CENTER_VERTICAL) {
            transY = offsetY / 2;
        } else if (gravity == Gravity.RIGHT) {
            transX = offsetX;
        } else if (gravity == Gravity.BOTTOM) {
            transY = offsetY;
        }
        matrix.postTranslate(transX, transY);
        iv.setScaleType(ImageView.ScaleType.MATRIX);
        iv.setImageMatrix(matrix);
    }

    /** Decodes a drawable/mipmap resource; null when it cannot be read. */
    public static Bitmap getBitmapFromResId(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** Writes the image at pathIn, scaled to width x height, to pathOut as PNG. */
    public static void scaleImage(Activity activity, String pathIn, String pathOut, int width, int height) throws IOException {
        Bitmap src = BitmapFactory.decodeFile(pathIn);
        if (src == null) {
            throw new IOException("cannot decode " + pathIn);
        }
        Bitmap out = Bitmap.createScaledBitmap(src, width, height, true);
        try (FileOutputStream fos = new FileOutputStream(pathOut)) {
            out.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
    }

    /** Writes the image at pathIn, scaled by scale on both sides, to pathOut as PNG. */
    public static void scaleImage(Activity activity, String pathIn, String pathOut, float scale) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathIn, o);
        scaleImage(activity, pathIn, pathOut, Math.max(1, (int) (o.outWidth * scale)), Math.max(1, (int) (o.outHeight * scale)));
    }
}
