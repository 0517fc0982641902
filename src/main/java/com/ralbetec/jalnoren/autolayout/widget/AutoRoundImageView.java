/*
 * An ImageView whose corners are rounded by AutoRoundViewHelper and whose minimum and maximum
 * sizes come from XML in design units, scaled to pixels by the auto layout scale.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralbetec.jalnoren.autolayout.R;
import com.ralbetec.jalnoren.autolayout.helper.AutoRoundViewHelper;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.util.LayoutUtil;

@SuppressLint("AppCompatCustomView")
public class AutoRoundImageView extends ImageView {

    /**
     * Holds the corner settings; bound to this view in the constructor before any drawing.
     */
    public final AutoRoundViewHelper roundHelper = new AutoRoundViewHelper();

    public AutoRoundImageView(Context context) {
        this(context, null);
    }

    public AutoRoundImageView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors lead here with defStyleAttr 0, so this is the one place the helper
     * is bound and the size attributes are read.
     */
    public AutoRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        roundHelper.bindView(this, attrs);

        // load size related attrs
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoRoundImageView);
        String fileName = a.getString(R.styleable.AutoTextView_auto_scale_all);
        int miniWidth = a.getInt(R.styleable.AutoRoundImageView_auto_min_width, 0);
        int miniHeight = a.getInt(R.styleable.AutoRoundImageView_auto_min_height, 0);
        int maxWidth = a.getInt(R.styleable.AutoRoundImageView_auto_max_width, 0);
        int maxHeight = a.getInt(R.styleable.AutoRoundImageView_auto_max_height, 0);


        // 0, the default for an absent attribute, leaves that limit unset; a positive value is
        // multiplied by the scale for the read key, so at scale 1.5 a minimum width of 100 becomes
        // toPixelSize(150).
        if (miniWidth > 0) {
            setMinimumWidth(LayoutUtil.Companion.toPixelSize(AutoLayout.of(this).getScale(fileName) * miniWidth));
        }

        if (miniHeight > 0) {
            setMinimumHeight(LayoutUtil.Companion.toPixelSize(AutoLayout.of(this).getScale(fileName) * miniHeight));
        }

        if (maxWidth > 0) {
            setMaxWidth(LayoutUtil.Companion.toPixelSize(AutoLayout.of(this).getScale(fileName) * maxWidth));
        }

        if (maxHeight > 0) {
            setMaxHeight(LayoutUtil.Companion.toPixelSize(AutoLayout.of(this).getScale(fileName) * maxHeight));
        }

        a.recycle();
    }


    @Override
    public void draw(Canvas canvas) {
        // The helper gets the canvas before the image is painted, so whatever it sets on the
        // canvas applies to all that super.draw paints.
        roundHelper.draw(canvas);
        super.draw(canvas);
    }


    public void setRound(float mRound) {
        roundHelper.setRound(mRound);
    }


    public void setRoundRelative(float mRoundLeftTop, float mRoundRightTop, float mRoundRightBottom, float mRoundLeftBottom) {
        // Unlike setRound, this passes the view itself to the helper along with the four corner
        // values.
        roundHelper.setRoundRelative(this,mRoundLeftTop,mRoundRightTop,mRoundRightBottom,mRoundLeftBottom);
    }

    public void setRound(float mRoundLeftTop, float mRoundRightTop, float mRoundRightBottom, float mRoundLeftBottom) {
        roundHelper.setRound(mRoundLeftTop,mRoundRightTop,mRoundRightBottom,mRoundLeftBottom);
    }

}
