/*
 * Tiles a bitmap across the view, scaled to the view's height, and moves it left each frame to
 * make an endless horizontal scroll. onDraw paints the tiles, advances offset and posts the next
 * frame while scrolling is started and speed is non-zero. start, stop and setSpeed only change
 * this state and request a redraw. Scrolling begins in the constructor.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralbetec.jalnoren.plugin.world.R;

/**
 * Description: 横向循环滚动图片的View
 */
public class ScrollImageView extends View {

    private Bitmap bitmap;
    private Rect src;
    private RectF dst;

    private Rect clipBounds;

    private float offset;
    private float speed;
    private boolean isStarted;
    private int arrayIndex = 0;
    private int[] scene;

    public ScrollImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clipBounds = new Rect();
        offset = 0;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrollImageView, 0, 0);
        // Speed is the number of pixels moved per frame, and it is 10 when the attribute is
        // absent.
        speed = a.getDimension(R.styleable.ScrollImageView_speed, 10);
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.world_game_arrow_left);

        src = new Rect();
        dst = new RectF();
        a.recycle();

        start();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null || bitmap == null) {
            return;
        }
        canvas.getClipBounds(clipBounds);

        float height = (float) getHeight();
        // Tile width keeps the bitmap's aspect ratio, so a bitmap 40 px wide and 50 px tall in a
        // 100 px tall view gives a tile 80 px wide.
        float bmWidth = (float) getHeight() / bitmap.getHeight() * bitmap.getWidth();

        float off = offset;
        src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        dst.set(off, 0, off + bmWidth, height);

        // Tiles are drawn starting at the offset until the next one would start past the clip
        // width.
        while (dst.left < clipBounds.width()) {
            canvas.drawBitmap(bitmap, src, dst, null);
            dst.offset(bmWidth, 0);
        }

        if (isStarted && speed != 0) {
            // Only the magnitude of speed counts, so a negative speed still scrolls left.
            offset -= Math.abs(speed);

            // Shifting back by one tile keeps offset above -bmWidth, and the jump is invisible
            // because the tiles are identical. With 80 px tiles and speed 10, an offset of -78
            // becomes -88 and then -8.
            if (offset < -bmWidth) {
                offset += bmWidth;
            }

            postInvalidateOnAnimation();
        }
    }

    public void setImageRes(int resId) {
        bitmap = BitmapFactory.decodeResource(getContext().getResources(), resId);
        invalidate();
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (isStarted) {
            postInvalidateOnAnimation();
        }
    }

    public void start() {
        if (!isStarted) {
            isStarted = true;
            postInvalidateOnAnimation();
        }
    }

    public void stop() {
        if (isStarted) {
            isStarted = false;
            invalidate();
        }
    }
}
