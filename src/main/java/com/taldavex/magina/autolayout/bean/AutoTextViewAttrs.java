/*
 * Reads a text view's scalable settings once, in the constructor, and applies them as pixels
 * whenever a new AutoScreenSize arrives. These cover text size, line spacing, strike-through
 * width, padding and min/max sizes. updateScreenSize picks the size, falling back to one rebuilt
 * from the previous size's inputs or to the view's own. applyScreenSize then does the scaling.
 * Within this class, only the left/right padding fields and their extras, strikeThroughWidth and
 * screenSize are rewritten after construction.
 */
package com.taldavex.magina.autolayout.bean;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ralbetec.jalnoren.autolayout.R;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.AutoScreenSize;
import com.taldavex.magina.autolayout.util.LayoutUtil;
import com.taldavex.magina.autolayout.widget.AutoTextView;

import unnamed.ErrorReporter;

public class AutoTextViewAttrs {
    public int paddingLeft, paddingRight;
    public final int paddingTop, paddingBottom;
    public float paddingLeftExtra, paddingRightExtra;
    public final float paddingTopExtra,
            paddingBottomExtra, paddingStartExtra, paddingEndExtra;

    public final int minWidth, minHeight, maxWidth, maxHeight;

    /**
     * -1 from the constructor means unset; 0 and above is applied.
     */
    public final int textSize;

    /**
     * -1 means unset; only values above 0 are applied.
     */
    public final float lineSpacingExtra;
    public final int paddingStart;
    public final int paddingEnd;

    public int strikeThroughColor;
    public int strikeThroughWidth;
    /**
     * Copy kept because strikeThroughWidth is replaced by pixels on each apply; without it, a
     * second apply would scale an already scaled value.
     */
    private final int strikeThroughBaseWidth;

    public AutoScreenSize screenSize;
    public final String autoScaleAll;        //自定义缩放比例

    public AutoTextViewAttrs(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.AutoTextView);

        autoScaleAll = a.getString(R.styleable.AutoEditText_auto_scale_all);

        // Defaults of -1 mark text size and line spacing as unset, while the 0 defaults below do
        // the same for padding and sizes.
        textSize = a.getInt(R.styleable.AutoEditText_auto_text_size, -1);

        lineSpacingExtra = a.getFloat(R.styleable.AutoEditText_auto_line_spacing_extra, -1);

        paddingLeft = a.getInt(R.styleable.AutoEditText_auto_padding_left, 0);
        paddingTop = a.getInt(R.styleable.AutoEditText_auto_padding_top, 0);
        paddingRight = a.getInt(R.styleable.AutoEditText_auto_padding_right, 0);
        paddingBottom = a.getInt(R.styleable.AutoEditText_auto_padding_bottom, 0);
        paddingStart = a.getInt(R.styleable.AutoEditText_auto_padding_start, 0);
        paddingEnd = a.getInt(R.styleable.AutoEditText_auto_padding_end, 0);

        paddingLeftExtra = a.getFloat(R.styleable.AutoEditText_auto_padding_left_extra, 0);
        paddingTopExtra = a.getFloat(R.styleable.AutoEditText_auto_padding_top_extra, 0);
        paddingRightExtra = a.getFloat(R.styleable.AutoEditText_auto_padding_right_extra, 0);
        paddingBottomExtra = a.getFloat(R.styleable.AutoEditText_auto_padding_bottom_extra, 0);
        paddingStartExtra = a.getFloat(R.styleable.AutoEditText_auto_padding_start_extra, 0);
        paddingEndExtra = a.getFloat(R.styleable.AutoEditText_auto_padding_end_extra, 0);

        minWidth = a.getInt(R.styleable.AutoEditText_auto_min_width, 0);
        minHeight = a.getInt(R.styleable.AutoEditText_auto_min_height, 0);
        maxWidth = a.getInt(R.styleable.AutoEditText_auto_max_width, 0);
        maxHeight = a.getInt(R.styleable.AutoEditText_auto_max_height, 0);

