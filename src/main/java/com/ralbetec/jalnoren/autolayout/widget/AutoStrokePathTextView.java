/*
 * Draws text with an outline and an optional solid shadow offset from it, both painted as glyph
 * paths beneath the normal text. The constructor reads stroke width, join, color and shadow
 * settings and multiplies widths and offsets by the auto layout scale. onDraw turns each visible
 * line into a path using the view's own text paint, draws the shadow copy and the outline, then
 * lets the superclass draw the text on top. When no Layout exists yet, onDraw sets a flag and
 * onLayout redraws once one does.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ralbetec.jalnoren.autolayout.R;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.util.LayoutUtil;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public class AutoStrokePathTextView extends AutoTextView {

    /**
     * A separate paint so stroke settings never touch the text paint; its color is switched
     * between shadow and stroke color for each line.
     */
    public final Paint strokePaint = new Paint();
    /**
     * Reused for every line so onDraw does not allocate; reset before each use.
     */
    public final Path textPath = new Path();

    public boolean needsRelayout = false;

    /**
     * Kept apart from the paint because the paint color is overwritten with the shadow color
     * during drawing.
     */
    public int strokeColor;

    public int solidShadowColor;
    public float shadowDx;
    public float shadowDy;

    /**
     * Receives the shifted copy of textPath, leaving textPath itself at the text position.
     */
    public final Path offsetPath = new Path();

    public AutoStrokePathTextView(Context context) {
        this(context, null);
    }

    public AutoStrokePathTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoStrokePathTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        float scale = AutoLayout.of(this).scale;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoStrokeTextView);
        float strokeWidth = a.getFloat(R.styleable.AutoStrokeTextView_stroke_width, 0) * scale;
        int joinType = a.getInt(R.styleable.AutoStrokeTextView_stroke_join, 1);
        strokeColor = a.getColor(R.styleable.AutoStrokeTextView_stroke_color, 0xFFFFFFFF);

        solidShadowColor = a.getColor(R.styleable.AutoStrokeTextView_stroke_solid_shadow_color, 0x00000000);
        shadowDx = a.getInt(R.styleable.AutoStrokeTextView_stroke_solid_shadow_dx, 0) * scale;
        shadowDy = a.getInt(R.styleable.AutoStrokeTextView_stroke_solid_shadow_dy, 0) * scale;

        a.recycle();

        // Clears any TextView shadow layer, so the solid shadow drawn in onDraw is the only
        // shadow.
        setShadowLayer(0.0f, 0.0f, 0.0f, 0x00000000);

        strokePaint.setAntiAlias(true);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        // setFlags replaces every paint flag, leaving anti-aliasing as the only one.
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // Filling and stroking the glyphs makes the outline reach half the stroke width past each
        // glyph edge.
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Join 1 is miter, 2 round, 3 bevel; any other value keeps miter.
        Paint.Join join = Paint.Join.MITER;
        if (joinType == 1) {
            join = Paint.Join.MITER;
        } else if (joinType == 2) {
            join = Paint.Join.ROUND;
        } else if (joinType == 3) {
            join = Paint.Join.BEVEL;
        }
        strokePaint.setStrokeJoin(join);
    }

    @Deprecated
    public void setStrokeText(int strId) {
        setText(strId);
    }

    @Deprecated
    public void setStrokeText(CharSequence strokeText) {
        setText(strokeText);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        postInvalidate();
    }

    /**
     * The width is used as given in pixels; only the XML value is multiplied by the scale.
     */
    public void setStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
        postInvalidate();
    }

    public void setSolidShadow(int color,int dx,int dy) {
        solidShadowColor = color;
        // Offsets are in design units and are scaled like the XML values.
        shadowDx = AutoLayout.of(this).scale * dx;
        shadowDy = AutoLayout.of(this).scale * dy;
        postInvalidate();
    }

    public void setTextUnitSize(int unitSize) {
        LayoutUtil.Companion.setTextUnitSize(this,unitSize);
    }

    @Override
    public final void onDraw(Canvas canvas) {

        Layout l = getLayout();
        CharSequence strokeText = getText();
        Paint p = getPaint();

        if (!TextUtils.isEmpty(strokeText)) {
            // Without a layout the lines cannot be measured; the flag asks onLayout to redraw once
            // the layout exists.
            if (l == null) {
                needsRelayout = true;
            } else {

                // getBaseline is the first line's baseline in view coordinates, so subtracting
                // that line's layout baseline gives the layout's top offset: with top padding 10
                // and a first baseline of 30, getBaseline is 40, the offset is 10, and a line at
                // layout baseline 70 is drawn at 80.
                float strokeBaseline = getBaseline() - l.getLineBaseline(0);
                float strikeLineLeft;

                CharSequence final_text;

                int topNewLineCount;
                int currentLine = l.getLineCount();
                int maxLine = getMaxLines();

                // getMaxLines is not positive when no line-count limit is set, and then every
                // layout line is drawn.
                if (maxLine > 0 && currentLine > maxLine) {
                    topNewLineCount = maxLine;
                } else {
                    topNewLineCount = currentLine;
                }


                for (int i = 0; i < topNewLineCount; i++) {
                    int start = l.getLineStart(i);
                    int end = l.getLineEnd(i);

                    // Only end ellipsizing is rebuilt, as the line up to getEllipsisStart, which
                    // counts from the line start, plus an ellipsis: a line starting at 20 with
                    // ellipsis start 8 keeps characters 20 to 28; other modes draw the raw line
                    // text.
                    if (l.getEllipsisCount(i) > 0 && getEllipsize() == TextUtils.TruncateAt.END) {
                        CharSequence ellipsisChar = "\u2026";
                        final_text = TextUtils.concat(strokeText.subSequence(start, start + l.getEllipsisStart(i)), ellipsisChar);
                    } else {
                        final_text = strokeText.subSequence(start, end);
                    }

                    strikeLineLeft = getPaddingLeft() + l.getLineLeft(i);

                    float baseline = strokeBaseline + l.getLineBaseline(i);

                    Path textPath = this.textPath;
                    textPath.reset();
                    // The TextView's own paint makes the path match the font, size and style that
                    // super.onDraw uses.
                    p.getTextPath(final_text.toString(), 0, final_text.length(), strikeLineLeft, baseline, textPath);

                    // The shadow is drawn only with a non-transparent color and at least one
                    // positive offset; negative offsets alone skip it.
                    if (solidShadowColor != 0x00000000 && (shadowDy > 0 || shadowDx > 0)) {

                        textPath.offset(shadowDx, shadowDy, offsetPath);
                        strokePaint.setColor(solidShadowColor);

                        canvas.drawPath(offsetPath, strokePaint);
                    }

                    // The stroke color has to be restored after the shadow because both use the
                    // same paint; the path is then moved down one pixel before it is drawn.
                    strokePaint.setColor(strokeColor);
                    textPath.offset(0, 1);
                    canvas.drawPath(textPath, strokePaint);
                }
            }
        }

        // Runs last, so the regular text is painted over its outline and shadow.
        super.onDraw(canvas);
    }


    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The superclass lays out first so a layout can exist by the check; the flag is cleared
        // only once one does, so later layout passes keep checking.
        super.onLayout(changed, left, top, right, bottom);

        if (needsRelayout) {
            Layout l = getLayout();
            if (l != null) {
                needsRelayout = false;
                invalidate();
            }
        }
    }
}
