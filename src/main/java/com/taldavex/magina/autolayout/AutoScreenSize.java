/*
 * Maps a base size onto a real pixel size using one uniform scale. The constructor takes the
 * smaller of the two axis ratios, so the base fits inside the real area. It then stores the
 * leftover pixels on each axis and the real size measured in base units. The attribute classes
 * read these public fields and getScaledSize to convert base units into pixels. If either input
 * dimension is not positive, only the orientation is set and every other field keeps its default.
 */
package com.taldavex.magina.autolayout;

import android.text.TextUtils;

import unnamed.ClickSoundPlayer;
import unnamed.PopupKeys;

public class AutoScreenSize {
    // 手机真实尺寸, px
    public int height = -1;
    /**
     * Stays -1, like height, when the constructor gets a non-positive input size.
     */
    public int width = -1;

    // 输入尺寸, px
    public int inputWidth, inputHeight;

    // 屏幕方向
    public final AutoLayout.ScreenOrientation orientation;

    // 基准尺寸, px
    public int baseHeight, baseWidth;

    // 单位宽度
    public int unitHeight, unitWidth;

    /**
     * Default factor that stays in place when the input size is not positive on both axes.
     */
    public float unitSize = 3.0f;

    // 偏移量
    public int offsetX, offsetY;
    // 区间与基准的差异值
    public int extraWidth;

    public AutoScreenSize(int inputWidth, int inputHeight, int baseWidth, int baseHeight,
                          AutoLayout.ScreenOrientation screenOrientation) {
        if (inputWidth > 0 && inputHeight > 0) {
            this.inputWidth = inputWidth;
            this.inputHeight = inputHeight;
            this.orientation = screenOrientation;

            // Portrait swaps the axes on both sides. The input width becomes the base height, and
            // the baseWidth/baseHeight parameters (not the fields) become the real height and
            // width. Other orientations map straight across.
            if(screenOrientation == AutoLayout.ScreenOrientation.PORTRAIT) {
                this.baseHeight = inputWidth;
                this.baseWidth = inputHeight;

                this.height = baseWidth;
                this.width = baseHeight;
            } else {
                this.baseHeight = inputHeight;
                this.baseWidth = inputWidth;

                this.height = baseHeight;
                this.width = baseWidth;
            }

            int h = height;
            int w = width;
            int baseH = this.baseHeight;
            int baseW = this.baseWidth;
            if (baseH > 0 && baseW > 0) {
                // 取小的缩放单位
                float scaleHeight = h * 1.0f / baseH;
                float scaleWidth = w * 1.0f / baseW;
                // Example: real 1080x2400 and base 720x1280 give ratios 1.5 and 1.875, so unitSize
                // is 1.5, offsetX is 0, offsetY is 2400 - 1920 = 480, unitWidth is 720, unitHeight
                // is 1600 and extraWidth is 0; the +0.5f casts round half up.
                unitSize = Math.min(scaleHeight, scaleWidth);

                // 计算偏移量
                offsetY = h - (int) (baseH * unitSize + 0.5f);
                offsetX = w - (int) (baseW * unitSize + 0.5f);
                unitHeight = (int) (h / unitSize + 0.5f);
                unitWidth = (int) (w / unitSize + 0.5f);
                extraWidth = unitWidth - baseW;
            }
        } else {
            this.orientation = AutoLayout.ScreenOrientation.PORTRAIT;
        }
    }

    public final float getScaledSize(String autoScaleAll) {
        // A null or empty factor string means the plain unitSize is used.
        if (TextUtils.isEmpty(autoScaleAll)) {
            return unitSize;
        }
        return AutoLayout.getScaleFactor(autoScaleAll) * unitSize;
    }


    public final float getAspectRatio() {
        // This is float division, so a zero height yields infinity or NaN rather than an
        // exception.
        return width * 1.0f / height;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("screenOrientation:");
        builder.append(orientation);
        builder.append("\nh:");
        builder.append(height);
        builder.append("\nw:");
        ClickSoundPlayer.appendValues(builder, width, "\nphoneHeight:", height, "\nphoneWidth:");
        return PopupKeys.appendAndToString(builder.append(width)
            .append("\nunitSize:").append(unitSize)
            .append("\nbaseHeight:").append(baseHeight)
            .append("\nbaseWidth:").append(baseWidth)
            .append("\nunitHeight:").append(unitHeight)
            .append("\nunitWidth:"), unitWidth, "\n");
    }
}
