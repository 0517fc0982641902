/*
 * Smooths colour boundaries in two passes over an ARGB_8888 copy, leaving the input bitmap
 * unchanged. The vertical pass takes each pixel whose colour differs from both its upper and lower
 * neighbour and gives it whichever neighbour's R+G+B sum is closer to its own; the horizontal pass
 * then does the same with left and right on that result. Each pass decides every pixel first and
 * copies from a snapshot. The fields hold the working pixels and size for pixelAt and inBounds and
 * are overwritten on each call.
 */
package com.ralbetec.jalnoren.color.util;

import android.graphics.Bitmap;
import android.graphics.Color;

public class MaskBitmapFixer {

    public int[] pixels;
    public int width;
    public int height;

    public Bitmap fix(Bitmap origin) {
        width = origin.getWidth();
        height = origin.getHeight();
        pixels = new int[width * height];
        final Bitmap copy = origin.copy(Bitmap.Config.ARGB_8888, true);
        // The stride equals the width, so pixel (x, y) sits at index y * width + x, the layout
        // pixelAt relies on.
        copy.getPixels(pixels, 0, origin.getWidth(), 0, 0, origin.getWidth(), origin.getHeight());
        int len = pixels.length;
        final Point[] heightInterpolation = new Point[len];
        for (int i = 0; i < len; i++) {
            final Point point = new Point();
            point.pixelX = i % width;
            point.pixelY = i / width;
            point.color = pixels[i];
            // Top and bottom rows lack a neighbour on one side, so this pass never changes them.
            if (!inBounds(point.pixelX, point.pixelY - 1) || !inBounds(point.pixelX, point.pixelY + 1))
                continue;
            final int up = pixelAt(point.pixelX, point.pixelY - 1);
            final int down = pixelAt(point.pixelX, point.pixelY + 1);
            // Equality compares the full ARGB value including alpha, while the sums below ignore
            // alpha.
            if (up == point.color || down == point.color) continue;
            final int upValue = (Color.red(up) + Color.green(up)) + Color.blue(up);
            final int downValue = (Color.red(down) + Color.green(down)) + Color.blue(down);
            final int targetValue = (Color.red(point.color) + Color.green(point.color) + Color.blue(point.color));
            // Ties go to the lower neighbour; with an upper sum of 30, its own 100 and a lower
            // 200, the gaps are 70 and 100, so the pixel takes the upper colour.
            point.direction = Math.abs(upValue - targetValue) < Math.abs(downValue - targetValue) ? 0 : 2;
            heightInterpolation[i] = point;
        }
        // Reading from this snapshot means a pixel copying a neighbour that was itself replaced
        // still gets that neighbour's colour from before the pass.
        final int[] heightSource = pixels.clone();
        for (int i = 0; i < len; i++) {
            final Point point = heightInterpolation[i];
            if (point != null && point.direction >= 0) {
                final int currentX = i % width;
                final int currentY = i / width;
                int targetX = currentX;
                int targetY = currentY;
                if (point.direction == 0)
                    targetY -= 1;
                else if (point.direction == 1)
                    targetX += 1;
                else if (point.direction == 2)
                    targetY += 1;
                else if (point.direction == 3)
                    targetX -= 1;
                // Only interior pixels received a direction, so the target index stays inside the
                // array.
                pixels[i] = heightSource[targetY * width + targetX];
            }
        }

        len = pixels.length;
        final Point[] widthInterpolation = new Point[len];
        for (int i = 0; i < len; i++) {
            final Point point = new Point();
            point.pixelX = i % width;
            point.pixelY = i / width;
            point.color = pixels[i];
            if (!inBounds(point.pixelX - 1, point.pixelY) || !inBounds(point.pixelX + 1, point.pixelY))
                continue;
            final int left = pixelAt(point.pixelX - 1, point.pixelY);
            final int right = pixelAt(point.pixelX + 1, point.pixelY);
            if (left == point.color || right == point.color) continue;
            final int leftValue = (Color.red(left) + Color.green(left)) + Color.blue(left);
            final int rightValue = (Color.red(right) + Color.green(right)) + Color.blue(right);
            final int targetValue = (Color.red(point.color) + Color.green(point.color) + Color.blue(point.color));
            // Ties go to the right neighbour, direction 1.
            point.direction = Math.abs(leftValue - targetValue) < Math.abs(rightValue - targetValue) ? 3 : 1;
            widthInterpolation[i] = point;
        }

        final int[] widthSource = pixels.clone();
        for (int i = 0; i < len; i++) {
            final Point point = widthInterpolation[i];
            if (point != null && point.direction >= 0) {
                final int currentX = i % width;
                final int currentY = i / width;
                int targetX = currentX;
                int targetY = currentY;
                if (point.direction == 0)
                    targetY -= 1;
                else if (point.direction == 1)
                    targetX += 1;
                else if (point.direction == 2)
                    targetY += 1;
                else if (point.direction == 3)
                    targetX -= 1;
                pixels[i] = widthSource[targetY * width + targetX];
            }
        }
        copy.setPixels(pixels, 0, origin.getWidth(), 0, 0, origin.getWidth(), origin.getHeight());
        return copy;
    }

    /**
     * Has no bounds check, so callers test inBounds first.
     */
    public final int pixelAt(int x, int y) {
        return pixels[y * width + x];
    }

    public final boolean inBounds(int x, int y) {
        return x >= 0 && x < width && y >= 0 && y < height;
    }

    public static class Point {
        public int pixelX;
        public int pixelY;
        public int color;
        /**
         * -1 means no move; stored points get 0 or 2 in the vertical pass and 3 or 1 in the
         * horizontal one.
         */
        public int direction = -1;
    }
}
