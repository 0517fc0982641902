/*
 * Paints a full-screen radial gradient between two loading background colors, centered on the
 * screen. init derives the center from the screen size and sets the radius to half the screen
 * diagonal, so the gradient reaches its end color exactly at the corners. onDraw then fills one
 * circle of that radius, which covers the whole screen area.
 */
package com.ralbetec.jalnoren.world.view.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.jalnoren.plugin.world.R;

public class ColorGradualChangeView extends View {

    private Paint mFirstPaint = null;
    private Shader mRadialGradient = null;

    float centX;
    float centY;
    float radius;

    public ColorGradualChangeView(Context context) {
        super(context);
        init(context);
    }


    public ColorGradualChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColorGradualChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mFirstPaint = new Paint();
        this.centX = ScreenUtils.getScreenWidth() / 2f;
        this.centY = ScreenUtils.getScreenHeight() / 2f;
        // Distance from center to corner. For example, a 1920x1080 screen gives center (960, 540)
        // and a radius of about 1101.
        this.radius = (float) Math.sqrt(centX * centX + centY * centY);

        // The REPEAT tiling never shows, because the drawn circle stops at this same radius.
        mRadialGradient = new RadialGradient(this.centX, this.centY, this.radius, new int[]{
                getContext().getResources().getColor(R.color.world_game_loading_background_start),
                getContext().getResources().getColor(R.color.world_game_loading_background_end)
        }, null, Shader.TileMode.REPEAT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mFirstPaint.setShader(mRadialGradient);
        canvas.drawCircle(this.centX, this.centY, radius, mFirstPaint);
    }
}
