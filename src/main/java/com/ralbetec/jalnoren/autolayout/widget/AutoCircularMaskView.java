/*
 * ImageView that clips its content to a rounded rectangle centred in the view. The corner radius
 * comes from the round_all attribute, multiplied by the AutoLayoutScale scale for the
 * auto_scale_all key. The constructor reads both attributes, then applyClipOutline installs an
 * outline provider when the radius is positive or turns clipping off otherwise. setRound stores a
 * changed radius and repeats that step.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.ralbetec.jalnoren.autolayout.R;
import com.taldavex.magina.autolayout.AutoLayoutScale;

import autolayout.AutoLayoutUtil;

public class AutoCircularMaskView extends ImageView {

    private float round;
    private String autoScaleAll;
    private float clipEnabledFlag = 0.0f;
    private float unusedFloat = 0.0f;
    private final RectF bounds = new RectF();
    private Path clipPath = null;

    public AutoCircularMaskView(Context context) {
        this(context, null, 0);
    }

    public AutoCircularMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoCircularMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Without attributes, round stays 0 and autoScaleAll stays null, so applyClipOutline turns
        // clipping off.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.AutoRoundImageView);
            round = a.getFloat(R.styleable.AutoRoundImageView_round_all, 0);
            autoScaleAll = a.getString(R.styleable.AutoRoundImageView_auto_scale_all);
            a.recycle();
        }
        applyClipOutline();
    }

    private void applyClipOutline() {
        if (round > 0) {
            // Outline
            setClipToOutline(true);
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The radius and box are recomputed from the current size on each outline
                    // request. For example, a 200x100 view with round 40 and scale 1 gives the box
                    // (60,10)-(140,90) with radius 40, which is a circle. Each edge is clamped to
                    // the view's bounds.
                    final float r = round * AutoLayoutScale.getScale(autoScaleAll);
                    final int vw = view.getWidth();
                    final int vh = view.getHeight();
                    final float cx = vw / 2.0f;
                    final float cy = vh / 2.0f;
                    final int left = Math.max(0, AutoLayoutUtil.float2Int(cx - r));
                    final int top = Math.max(0, AutoLayoutUtil.float2Int(cy - r));
                    final int right = Math.min(vw, AutoLayoutUtil.float2Int(cx + r));
                    final int bottom = Math.min(vh, AutoLayoutUtil.float2Int(cy + r));
                    outline.setRoundRect(left, top, right, bottom, r);
                }
            });
        } else {
            // Outline
            setClipToOutline(false);
            setOutlineProvider(null);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        final int vw = getWidth();
        final int vh = getHeight();

        super.draw(canvas);
    }

    public void setRound(float round) {
        // An equal value is ignored, so the outline provider is only replaced when the radius
        // actually changes.
        if (this.round != round) {
            this.round = round;
            clipPath = null;
            applyClipOutline();
        }
    }
}
