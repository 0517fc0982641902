/*
 * Holds the scalable padding, minimum-size and base-size settings a container reads from XML, and
 * pushes them onto the view as pixels once a screen size is known. readAttributes fills the fields
 * first. applyLayoutParams, refreshScreenSize or a direct applyScreenSize call then supplies an
 * AutoScreenSize. applyScreenSize multiplies each base value by that size's scale factor before
 * setting padding and minimum sizes. The current screenSize is kept so the same instance is not
 * applied twice, and refreshScreenSize needs it to be non-null already.
 */
package com.taldavex.magina.autolayout.bean;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.autolayout.R;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.AutoScreenSize;
import com.taldavex.magina.autolayout.util.LayoutUtil;
import com.taldavex.magina.autolayout.widget.IAutoLayoutParams;

import unnamed.ErrorReporter;

public class AutoCommonAttrs {
    /**
     * Padding in base units, scaled by the screen's factor when applied. When applied, start and
     * end are copied onto right or left according to the layout direction.
     */
    public int paddingLeft, paddingTop, paddingRight,
            paddingBottom, paddingStart, paddingEnd;

    /**
     * Per-side extras, passed to ErrorReporter.computeOffset together with the screen's offset and
     * the scaled base value.
     */
    public float paddingLeftExtra, paddingTopExtra, paddingRightExtra,
            paddingBottomExtra, paddingStartExtra, paddingEndExtra;

    public int minWidth, minHeight;

    /**
     * Read from XML and passed as (height, width) when baseScreenSize is built.
     */
    public int baseHeight, baseWidth;   // 基准尺寸, px

    public AutoScreenSize screenSize;

    /**
     * Null or empty means the screen's plain unitSize is used.
     */
    public String autoScaleAll;        //自定义缩放比例


    //基准尺寸, 从xml配置中读取的
    public AutoScreenSize baseScreenSize;

    public final boolean refreshScreenSize(ViewGroup view) {
        // Rebuilt from the stored base size on each call, passing height before width.
        baseScreenSize = AutoLayout.getScreenSize(view, baseHeight, baseWidth);

        // The default target is the input size of the last applied size, so this needs an earlier
        // applyScreenSize or applyLayoutParams call.
        int targetWidth = screenSize.inputWidth;
        int targetHeight = screenSize.inputHeight;

        // 检查LayoutParams是否自定义了targetWidth和targetHeight
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof IAutoLayoutParams) {
            IAutoLayoutParams lp = (IAutoLayoutParams) layoutParams;
            AutoScreenSize screenSize = lp.getAutoScreenSize(view);
            if (screenSize != null) {
                targetWidth = screenSize.inputWidth;
                targetHeight = screenSize.inputHeight;
            }
        }

        AutoScreenSize newScreenSize;
        // A zero on either axis means there is no explicit target, so the size is taken from the
        // view itself.
        if (targetWidth * targetHeight != 0) {
            newScreenSize = AutoLayout.getScreenSize(view, targetWidth, targetHeight);
        } else {
            newScreenSize = AutoLayout.getViewScreenSize(view);
        }

