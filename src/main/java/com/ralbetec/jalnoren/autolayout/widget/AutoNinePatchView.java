/*
 * A plain View that shows only a nine-patch drawable as its background, configured from XML
 * attributes and replaceable with the setImageBitmap overloads.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.ralbetec.jalnoren.autolayout.drawable.NinePatchDrawable;
import com.ralbetec.jalnoren.autolayout.extensions.R;
import com.ralbetec.jalnoren.autolayout.helper.NinePatchChunk;

import java.util.ArrayList;

public class AutoNinePatchView extends View {
    public final NinePatchDrawable ninePatchDrawable = new NinePatchDrawable();

    public AutoNinePatchView(Context context) {
        super(context);

        init(context, null);
    }

    public AutoNinePatchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public AutoNinePatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }


    // Uses the nine-patch drawable as background and applies the XML attributes to it
    public void init(Context context, AttributeSet attributeSet) {

        // The background is set before the attribute check, so a view built in code still holds
        // the drawable, just without a bitmap.
        NinePatchDrawable d = ninePatchDrawable;
        setBackground(d);

        if (attributeSet == null) {
            return;
        }

        // A plain View has no superclass scale key, so the scale type comes from this view's own
        // auto_scale_all attribute and is left alone when absent.
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.AutoNinePatchRelativeLayout);
        String sacleKey = a.getString(R.styleable.AutoNinePatchRelativeLayout_auto_scale_all);
        if (sacleKey != null) {
            d.setScaleType(sacleKey);
        }
        // auto_src falls back to -1, auto_sync to true and auto_src_scale to 1.0; the array is
        // recycled once they are read.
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
     * Passes explicit horizontal and vertical stretch divisions to the drawable with the bitmap.
     */
    public void setImageBitmap(Bitmap bitmap, ArrayList<NinePatchChunk.Div> hDivs, ArrayList<NinePatchChunk.Div> vDivs) {
        ninePatchDrawable.setNinePatchBitmap(bitmap, hDivs, vDivs);
    }


    public void setImageBitmap(int resId) {
        ninePatchDrawable.setNinePatchBitmap(resId);
    }
}
