/*
 * Converts between nine tag positions, stored as enum ids 0 to 8 in row order (top, center,
 * bottom; left, center, right), and the flag values of Android's Gravity class. toViewGravity
 * turns an id into Gravity flags. obtainFromViewGravity splits Gravity flags into their horizontal
 * and vertical parts and maps the pair back to the enum constant.
 */
package com.ralbetec.jalnoren.color.ui.view.diy.tag;

import android.view.Gravity;

/**
 * 标签默认的摆放位置
 *
 */
public enum TagGravity {

    //左上角
    TOP_LEFT(0),
    //中心靠上
    TOP_CENTER(1),
    //右上角
    TOP_RIGHT(2),
    //左侧居中
    CENTER_LEFT(3),
    //中心
    CENTER(4),
    //右侧中心
    CENTER_RIGHT(5),
    //左下角
    BOTTOM_LEFT(6),
    //中心靠下
    BOTTOM_CENTER(7),
    //右下角
    BOTTOM_RIGHT(8);

    /**
     * Position id from 0 to 8, compared by obtainFromViewGravity to pick a constant.
     */
    private final int mTagGravity;

    TagGravity(int gravity) {
        this.mTagGravity = gravity;
    }

    /**
     * 转换为View的Gravity
     */
    public static int toViewGravity(int gravity) {
        // Each id gives one horizontal flag and one vertical flag, except 4, which is
        // Gravity.CENTER. Any id outside 0 to 8 also gives Gravity.CENTER.
        switch (gravity) {
            case 0:
                return Gravity.LEFT | Gravity.TOP;
            case 1:
                return Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            case 2:
                return Gravity.RIGHT | Gravity.TOP;
            case 3:
                return Gravity.LEFT | Gravity.CENTER_VERTICAL;
            case 4:
                return Gravity.CENTER;
            case 5:
                return Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            case 6:
                return Gravity.LEFT | Gravity.BOTTOM;
            case 7:
                return Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            case 8:
                return Gravity.RIGHT | Gravity.BOTTOM;
            default:
                return Gravity.CENTER;
        }
    }

    /**
     * 常转换为TagGravit中的标志位
     *
     * @param viewGravity {@link Gravity}
     * @return TagGravit中的标志位
     */
    public static TagGravity obtainFromViewGravity(int viewGravity) {
        // Starts at 4, the CENTER id. Only the nine exact horizontal/vertical pairs below change
        // it. For example, Gravity.TOP alone has no horizontal bits, so no pair matches and the
        // result is CENTER.
        int gravity = 4;
        int hGravity = viewGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vGravity = viewGravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (hGravity == Gravity.LEFT && vGravity == Gravity.TOP) {
            gravity = 0;
        } else if (hGravity == Gravity.CENTER_HORIZONTAL && vGravity == Gravity.TOP) {
            gravity = 1;
        } else if (hGravity == Gravity.RIGHT && vGravity == Gravity.TOP) {
            gravity = 2;
        } else if (hGravity == Gravity.LEFT && vGravity == Gravity.CENTER_VERTICAL) {
            gravity = 3;
        } else if (hGravity == Gravity.CENTER_HORIZONTAL && vGravity == Gravity.CENTER_VERTICAL) {
            gravity = 4;
        } else if (hGravity == Gravity.RIGHT && vGravity == Gravity.CENTER_VERTICAL) {
            gravity = 5;
        } else if (hGravity == Gravity.LEFT && vGravity == Gravity.BOTTOM) {
            gravity = 6;
        } else if (hGravity == Gravity.CENTER_HORIZONTAL && vGravity == Gravity.BOTTOM) {
            gravity = 7;
        } else if (hGravity == Gravity.RIGHT && vGravity == Gravity.BOTTOM) {
            gravity = 8;
        }
        TagGravity result = TagGravity.CENTER;
        // Scans every constant for the one whose id equals the computed value. Ids are unique, so
        // at most one matches; CENTER is only a starting value.
        for (TagGravity tagGravity : TagGravity.values()) {
            if (tagGravity.getId() == gravity) {
                result = tagGravity;
            }
        }
        return result;
    }

    public int getId() {
        return mTagGravity;
    }
}
