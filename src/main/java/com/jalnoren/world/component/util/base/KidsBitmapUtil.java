/*
 * Decodes, scales and saves images, and sets an ImageView matrix that fills the screen. The two
 * save methods share one flow: validate inputs, decide from desFilePath whether the target is
 * internal storage or the SD card, decode with decodeSampledBitmap, and scale with scaleBitmap.
 * The result goes to KidsSDCardUtil with the file name, plus a directory from trimBefore for the
 * SD card. setImageMatrixWithGravity works on its own, from the screen size in KidsUIUtil's
 * PhoneConf.
 */
package com.jalnoren.world.component.util.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;

import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.ui.KidsUIUtil;
import com.jalnoren.world.component.util.base.ui.PhoneConf;

import java.io.IOException;

/**
 * 图片工具
 */

public class KidsBitmapUtil {

    /**
     * Scales the decoded image to exactly ivWidth × ivHeight, each axis separately, so the aspect
     * ratio may change. A 400 × 300 source with a 200 × 200 target gives factors 0.5 and 0.667.
     * Empty strings or non-positive sizes return without saving.
     */
    public static void saveScaledImage(Activity ctx, String imageSrcPath, String desFilePath, int ivWidth, int ivHeight) throws IOException {
        if (null == imageSrcPath || "".equals(imageSrcPath) || null == desFilePath || "".equals(desFilePath) || ivWidth <= 0 || ivHeight <= 0) {
            return;
        }
        String spliteStr[] = desFilePath.split("/");
        // A path whose first or second "/"-segment is "data" counts as internal. "data/x.png"
        // matches at index 0, and "/data/x.png", which splits to "", "data", "x.png", matches at
        // index 1.
        if ("data".equals(spliteStr[0]) || (spliteStr.length > 1 && "data".equals(spliteStr[1]))) {
            if ("".equals(imageSrcPath) || "".equals(desFilePath) || ivWidth <= 0 || ivHeight <= 0) {
                return;
            }
            Bitmap bitmap = decodeSampledBitmap(imageSrcPath);
            if (null == bitmap) {
                return;
            }
            float scaleWidth = (float) ivWidth / bitmap.getWidth();
            float scaleHeight = (float) ivHeight / bitmap.getHeight();
            Bitmap scaledBm = scaleBitmap(bitmap, scaleWidth, scaleHeight);
            spliteStr = desFilePath.split("/");
            String fileName = spliteStr[spliteStr.length - 1];
            // Internal storage receives only the last path segment as the file name; the
            // directories in desFilePath are not used.
            KidsSDCardUtil.saveBitmapToInternal(fileName, scaledBm);
        } else {
            // When external storage is not mounted, the method returns without saving.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (TextUtils.isEmpty(imageSrcPath) || TextUtils.isEmpty(desFilePath) || ivWidth <= 0 || ivHeight <= 0) {
                    return;
                }
                Bitmap bitmap = decodeSampledBitmap(imageSrcPath);
                if (null == bitmap) {
                    return;
                }
                float scaleWidth = (float) ivWidth / bitmap.getWidth();
                float scaleHeight = (float) ivHeight / bitmap.getHeight();
                Bitmap scaledBm = scaleBitmap(bitmap, scaleWidth, scaleHeight);
                spliteStr = desFilePath.split("/");
                String fileName = spliteStr[spliteStr.length - 1];
                // The directory is everything before the file name: "/sdcard/pics/a.png" gives
                // "/sdcard/pics/" and "a.png".
                String rootPath = trimBefore(desFilePath, fileName);
                KidsSDCardUtil.saveBitmapToSdCard(ctx, scaledBm, rootPath, fileName);
            }

        }
    }

    /**
     * 等比例缩放
     *
     * @param imageSrcPath
     * @param desFilePath
     * @param scale
     * @throws IOException
     */
    public static void saveScaledImageByRatio(Activity ctx, String imageSrcPath, String desFilePath, float scale) throws IOException {
        // Same flow as saveScaledImage but with one factor on both axes, so the aspect ratio is
        // kept; scale 0.5 turns 400 × 300 into 200 × 150.
        if (null == imageSrcPath || "".equals(imageSrcPath) || null == desFilePath || "".equals(desFilePath) || scale <= 0) {
            return;
        }
        String spliteStr[] = desFilePath.split("/");
        if ("data".equals(spliteStr[0]) || (spliteStr.length > 1 && "data".equals(spliteStr[1]))) {
            if ("".equals(imageSrcPath) || "".equals(desFilePath) || scale <= 0) {
                return;
            }
            Bitmap bitmap = decodeSampledBitmap(imageSrcPath);
            if (null == bitmap) {
                return;
            }
            Bitmap scaledBm = scaleBitmap(bitmap, scale, scale);
            spliteStr = desFilePath.split("/");
            String fileName = spliteStr[spliteStr.length - 1];
            KidsSDCardUtil.saveBitmapToInternal(fileName, scaledBm);
        } else {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if ("".equals(imageSrcPath) || "".equals(desFilePath) || scale <= 0) {
                    return;
                }
                Bitmap bitmap = decodeSampledBitmap(imageSrcPath);
                if (null == bitmap) {
                    return;
                }
                Bitmap scaledBm = scaleBitmap(bitmap, scale, scale);
                spliteStr = desFilePath.split("/");
                String fileName = spliteStr[spliteStr.length - 1];
                String rootPath = trimBefore(desFilePath, fileName);
                KidsSDCardUtil.saveBitmapToSdCard(ctx, scaledBm, rootPath, fileName);
            }

        }
    }

    /**
     * 设置ImageView使其填充适当
     *
     * @param iv
     * @param scaleWidth       缩放的宽度
     * @param scaleHeight      缩放的高度
     * @param imageViewGravity 对齐方式
     */
    public static void setImageMatrixWithGravity(ImageView iv, int scaleWidth, int scaleHeight, int imageViewGravity) {

        PhoneConf phoneConf = KidsUIUtil.getPhoneConf();

        // Pairs the screen height with scaleWidth and the screen width with scaleHeight. The
        // larger factor is then taken, so the image covers both screen dimensions.
        float scaleXRel = (float) phoneConf.height * 1.0f / (float) scaleWidth;
        float scaleYRel = (float) phoneConf.width * 1.0f / (float) scaleHeight;
        //取大的比例
        float scaleXYRel = Math.max(scaleXRel, scaleYRel);

        Matrix mat = new Matrix();
        mat.setScale(scaleXYRel, scaleXYRel);

        //判断是否宽度比例 大 还是高度比例 大
        if (scaleXRel != scaleYRel) {
            float transX = 0f;
            float transY = 0f;
            //offsetX 宽度位移
            float offsetX = 0f;
            //offsetY 高度位移
            float offsetY = 0f;
            if (scaleXRel < scaleYRel) {
                //宽度位移 = iv高的分辨率 - slice图 * 较大比例
                offsetX = (float) phoneConf.height - (float) scaleWidth * scaleYRel;
            }
            if (scaleXRel > scaleYRel) {
                //高度位移 = iv宽的分辨率 - slice图 * 较大比例
                offsetY = (float) phoneConf.width - (float) scaleHeight * scaleXRel;
            }


            // Gravity is matched with ==, so only the exact constants CENTER, CENTER_HORIZONTAL,
            // CENTER_VERTICAL, RIGHT and BOTTOM translate. LEFT, TOP or combined flags keep a zero
            // offset, and at most one of offsetX and offsetY is nonzero.
            if (Gravity.CENTER == imageViewGravity) {

                transX = offsetX / 2;
                transY = offsetY / 2;

            } else if (Gravity.CENTER_HORIZONTAL == imageViewGravity) {
                if (offsetX != 0) {
                    transX = offsetX / 2;
                }
            } else if (Gravity.CENTER_VERTICAL == imageViewGravity) {
                if (offsetY != 0) {
                    transY = offsetY / 2;
                }
            } else if (Gravity.RIGHT == imageViewGravity) {
                transX = offsetX;
            } else if (Gravity.BOTTOM == imageViewGravity) {
                transY = offsetY;
            }
            mat.postTranslate(transX, transY);
        }
        // ImageView applies this matrix only when its scale type is MATRIX.
        iv.setImageMatrix(mat);
    }

    /**
     * 根据指定路径解码Bitmap
     *
     * @param imageSrcPath
     * @return
     */

    public static Bitmap decodeSampledBitmap(String imageSrcPath) {
        try {
            if (null == imageSrcPath || "".equals(imageSrcPath)) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            // The sample size is worked out from the options' outWidth and outHeight fields as
            // they stand at this point, halved to give the requested size.
            final int height = options.outHeight;
            final int width = options.outWidth;
            final int reqWidth = width / 2;
            final int reqHeight = height / 2;
            final int minSideLength = Math.min(reqWidth, reqHeight);
            final int maxNumOfPixels = reqWidth * reqHeight;

            int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt((double) width * height / maxNumOfPixels));
            int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor((double) width / minSideLength), Math.floor((double) height / minSideLength));

            int initialSize;
            // Crossed bounds take lowerBound; otherwise the -1 checks choose among 1, lowerBound
            // and upperBound.
            if (upperBound < lowerBound) {
                initialSize = lowerBound;
            } else if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
                initialSize = 1;
            } else if (minSideLength == -1) {
                initialSize = lowerBound;
            } else {
                initialSize = upperBound;
            }

            // 不大于8时取2的幂，否则取8的倍数
            int roundedSize;
            // For example, 3 becomes 4, 8 stays 8, and 9 becomes (9 + 7) / 8 × 8 = 16; values of 1
            // or less give 1.
            if (initialSize <= 8) {
                roundedSize = 1;
                while (roundedSize < initialSize) {
                    roundedSize <<= 1;
                }
            } else {
                roundedSize = (initialSize + 7) / 8 * 8;
            }
            options.inSampleSize = roundedSize;

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            final Bitmap bitmap;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // decodeFile returns null when the file cannot be decoded, which the save methods
            // treat as nothing to save.
            bitmap = BitmapFactory.decodeFile(imageSrcPath, options);

            return bitmap;
        } catch (OutOfMemoryError e) {
            KidsLog.reportThrowable(e,false);
            return null;
        }
    }

    /**
     * 裁剪
     *
     * @param path
     * @param reg
     * @return
     */
    public static String trimBefore(String path, String reg) {
        // A null or empty path, or a null reg, returns path unchanged. An empty reg gives "", and
        // a reg that is not found also returns path. Otherwise the text before the first
        // occurrence of reg is kept.
        if (path == null || path.isEmpty() || reg == null) {
            return path;
        }
        if (reg.isEmpty()) {
            return "";
        }

        int start = path.indexOf(reg);
        if (start == -1) {
            return path;
        }
        return path.substring(0, start);
    }

    /**
     * 缩放Bitmap
     *
     * @param bitmap
     * @param scaleWidth
     * @param scaleHeight
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scaleWidth, float scaleHeight) {
        // With filter true, the matrix is applied to the whole source, so factors 0.5 and 0.5 on
        // 400 × 300 give about 200 × 150. The source bitmap is not recycled here.
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
