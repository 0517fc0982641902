/*
 * Turns a child's base-unit size, aspect settings and margins into pixel values on its
 * MarginLayoutParams for a given AutoScreenSize. applyToParams takes one of three paths. With
 * keepAspect, it fits a frame of the given ratio to the screen and returns. Otherwise it derives
 * width and height, using the aspect ratio if one is set. Then, unless every margin is zero, it
 * maps start/end margins by layout direction and scales all four sides.
 */
package com.taldavex.magina.autolayout.bean;

import android.view.View;
import android.view.ViewGroup;

import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.AutoScreenSize;
import com.taldavex.magina.autolayout.util.LayoutUtil;

import unnamed.ErrorReporter;

public class AutoLayoutAttrs {
    public int width, height;
    public int marginLeft, marginTop, marginRight,
            marginBottom, marginStart, marginEnd;

    public float marginLeftExtra, marginTopExtra, marginRightExtra,
            marginBottomExtra, marginStartExtra, marginEndExtra;

    public float widthPercent, heightPercent;

    public boolean keepAspect;
    public float aspectRatio;
    public float ratioBase;
    public int gravity;
    public String autoScaleAll;        //自定义缩放比例


    public final void applyToParams(View view, ViewGroup.MarginLayoutParams params,
                       AutoScreenSize screenSize) {
        float bottomMarginExtra = marginBottomExtra;
        float topMarginExtra = marginTopExtra;
        int startMargin = marginStart;
        int bottomMargin = marginBottom;
        int topMargin = marginTop;
        int height = this.height;
        int width = this.width;
        int gravity = this.gravity;
        float endMarginExtra = marginEndExtra;
        float startMarginExtra = marginStartExtra;
        int endMargin = marginEnd;
        float heightPercent = this.heightPercent;
        float widthPercent = this.widthPercent;
        float aspectRatio = this.aspectRatio;
        int bw = 0, bh = 0;

        // With no size passed in, the size obtained for the view itself is used.
        AutoScreenSize actualScreenSize = (screenSize == null) ? AutoLayout.getViewScreenSize(view) : screenSize;

        int screenWidth = actualScreenSize.width;
        int screenHeight = actualScreenSize.height;

        float scale = actualScreenSize.getScaledSize(autoScaleAll);

        // 保持长宽比处理
        if (keepAspect) {
            // The frame keeps the screen's full length on one axis and stretches the other until
            // width/height matches the ratio, so it covers the screen. A ratio of 0, or one equal
            // to the screen's, leaves the screen size unchanged.
            if (aspectRatio > 0 && aspectRatio != actualScreenSize.getAspectRatio()) {
                // 高宽比框架已定，调整宽度
                if (aspectRatio > actualScreenSize.getAspectRatio()) {
                    int adjustWidth = LayoutUtil.Companion.roundSize(screenHeight * aspectRatio);
                    // Example: a 1080x1920 screen with aspectRatio 1.0 gives width 1920 and, for
                    // gravity 2, margins of (1080 - 1920) / 2 = -420 on left and right, centering
                    // the frame. Other gravity values leave the margins untouched.
                    if (gravity == 2) {
                        int margin = (screenWidth - adjustWidth) / 2;
                        params.setMargins(margin, 0, margin, 0);
                    }
                    screenWidth = adjustWidth;
                } else {
                    // 高宽比框架已定，调整高度
                    int adjustHeight = LayoutUtil.Companion.roundSize(screenWidth / aspectRatio);
                    if (gravity == 2) {
                        int margin = (screenHeight - adjustHeight) / 2;
                        params.setMargins(0, margin, 0, margin);
                    }
                    screenHeight = adjustHeight;
                }
            }

            params.width = screenWidth;
            params.height = screenHeight;
            // The keepAspect path ignores sizes, percents and margins.
            return;
        }

        // 设定宽高
        if (aspectRatio > 0) {
            // With ratioBase 1, width drives and height follows as bw / aspectRatio. Any other
            // value does the reverse, for example bh 200 with ratio 1.5 gives bw 300.
            if (ratioBase == 1) {
                bw = ErrorReporter.computeOffset(widthPercent, actualScreenSize.offsetX, width * scale);
                bh = LayoutUtil.Companion.roundSize(bw / aspectRatio);
            } else {
                bh = ErrorReporter.computeOffset(heightPercent, actualScreenSize.offsetY, height * scale);
                bw = LayoutUtil.Companion.roundSize(bh * aspectRatio);
            }
        } else {
            if (width > 0 || widthPercent > 0) {
                bw = ErrorReporter.computeOffset(widthPercent, actualScreenSize.offsetX, width * scale);
            }
            if (height > 0 || heightPercent > 0) {
                bh = ErrorReporter.computeOffset(heightPercent, actualScreenSize.offsetY, height * scale);
            }
        }
        // Non-positive results leave the params' existing width and height, such as match_parent
        // or wrap_content, in place.
        if (bw > 0) {
            params.width = bw;
        }
        if (bh > 0) {
            params.height = bh;
        }

        // With every margin and extra at zero, the params' margins are left alone.
        if (this.marginLeft == 0 && topMargin == 0 && this.marginRight == 0 && bottomMargin == 0
            && startMargin == 0 && endMargin == 0
            && this.marginLeftExtra == 0 && topMarginExtra == 0 && this.marginRightExtra == 0 && bottomMarginExtra == 0
            && startMarginExtra == 0 && endMarginExtra == 0) {

            return;
        }
        boolean isRTL = LayoutUtil.isRtl(view);

        // Start and end values are copied into the left/right fields themselves, so the mapping
        // persists on this object for later calls.
        if (isRTL) {
            if (startMargin != 0) {
                this.marginRight = startMargin;
            }
            if (endMargin != 0) {
                this.marginLeft = endMargin;
            }

            if (startMarginExtra != 0) {
                this.marginRightExtra = startMarginExtra;
            }
            if (endMarginExtra != 0) {
                this.marginLeftExtra = endMarginExtra;
            }
        } else {
            if (startMargin != 0) {
                this.marginLeft = startMargin;
            }
            if (endMargin != 0) {
                this.marginRight = endMargin;
            }

            if (startMarginExtra != 0) {
                this.marginLeftExtra = startMarginExtra;
            }
            if (endMarginExtra != 0) {
                this.marginRightExtra = endMarginExtra;
            }
        }


        // Left and right read the mapped fields, while top and bottom use the snapshots taken on
        // entry.
        int ml = ErrorReporter.computeOffset(this.marginLeftExtra,
            actualScreenSize.offsetX, this.marginLeft * scale);
        int mt = ErrorReporter.computeOffset(topMarginExtra, actualScreenSize.offsetY,
            topMargin * scale);
        int mr = ErrorReporter.computeOffset(this.marginRightExtra,
            actualScreenSize.offsetX, this.marginRight * scale);
        int mb = ErrorReporter.computeOffset(bottomMarginExtra, actualScreenSize.offsetY,
            bottomMargin * scale);

        params.setMargins(ml, mt, mr, mb);
    }
}
