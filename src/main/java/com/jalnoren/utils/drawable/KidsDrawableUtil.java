/*
 * Builds GradientDrawable backgrounds from DrawableBuilder settings, mapping start/end corner
 * radii to physical corners by layout direction. It also offers a few ready-made backgrounds and
 * loads resource drawables synchronously or asynchronously.
 */
package com.jalnoren.utils.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.jalnoren.interfaces.CallBack;
import com.jalnoren.utils.KidsUIUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.taldavex.magina.autolayout.AutoLayoutScale;

public class KidsDrawableUtil {
    /**
     * A gradient takes precedence over a solid color. A color of 0 leaves the fill unset.
     */
    static Drawable build(DrawableBuilder builder) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        if (builder.gradientColor != null) {
            gradientDrawable.setColors(builder.gradientColor);
            gradientDrawable.setGradientRadius(builder.gradientRadius);
        } else {
            if (builder.color != 0) {
                gradientDrawable.setColor(builder.color);
            }
        }
        if (builder.isCorner()) {
            // Start and end swap sides in right-to-left layout, judged from the builder's view.
            boolean rtl = KidsUIUtil.isRTL(builder.view);
            float corners[];
            if (rtl) {
                // setCornerRadii takes x,y pairs for top-left, top-right, bottom-right and
                // bottom-left. In RTL the end corners sit on the left, so cornerTopStart = 10
                // lands in the top-right pair.
                corners = new float[]{
                        builder.cornerTopEnd, builder.cornerTopEnd,
                        builder.cornerTopStart, builder.cornerTopStart,
                        builder.cornerBottomStart, builder.cornerBottomStart,
                        builder.cornerBottomEnd, builder.cornerBottomEnd
                };
            } else {
                corners = new float[]{
                        builder.cornerTopStart, builder.cornerTopStart,
                        builder.cornerTopEnd, builder.cornerTopEnd,
                        builder.cornerBottomEnd, builder.cornerBottomEnd,
                        builder.cornerBottomStart, builder.cornerBottomStart
                };
            }
            gradientDrawable.setCornerRadii(corners);
        }
        // A border size of 0 or less draws no stroke, whatever the border color.
        if (builder.borderSize > 0) {
            gradientDrawable.setStroke(builder.borderSize, builder.borderColor);
        }
        return gradientDrawable;
    }

    public static DrawableBuilder newBuilder() {
        return new DrawableBuilder();
    }

    /**
     * Only the two bottom corners get the radius, so the top edge stays square.
     */
    public static Drawable getItemTitleBackground(View view, int radius) {
        DrawableBuilder builder = KidsDrawableUtil.newBuilder()
                .view(view)
                .gradientColor(Color.TRANSPARENT, 0x99000000)
                .gradientRadius(270);
        return builder.cornerBottomEnd(radius).cornerBottomStart(radius).build();
    }

    public static Drawable getLoginEditTextBackground() {
        // Sizes scale with the auto-layout factor and are truncated: at scale 1.5, corners are 27
        // and the border is 4 (from 4.5).
        int corners = (int) (18 * AutoLayoutScale.getScale());
        int borderSize = (int) (3 * AutoLayoutScale.getScale());
        StateListDrawable drawable = new StateListDrawable();
        Drawable drawable0 = KidsDrawableUtil.newBuilder()
                .color(Color.WHITE)
                .borderColor(0xFF86D1FF)
                .borderSize(borderSize)
                .corners(corners)
                .build();
        Drawable drawable1 = KidsDrawableUtil.newBuilder()
                .color(Color.WHITE)
                .borderColor(0xFFD8D8D8)
                .borderSize(borderSize)
                .corners(corners)
                .build();
        // StateListDrawable uses the first entry that matches, so the selected state must come
        // before the wild card, which matches every state.
        drawable.addState(new int[]{android.R.attr.state_selected}, drawable0);
        drawable.addState(StateSet.WILD_CARD, drawable1);
        return drawable;
    }

    @Nullable
    public static Drawable getDrawable(Context context, int resId) {
        try {
            // Any failure, such as an unknown resource id, gives null instead of an exception.
            return context.getResources().getDrawable(resId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Loads on a worker thread and delivers on the main thread; the callback may receive null.
     */
    public static void getDrawableAsync(Context context, int resId, CallBack<Drawable> callback) {
        KidsThreadUtil.executeMore(() -> {
            Drawable drawable = getDrawable(context, resId);
            KidsThreadUtil.executeMain(() -> callback.onResult(drawable));
        }, "KidsDrawableUtil#getDrawableAsync");
    }
}
