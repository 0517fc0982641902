/*
 * Radio button whose text size, paddings, fixed height and start-side picture come from integer
 * XML attributes multiplied by the phone's unit size. The two-argument constructor reads and
 * converts the attributes once, storing the scaled height and the picture. onMeasure applies both
 * on every measure, so a picture set by setLeftPic shows only after the next measure.
 */
package com.jalnoren.plugin.worldparentcenter.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RadioButton;

import com.jalnoren.plugin.worldparentcenter.R;
import com.jalnoren.utils.KidsUIUtil;
import com.jalnoren.utils.UIUtil;

@SuppressLint("AppCompatCustomView")
public class BBRadioButton extends RadioButton {
    /**
     * 控件高
     */
    private int height;
    /**
     * 按钮高
     */
    private int buttonHeight;
    /**
     * 左侧图片
     */
    private Drawable picDrawable;
    /// 图片资源id
    private int picLeftResId;
    /**
     * 文字大小
     */
    private int textSize;
    /**
     * 图片大小
     */
    private int picSize;
    /**
     * 文字内缩：左
     */
    private int paddingLeft;
    /**
     * 文字内缩：上
     */
    private int paddingTop;
    /**
     * 文字内缩：下
     */
    private int paddingBottom;

    /**
     * With no attributes every size stays 0, so no picture is set and no fixed height
     * applies.
     */
    public BBRadioButton(Context context) {
        this(context, null);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Every size attribute is multiplied by this unit size; for example rbHeight 60 at unit
        // size 1.5 gives a height of 90 pixels.
        float min = KidsUIUtil.getPhoneConf().getUnitSize();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BBRadioButton);
        picLeftResId = typedArray.getResourceId(R.styleable.BBRadioButton_picLeft, picLeftResId);
        // Sizes are read as plain integers, with the current field values, all 0 here, as
        // defaults.
        textSize = typedArray.getInt(R.styleable.BBRadioButton_tSize, textSize);
        picSize = typedArray.getInt(R.styleable.BBRadioButton_picSize, picSize);
        buttonHeight = typedArray.getInt(R.styleable.BBRadioButton_rbHeight, buttonHeight);
        // 设置文字内缩
        paddingLeft = typedArray.getInt(R.styleable.BBRadioButton_paddingleft, paddingLeft);
        paddingTop = typedArray.getInt(R.styleable.BBRadioButton_paddingtop, paddingTop);
        paddingBottom = typedArray.getInt(R.styleable.BBRadioButton_paddingbottom, paddingBottom);
        height = (int) (buttonHeight * min);
        // The picture is loaded only when a resource id was given, and is made a square of picSize
        // units.
        if (picLeftResId != 0) {
            picDrawable = UIUtil.getDrawable(picLeftResId);
            int i = (int) (picSize * min);
            picDrawable.setBounds(0, 0, i, i);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * min);
        // The end padding is fixed at 33 units whatever the attributes say; relative padding swaps
        // start and end in right-to-left layouts.
        setPaddingRelative((int) (paddingLeft * min), (int) (paddingTop * min), (int) (33 * min), (int) (paddingBottom * min));
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only a positive scaled height replaces the measured height.
        if (height > 0) {
            setMeasuredDimension(widthMeasureSpec, height);
        }
        // setCompoundDrawables uses absolute left and right, so under right-to-left layout the
        // picture goes on the right to stay at the start side.
        if (KidsUIUtil.isRTL(this)) {
            setCompoundDrawables(null, null, picDrawable, null);
        } else {
            setCompoundDrawables(picDrawable, null, null, null);
        }
    }

    public BBRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * 设置左侧图片
     *
     * @param resId 图片资源id
     */
    public void setLeftPic(int resId) {
        float min = KidsUIUtil.getPhoneConf().getUnitSize();
        picDrawable = UIUtil.getDrawable(resId);
        // Bounds reuse picSize from the attributes, so without a picSize attribute the picture
        // gets 0 by 0 bounds.
        int i = (int) (min * picSize);
        picDrawable.setBounds(0, 0, i, i);
    }
}
