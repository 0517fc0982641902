/*
 * Builds a loading indicator by inflating a layout of an icon and a text into this constraint
 * layout. The icon is optionally sized as a square from the iconFixedWidth attribute before its
 * drawable is set. The text and its colour are changed afterwards through the public setters,
 * which all act on the same TextView.
 */
package com.jalnoren.world.business.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.business.base.R;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.taldavex.magina.autolayout.AutoLayout;

/**
 * 加载中的view
 */
public class WorldLoadingView extends AutoConstraintLayout {
    public final KidsImageView iconView;
    public final TextView loadingText;

    public WorldLoadingView(Context context) {
        this(context, null);
    }

    public WorldLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorldLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The two lookups below need this inflate to have attached the layout's children first.
        View.inflate(getContext(), R.layout.base_view_world_loading, this);
        iconView = (KidsImageView) findViewById(R.id.loading_iv);
        loadingText = (TextView) findViewById(R.id.loading_tv);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WorldLoadingView);
        if (typedArray.hasValue(R.styleable.WorldLoadingView_iconFixedWidth)) {
            // Only applied when the attribute is present; setIconFixedWidth then ignores a value
            // of 0 or below.
            setIconFixedWidth(typedArray.getInt(R.styleable.WorldLoadingView_iconFixedWidth, 0));
        }
        iconView.setImageResource(R.drawable.base_img_world_loading);
        typedArray.recycle();
    }

    /**
     * Makes the icon a square of width × scale pixels; for example, 100 at scale 1.5 gives 150 ×
     * 150. It returns early when the icon has no layout params, and reassigns them only when the
     * size actually changes.
     */
    private void setIconFixedWidth(int width) {
        if (width > 0) {
            KidsImageView iconView = this.iconView;
            ViewGroup.LayoutParams lp = iconView.getLayoutParams();
            if (lp == null) {
                return;
            }
            int widthRatio = (int) (AutoLayout.getScale(null) * width);
            if (lp.width != widthRatio || lp.height != widthRatio) {
                lp.width = widthRatio;
                lp.height = widthRatio;
                iconView.setLayoutParams(lp);
            }
        }
    }

    /**
     * Same effect as setTextColor: both colour the loading text.
     */
    public void setLoadingColor(int color) {
        loadingText.setTextColor(color);
    }

    public void setText(String text) {
        loadingText.setText(text);
    }

    public void setTextColor(int color) {
        loadingText.setTextColor(color);
    }
}
