/*
 * Draws a screen-sized vignette. A radial gradient fills an oval of fixed design size centered on
 * the screen, and everything outside that oval is painted in the gradient's end color. init
 * computes the screen center, a radius of half the screen diagonal, and the oval bounds from
 * 2148x1314 design units times the global layout scale. onDraw fills the oval with the gradient,
 * then subtracts the oval from a full-screen rectangle and fills what remains with a solid paint.
 */
package com.ralbetec.jalnoren.world.view.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.jalnoren.plugin.world.R;
import com.taldavex.magina.autolayout.AutoLayoutScale;

public class TransparencyGradualChangeView extends View {

    Paint mTransparencyPaint = null;
    Shader mTransparencyRadialGradient = null;
    Paint mRectPaint = null;
    float centX;
    float centY;
    float radius;
    private float leftPadding;
    private float rightPadding;
    private float topPadding;
    private float bottomPadding;
    /**
     * Allocated once and reused, so onDraw creates no new geometry objects.
     */
    private final RectF rectF = new RectF();
    private final Path pathOval = new Path();
    private final Path pathRect = new Path();

    public TransparencyGradualChangeView(Context context) {
        super(context);
        init(context);
    }

    public TransparencyGradualChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TransparencyGradualChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mTransparencyPaint = new Paint();
        this.centX = ScreenUtils.getScreenWidth() / 2f;
        this.centY = ScreenUtils.getScreenHeight() / 2f;
        this.radius = (float) Math.sqrt(centX * centX + centY * centY);

        // With null positions the four colors are spread evenly. Repeating the end color keeps the
        // last third of the radius flat, matching the solid fill outside the oval.
        mTransparencyRadialGradient = new RadialGradient(this.centX, this.centY, this.radius, new int[]{
                getContext().getResources().getColor(R.color.world_game_loading_background_tran_start),
                getContext().getResources().getColor(R.color.world_game_loading_background_tran_center),
                getContext().getResources().getColor(R.color.world_game_loading_background_tran_end),
                getContext().getResources().getColor(R.color.world_game_loading_background_tran_end),
        }, null, Shader.TileMode.REPEAT);

        mRectPaint = new Paint();
        mRectPaint.setColor(getContext().getResources().getColor(R.color.world_game_loading_background_tran_end));

        float width = 2148 * AutoLayoutScale.getGlobalScale();
        float height = 1314 * AutoLayoutScale.getGlobalScale();
        // For example, scale 0.5 on 1920x1080 gives a 1074x657 oval from (423, 211.5) to (1497,
        // 868.5).
        leftPadding = centX - width / 2;
        topPadding = centY - height / 2;
        // Right and bottom are edge coordinates mirrored from left and top, not padding widths.
        this.rightPadding = ScreenUtils.getScreenWidth() - leftPadding;
        this.bottomPadding = ScreenUtils.getScreenHeight() - topPadding;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onDraw(Canvas canvas) {
        mTransparencyPaint.setShader(mTransparencyRadialGradient);
        rectF.set(leftPadding, topPadding, rightPadding, bottomPadding);
        canvas.drawOval(rectF, mTransparencyPaint);

        // Both paths are rebuilt on each draw, because op rewrites pathRect in place.
        pathOval.reset();
        pathOval.addOval(rectF, Path.Direction.CW);

        pathRect.reset();
        pathRect.addRect(0, 0, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), Path.Direction.CW);
        // DIFFERENCE leaves the screen rectangle minus the oval, which is the area the gradient
        // does not cover.
        pathRect.op(pathOval, Path.Op.DIFFERENCE);

        canvas.drawPath(pathRect, mRectPaint);
    }
}
