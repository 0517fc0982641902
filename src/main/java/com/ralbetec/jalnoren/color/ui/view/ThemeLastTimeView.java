/*
 * Builds its content lazily: the layout is inflated, and a rounded white background with a thin
 * stroke is applied, only the first time the frame is made visible, not in any constructor. When
 * the main theme list uses three columns, the inner text label is also resized, with every size
 * multiplied by AutoLayout's scale.
 */
package com.ralbetec.jalnoren.color.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnoren.color.utils.drawable.DrawableBuilder;
import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.color.util.ui.MainThemeListHelper;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

public class ThemeLastTimeView extends AutoFrameLayout {
    /**
     * Guards the one-time inflation in setVisibility; once true it stays true, so later show and
     * hide toggles never inflate a second copy of the layout into this frame.
     */
    public boolean inflated = false;

    public ThemeLastTimeView(Context context) {
        super(context);
    }

    public ThemeLastTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeLastTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only the first switch to VISIBLE does the work; INVISIBLE, GONE and repeat VISIBLE calls
        // just pass through to the parent class.
        if (visibility == View.VISIBLE && !inflated) {
            inflated = true;
            LayoutInflater.from(getContext()).inflate(R.layout.color_view_last_time, this, true);

            DrawableBuilder drawableBuilder = new DrawableBuilder();
            // Sizes are scaled pixel values; with a scale of 1.5 the stroke is (int) 4.5 = 4 px
            // and the corner radius is 60 px.
            drawableBuilder.strokeWidth = (int) (AutoLayout.getScale(null) * 3);
            drawableBuilder.strokeColor = Color.parseColor("#1A58506b");
            drawableBuilder.setCornerRadius(AutoLayout.getScale(null) * 40);
            drawableBuilder.solidColor = Color.WHITE;
            setBackground(drawableBuilder.build());

            // Only in the three-column main list does the label get a fixed height, side and
            // bottom padding and a pixel text size; other column counts keep the values from the
            // inflated layout.
            if (MainThemeListHelper.getMainColumnCount() == 3) {
                TextView lastTimeTv = findViewById(R.id.last_time_tv);
                ((FrameLayout.LayoutParams) lastTimeTv.getLayoutParams()).height = (int) (AutoLayout.getScale(null) * 50);
                lastTimeTv.setPadding((int) (AutoLayout.getScale(null) * 20), 0, (int) (AutoLayout.getScale(null) * 20), (int) (AutoLayout.getScale(null) * 5));
                lastTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoLayout.getScale(null) * 28);
            }
        }
    }
}
