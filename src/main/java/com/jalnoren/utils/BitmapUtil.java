package com.jalnoren.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

    /** An image in the APK's assets; null when it cannot be read. */
    public static Bitmap getBitmapFromAssets(Context context, String path) {
        try (java.io.InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** An image file; null when it cannot be read. */
    public static Bitmap getBitmapFromPath(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