        strikeThroughColor = a.getColor(R.styleable.AutoTextView_strike_through_color, 0);
        strikeThroughWidth = a.getInt(R.styleable.AutoTextView_strike_through_width, 0);
        strikeThroughBaseWidth = strikeThroughWidth;
        a.recycle();
    }

    public final void applyScreenSize(TextView view, AutoScreenSize screenSize) {
        // The same instance is skipped, so repeated calls do no extra work.
        if (screenSize == null || this.screenSize == screenSize) {
            return;
        }
        this.screenSize = screenSize;
        float scaledSize = screenSize.getScaledSize(autoScaleAll);
        if (textSize >= 0) {
            // Pixel unit, so the already scaled value is not scaled again by screen density; for
            // example, textSize 20 at factor 1.5 passes 30.0 to roundSize.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtil.Companion.roundSize(textSize * scaledSize));
        }
        if (lineSpacingExtra > 0) {
            // Only the added spacing is scaled; the view's current multiplier is kept.
            view.setLineSpacing(LayoutUtil.Companion.roundSize(lineSpacingExtra * scaledSize), view.getLineSpacingMultiplier());
        }

        // 0 means unset and defaults to 2 base units. The pixel result is always computed from
        // the base value read from the attributes.
        if(strikeThroughBaseWidth == 0) {
            strikeThroughWidth = LayoutUtil.Companion.roundSize( 2.0f * scaledSize);
        } else {
            strikeThroughWidth = LayoutUtil.Companion.roundSize(strikeThroughBaseWidth * scaledSize);
        }

        // Local snapshots used for the check and for top/bottom. The left/right fields are read
        // directly later, because the direction mapping below rewrites them.
        int pl = paddingLeft;
        float pb = paddingBottomExtra;
        float pt = paddingTopExtra;
        int pd = paddingStart;
        int pc = paddingBottom;
        int pe = paddingTop;
        float pf = paddingEndExtra;
        float pg = paddingStartExtra;
        int ph = paddingEnd;

        if( pl > 0 || pe > 0 || paddingRight > 0 || pc > 0 || pd > 0 || ph > 0
            || paddingLeftExtra > 0 || pt > 0 || paddingRightExtra > 0 || pb > 0 || pg > 0 || pf > 0) {

            boolean isRTL = LayoutUtil.isRtl(view);

            // In right-to-left layouts, start goes to the right side and end to the left. A zero
            // start or end keeps the current side value, and the fields stay rewritten for later
            // calls.
            if(isRTL) {
                if( pd != 0) {
                    paddingRight = pd;
                }
                if( ph != 0) {
                    paddingLeft = ph;
                }

                if( pg != 0) {
                    paddingRightExtra = pg;
                }
                if( pf != 0) {
                    paddingLeftExtra = pf;
                }
            } else {
                if( pd != 0) {
                    paddingLeft = pd;
                }
                if( ph != 0) {
                    paddingRight = ph;
                }

                if( pg != 0) {
                    paddingLeftExtra = pg;
                }
                if( pf != 0) {
                    paddingRightExtra = pf;
                }
            }

            // Top and bottom come from the final fields through their snapshots; for example,
            // paddingTop 8 at factor 1.5 passes 12.0 as the scaled base value.
            int pll = ErrorReporter.computeOffset(paddingLeftExtra, screenSize.offsetX, paddingLeft * scaledSize);
            int ptt = ErrorReporter.computeOffset(pt, screenSize.offsetY, pe * scaledSize);
            int prr = ErrorReporter.computeOffset(paddingRightExtra, screenSize.offsetX, paddingRight * scaledSize);
            int pbb = ErrorReporter.computeOffset(pb, screenSize.offsetY, pc * scaledSize);
            view.setPadding(pll, ptt, prr, pbb);
        }

        if (minWidth > 0) {
            view.setMinimumWidth(LayoutUtil.Companion.roundSize(minWidth * scaledSize));
        }

        if (minHeight > 0) {
            view.setMinimumHeight(LayoutUtil.Companion.roundSize(minHeight * scaledSize));
        }

        // Max sizes, like min sizes, are set only when positive.
        if (maxWidth > 0) {
            view.setMaxWidth(LayoutUtil.Companion.roundSize(maxWidth * scaledSize));
        }
        if (maxHeight > 0) {
            view.setMaxHeight(LayoutUtil.Companion.roundSize(maxHeight * scaledSize));
        }
    }

    /**
     * A null argument reuses the previous size's input width and height against the root view.
     * When no size was applied yet, it falls back to the view's own size.
     */
    public final void updateScreenSize(AutoTextView view, AutoScreenSize screenSize) {
        if (screenSize == null) {
            if (this.screenSize != null) {
                View rootView = view.getRootView();
                AutoScreenSize previousScreenSize = this.screenSize;
                screenSize = AutoLayout.getScreenSize(rootView, previousScreenSize.inputWidth, previousScreenSize.inputHeight);
            } else {
                screenSize = AutoLayout.getViewScreenSize(view);
            }
        }
        // Reference comparison; applyScreenSize repeats this check, so this only avoids the call.
        if (screenSize != this.screenSize) {
            applyScreenSize(view, screenSize);
        }
    }
}
