/*
 * Produces blurred bitmaps. blurBitmap scales the source to the requested size, draws it with
 * bitmap filtering into a new ARGB_8888 bitmap, and blurs that new bitmap in place with radius 30.
 * doBlur runs two passes: a horizontal pass averages each row into separate red, green and blue
 * arrays, then a vertical pass averages those columns and writes the result back into the pixel
 * array, keeping each pixel's alpha. Each pass slides running weighted sums over a circular stack
 * of 2·radius+1 entries, so the work per pixel does not grow with the radius.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.lang.reflect.Array;

public class ImageBlurUtil {
    /**
     * Only static methods are meant to be used, so creating an instance always throws.
     */
    private ImageBlurUtil() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    /**
     * scale is called with recycle set to false, so the source bitmap stays usable, and the
     * returned bitmap is the new one created here.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, int width, int height) {
        Bitmap scale = scale(bitmap, width, height, false);
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        // Filter the bitmap while drawing
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(scale, 0.0f, 0.0f, paint);
        // Passing true blurs the freshly created bitmap directly instead of copying it again.
        return doBlur(createBitmap, 30, true);
    }

    /**
     * With reuseBitmap false, the blur works on a mutable copy and the input stays unchanged. A
     * radius below 1 returns null.
     */
    public static Bitmap doBlur(Bitmap bitmap, int radius, boolean reuseBitmap) {
        Bitmap target = reuseBitmap ? bitmap : bitmap.copy(bitmap.getConfig(), true);
        if (radius < 1) {
            return null;
        }
        int width = target.getWidth();
        int height = target.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        target.getPixels(pixels, 0, width, 0, 0, width, height);
        int maxX = width - 1;
        int maxY = height - 1;
        // div is the window width, e.g. 61 entries for radius 30.
        int div = (radius * 2) + 1;
        int[] red = new int[pixelCount];
        int[] green = new int[pixelCount];
        int[] blue = new int[pixelCount];
        int[] edgeOffsets = new int[Math.max(width, height)];
        // This works out to radius+1, so divSumSquared is (radius+1)², the total of the triangle
        // weights. For radius 30 the weights add up to 961, the largest possible sum is 255·961,
        // and that sum is still within the 961·256 table entries; each entry is the sum divided by
        // 961.
        int divSum = ((div + 1) + 1) >> 1;
        int divSumSquared = divSum * divSum;
        int[] divTable = new int[divSumSquared * 256];
        for (int k = 0; k < divSumSquared * 256; k++) {
            divTable[k] = k / divSumSquared;
        }
        // Each stack row holds the red, green and blue of one pixel in the current window.
        int[][] stack = (int[][]) Array.newInstance(Integer.TYPE, div, 3);
        int radiusPlusOne = radius + 1;
        int rowStart = 0;
        int index = 0;
        int row = 0;
        // Horizontal pass
        while (row < height) {
            int rSum = 0;
            int gSum = 0;
            int bSum = 0;
            int rOutSum = 0;
            int gOutSum = 0;
            int bOutSum = 0;
            int rInSum = 0;
            int gInSum = 0;
            int bInSum = 0;
            // Fills the window for x = 0. Offsets left of the row clamp to column 0 and offsets
            // right of it clamp to maxX. Weights rise towards the centre, e.g. 1,2,3,2,1 for
            // radius 2. The out sums hold the left half including the centre, and the in sums hold
            // the right half.
            for (int offset = -radius; offset <= radius; offset++) {
                int pixel = pixels[index + Math.min(maxX, Math.max(offset, 0))];
                int[] entry = stack[offset + radius];
                // The masks pick the red, green and blue bytes out of each ARGB pixel.
                entry[0] = (pixel & 16711680) >> 16;
                entry[1] = (pixel & 65280) >> 8;
                entry[2] = pixel & 255;
                int weight = radiusPlusOne - Math.abs(offset);
                rSum += entry[0] * weight;
                gSum += entry[1] * weight;
                bSum += entry[2] * weight;
                if (offset > 0) {
                    rInSum += entry[0];
                    gInSum += entry[1];
                    bInSum += entry[2];
                } else {
                    rOutSum += entry[0];
                    gOutSum += entry[1];
                    bOutSum += entry[2];
                }
            }
            int stackPointer = radius;
            int x = 0;
            while (x < width) {
                red[index] = divTable[rSum];
                green[index] = divTable[gSum];
                blue[index] = divTable[bSum];
                // Subtracting the out sums lowers each left-side weight by one; the slot holding
                // the oldest pixel is then removed from the out sums and refilled with the pixel
                // entering on the right.
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;
                int[] entry = stack[((stackPointer - radius) + div) % div];
                rOutSum -= entry[0];
                gOutSum -= entry[1];
                bOutSum -= entry[2];
                if (row == 0) {
                    // The clamped index of the entering pixel depends only on x, so it is computed
                    // on the first row and reused for every later row.
                    edgeOffsets[x] = Math.min(x + radius + 1, maxX);
                }
                int pixel = pixels[rowStart + edgeOffsets[x]];
                entry[0] = (pixel & 16711680) >> 16;
                entry[1] = (pixel & 65280) >> 8;
                entry[2] = pixel & 255;
                rInSum += entry[0];
                gInSum += entry[1];
                bInSum += entry[2];
                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;
                // The new centre pixel moves from the in sums to the out sums, ready for the next
                // step.
                stackPointer = (stackPointer + 1) % div;
                int[] next = stack[stackPointer % div];
                rOutSum += next[0];
                gOutSum += next[1];
                bOutSum += next[2];
                rInSum -= next[0];
                gInSum -= next[1];
                bInSum -= next[2];
                index++;
                x++;
            }
            rowStart += width;
            row++;
        }
        // Vertical pass
        int column = 0;
        while (column < width) {
            // rowOffset starts radius rows above the column. Clamping at zero repeats the top row,
            // and stopping the increment once the offset reaches maxY repeats the bottom row.
            int rowOffset = -radius * width;
            int rSum = 0;
            int gSum = 0;
            int bSum = 0;
            int rOutSum = 0;
            int gOutSum = 0;
            int bOutSum = 0;
            int rInSum = 0;
            int gInSum = 0;
            int bInSum = 0;
            for (int offset = -radius; offset <= radius; offset++) {
                int sourceIndex = Math.max(0, rowOffset) + column;
                int[] entry = stack[offset + radius];
                entry[0] = red[sourceIndex];
                entry[1] = green[sourceIndex];
                entry[2] = blue[sourceIndex];
                int weight = radiusPlusOne - Math.abs(offset);
                rSum += red[sourceIndex] * weight;
                gSum += green[sourceIndex] * weight;
                bSum += blue[sourceIndex] * weight;
                if (offset > 0) {
                    rInSum += entry[0];
                    gInSum += entry[1];
                    bInSum += entry[2];
                } else {
                    rOutSum += entry[0];
                    gOutSum += entry[1];
                    bOutSum += entry[2];
                }
                if (offset < maxY) {
                    rowOffset += width;
                }
            }
            int stackPointer = radius;
            int y = 0;
            int targetIndex = column;
            while (y < height) {
                // Keep the alpha channel of the original pixel
                pixels[targetIndex] = (pixels[targetIndex] & (-16777216)) | (divTable[rSum] << 16) | (divTable[gSum] << 8) | divTable[bSum];
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;
                int[] entry = stack[((stackPointer - radius) + div) % div];
                rOutSum -= entry[0];
                gOutSum -= entry[1];
                bOutSum -= entry[2];
                if (column == 0) {
                    // For the vertical pass the offset is stored already multiplied by width, and
                    // it is computed once on column 0.
                    edgeOffsets[y] = Math.min(y + radiusPlusOne, maxY) * width;
                }
                int sourceIndex = column + edgeOffsets[y];
                entry[0] = red[sourceIndex];
                entry[1] = green[sourceIndex];
                entry[2] = blue[sourceIndex];
                rInSum += entry[0];
                gInSum += entry[1];
                bInSum += entry[2];
                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;
                stackPointer = (stackPointer + 1) % div;
                int[] next = stack[stackPointer];
                rOutSum += next[0];
                gOutSum += next[1];
                bOutSum += next[2];
                rInSum -= next[0];
                gInSum -= next[1];
                bInSum -= next[2];
                targetIndex += width;
                y++;
            }
            column++;
        }
        // Both passes only fill the local array; nothing reaches the bitmap until this single
        // write.
        target.setPixels(pixels, 0, width, 0, 0, width, height);
        return target;
    }

    private static boolean isEmptyBitmap(Bitmap bitmap) {
        // A null bitmap or one with zero width or height counts as empty.
        return bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
    }

    /**
     * Returns null for an empty bitmap, and otherwise returns a filtered scaled bitmap. The source
     * is recycled only when asked and when it is not already recycled.
     */
    public static Bitmap scale(Bitmap bitmap, int newWidth, int newHeight, boolean recycle) {
        if (isEmptyBitmap(bitmap)) {
            return null;
        }
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        if (recycle && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return createScaledBitmap;
    }
}