        // Compared by reference: a different object counts as a change even if its values match,
        // and the method then returns true.
        if (newScreenSize != screenSize) {
            Log.d("AutoLayout", "刷新AutoLayout参数");
            applyScreenSize(view, newScreenSize);
            return true;
        }
        return false;
    }

    public final void setBaseSize(ViewGroup view, int baseHeight, int baseWidth) {
        this.baseHeight = baseHeight;
        this.baseWidth = baseWidth;
        // A zero on either axis clears the base size instead of building one.
        if (baseHeight * baseWidth == 0) {
            this.baseScreenSize = null;
        } else {
            this.baseScreenSize = AutoLayout.getScreenSize(view, baseHeight, baseWidth);
        }
    }

    public final void applyScreenSize(ViewGroup view, AutoScreenSize screenSize) {
        // Skipping the same instance keeps repeated calls from redoing the padding and size work.
        if (screenSize == null || this.screenSize == screenSize) {
            return;
        }

        this.screenSize = screenSize;

        float scaledSize = screenSize.getScaledSize(autoScaleAll);

        // Padding is touched only if some value is positive; otherwise the view's existing padding
        // is left as is.
        if (paddingLeft > 0 || paddingTop > 0 || paddingRight > 0 || paddingBottom > 0 || paddingStart > 0 || paddingEnd > 0
            || paddingLeftExtra > 0 || paddingTopExtra > 0 || paddingRightExtra > 0 || paddingBottomExtra > 0 || paddingStartExtra > 0 || paddingEndExtra > 0) {

            boolean isRTL = LayoutUtil.isRtl(view);

            // The start/end mapping writes into the left/right fields themselves, so it carries
            // over to later calls. Start and end are never sent to setPadding directly.
            if(isRTL) {
                if( paddingStart != 0) {
                    paddingRight = paddingStart;
                }
                if( paddingEnd != 0) {
                    paddingLeft = paddingEnd;
                }

                if( paddingStartExtra != 0) {
                    paddingRightExtra = paddingStartExtra;
                }
                if( paddingEndExtra != 0) {
                    paddingLeftExtra = paddingEndExtra;
                }
            } else {
                if( paddingStart != 0) {
                    paddingLeft = paddingStart;
                }
                if( paddingEnd != 0) {
                    paddingRight = paddingEnd;
                }

                if( paddingStartExtra != 0) {
                    paddingLeftExtra = paddingStartExtra;
                }
                if( paddingEndExtra != 0) {
                    paddingRightExtra = paddingEndExtra;
                }
            }

            // Example: paddingLeft 10 with scaledSize 1.5 passes 15.0 as the scaled base value.
            int pl = ErrorReporter.computeOffset(paddingLeftExtra, screenSize.offsetX, paddingLeft * scaledSize);
            int pt = ErrorReporter.computeOffset(paddingTopExtra, screenSize.offsetY, paddingTop * scaledSize);
            int pr = ErrorReporter.computeOffset(paddingRightExtra, screenSize.offsetX, paddingRight * scaledSize);
            int pb = ErrorReporter.computeOffset(paddingBottomExtra, screenSize.offsetY, paddingBottom * scaledSize);
            view.setPadding(pl, pt, pr, pb);
        }

        // Minimum sizes are set only when positive, and are rounded through roundSize.
        if (minWidth > 0) {
            view.setMinimumWidth(LayoutUtil.Companion.roundSize(minWidth * scaledSize));
        }

        if (minHeight > 0) {
            view.setMinimumHeight(LayoutUtil.Companion.roundSize(minHeight * scaledSize));
        }
    }

    public final void applyLayoutParams(ViewGroup view, ViewGroup.LayoutParams lp) {
        if (lp instanceof IAutoLayoutParams) {
            IAutoLayoutParams autoLayoutParams = (IAutoLayoutParams) lp;
            AutoScreenSize size = autoLayoutParams.getAutoScreenSize(view);
            if (size != null) {
                // The first size taken from the layout params also becomes the base size when none
                // is set yet.
                if (baseScreenSize == null) {
                    baseScreenSize = size;
                }
                applyScreenSize(view, size);
            }
        }
    }

    public final void readAttributes(Context context, AttributeSet attributeSet) {
        // Values are plain integers and floats in base units, not dimensions; 0 means unset.
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.AutoView);
        this.paddingLeft = a.getInt(R.styleable.AutoView_auto_padding_left, 0);
        this.paddingTop = a.getInt(R.styleable.AutoView_auto_padding_top, 0);
        this.paddingRight = a.getInt(R.styleable.AutoView_auto_padding_right, 0);
        this.paddingBottom = a.getInt(R.styleable.AutoView_auto_padding_bottom, 0);
        this.paddingStart = a.getInt(R.styleable.AutoView_auto_padding_start, 0);
        this.paddingEnd = a.getInt(R.styleable.AutoView_auto_padding_end, 0);

        this.paddingLeftExtra = a.getFloat(R.styleable.AutoView_auto_padding_left_extra, 0);
        this.paddingTopExtra = a.getFloat(R.styleable.AutoView_auto_padding_top_extra, 0);
        this.paddingRightExtra = a.getFloat(R.styleable.AutoView_auto_padding_right_extra, 0);
        this.paddingBottomExtra = a.getFloat(R.styleable.AutoView_auto_padding_bottom_extra, 0);
        this.paddingStartExtra = a.getFloat(R.styleable.AutoView_auto_padding_start_extra, 0);
        this.paddingEndExtra = a.getFloat(R.styleable.AutoView_auto_padding_end_extra, 0);

        this.autoScaleAll = a.getString(R.styleable.AutoView_auto_scale_all);

        this.minWidth = a.getInt(R.styleable.AutoView_auto_min_width, 0);
        this.minHeight = a.getInt(R.styleable.AutoView_auto_min_height, 0);

        baseWidth = a.getInt(R.styleable.AutoView_auto_base_width, 0);
        baseHeight = a.getInt(R.styleable.AutoView_auto_base_height, 0);
        // Recycling comes after every read, because a recycled TypedArray must not be read.
        baseScreenSize = AutoLayout.getContextScreenSize(context, baseHeight, baseWidth);
        a.recycle();
    }
}
