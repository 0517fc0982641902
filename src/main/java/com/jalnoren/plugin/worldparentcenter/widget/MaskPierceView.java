/*
 * Draws a white rounded frame around a transparent rounded hole, with a border inset wide. On each
 * draw, onDraw builds two view-sized bitmaps through createRoundRectBitmap: a white outer round
 * rectangle and a smaller dark inner one. It then composites them in an offscreen layer so that
 * the inner shape cuts the hole out of the outer. Sizes are scaled once in the two-argument
 * constructor, which also sets match-parent layout params.
 */
package com.jalnoren.plugin.worldparentcenter.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.taldavex.magina.autolayout.AutoLayoutScale;

/**
 * description:从背景上扣了一个圆角矩形区域
 */
public class MaskPierceView extends View {
    private static final String TAG = "MaskPierceView";
    private Bitmap bgBitmap;
    private Bitmap fgBitmap;
    private int inset;
    private int innerRadius;
    private int outerRadius;
    private int padding;

    public MaskPierceView(Context context) {
        this(context, null);
    }


    private Bitmap mergeBitmaps(Bitmap bgBitmap, Bitmap fgBitmap) {
        if (bgBitmap == null) {
            return null;
        }
        Bitmap bmOverlay = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bgBitmap, 0, 0, null);
        canvas.drawBitmap(fgBitmap, inset / 2, inset / 2, null);
        canvas.save();
        canvas.restore();
        return bmOverlay;
    }

    /**
     * description:创建一个圆角矩形
     */
    public Bitmap createRoundRectBitmap(int width, int height, int color, float radius) {
        // The bitmap is always the view's size whatever width and height are; only the top-left
        // width by height area is painted, and the rest stays transparent.
        Bitmap output = Bitmap.createBitmap(
                this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int colorNew = color;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, width, height);
        final RectF rectF = new RectF(rect);
        final float roundPx = radius;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(colorNew);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(output, rect, rect, paint);
        return output;
    }

    public MaskPierceView(Context context, AttributeSet attrs) {
        super(context, attrs);


        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // 边框宽度
        inset = (int) (15f * AutoLayoutScale.getScale());
        // 内部圆角半径
        innerRadius = (int) (30f * AutoLayoutScale.getScale());
        // 外部圆角半径
        outerRadius = (int) (46f * AutoLayoutScale.getScale());
        // 整体外部padding
        padding = (int) (15f * AutoLayoutScale.getScale());
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onDraw(Canvas canvas) {

        // createBitmap rejects a zero width or height, so the view must have a non-zero size when
        // it draws.
        bgBitmap = createRoundRectBitmap(this.getWidth(), this.getHeight(),
                0xFFFFFFFF, outerRadius);

        // The inner shape is 2*inset smaller in each direction so that, offset by inset, it leaves
        // an equal border; a 300 by 200 view with inset 15 gets a 270 by 170 hole at (15,15).
        fgBitmap = createRoundRectBitmap(this.getWidth() - 2 * inset, this.getHeight() - 2 * inset,
                0xFF424242, innerRadius);

        Paint paint = new Paint();

        // 关闭位图过滤
        paint.setFilterBitmap(false);
        // 创建一个图层
        canvas.saveLayer(0, 0, this.getWidth(), this.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(fgBitmap, inset, inset, paint);

        // SRC_OUT keeps the white outer shape only where the inner shape is absent and clears the
        // rest, leaving the frame around a transparent hole.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        canvas.drawBitmap(bgBitmap, 0, 0, paint);
        paint.setXfermode(null);

        // Restores the layer opened above, compositing it onto the view.
        canvas.restore();
    }

}
