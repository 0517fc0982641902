/*
 * A RelativeLayout from the auto layout library with a nine-patch drawable as background,
 * configured from XML attributes and replaceable later with the setImageBitmap overloads.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.ralbetec.jalnoren.autolayout.drawable.NinePatchDrawable;
import com.ralbetec.jalnoren.autolayout.extensions.R;
import com.ralbetec.jalnoren.autolayout.helper.NinePatchChunk;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

import java.util.ArrayList;

public class AutoNinePatchRelativeLayout extends AutoRelativeLayout {
    public final NinePatchDrawable ninePatchDrawable = new NinePatchDrawable();


    public AutoNinePatchRelativeLayout(Context context) {
        super(context);
        applyAttributes(context, null);
    }
    public AutoNinePatchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }
    public AutoNinePatchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    // Uses the nine-patch drawable as background and applies the XML attributes to it
    public final void applyAttributes(Context context, AttributeSet attributeSet) {
        // Final because all three constructors call it; the drawable becomes the background even
        // without attributes, so a layout built in code has it too, only with no bitmap.
        NinePatchDrawable d = ninePatchDrawable;
        setBackground(d);
        // The drawable takes on the superclass's scale key when one is set.
        if (getScaleAllKey() != null) {
            d.setScaleType(getScaleAllKey());
        }
        if (attributeSet == null) {
            return;
        }

        // auto_src defaults to -1 when absent, auto_sync to true and auto_src_scale to 1.0; the
        // array is recycled after these reads.
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.AutoNinePatchRelativeLayout);
        int resId = a.getResourceId(R.styleable.AutoNinePatchRelativeLayout_auto_src, -1);
        boolean usePinPatchBound = a.getBoolean(R.styleable.AutoNinePatchRelativeLayout_auto_sync, true);
        float srcScale = a.getFloat(R.styleable.AutoNinePatchRelativeLayout_auto_src_scale, 1.0F);
        d.setSrcScale(srcScale);
        d.setNinePatchBitmap(resId, usePinPatchBound);
        a.recycle();
    }


    //下面主要是提供public方法，便于用户使用
    public void setImageBitmap(Bitmap bitmap) {
        ninePatchDrawable.setNinePatchBitmap(bitmap);
    }


    /**
     * Hands the horizontal and vertical stretch divisions to the drawable along with the bitmap.
     */
    public void setImageBitmap(Bitmap bitmap, ArrayList<NinePatchChunk.Div> hDivs, ArrayList<NinePatchChunk.Div> vDivs) {
        ninePatchDrawable.setNinePatchBitmap(bitmap, hDivs, vDivs);
    }


    public void setImageBitmap(int resId) {
        ninePatchDrawable.setNinePatchBitmap(resId);
    }
}
