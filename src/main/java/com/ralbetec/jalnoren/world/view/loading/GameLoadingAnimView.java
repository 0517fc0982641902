/*
 * Fills the view with a grid of one scaled bitmap, with gaps derived from the layout scale and
 * every other row shifted by half a cell. init scales the bitmap and spacings from the
 * "world_item" scale key and puts the cursor at negative coordinates. Each onDraw resets the
 * cursor and row counter, then drawBitmap draws one tile per recursive call. Each call moves the
 * cursor along a row or down to the next row, until there is no room left at either of the limits
 * set at twice the screen width and height. getBitMapHeight and getBitMapWidth report the space
 * left over after whole tiles on the current screen.
 */
package com.ralbetec.jalnoren.world.view.loading;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.jalnoren.plugin.world.R;
import com.taldavex.magina.autolayout.AutoLayoutScale;

/**
 * Draws the panda bitmap tiled across the screen in staggered rows. Position state lives in fields
 * and is reset at the start of every draw.
 */
public class GameLoadingAnimView extends View {

    float centX;
    float centY;
    float radius;
    float width;
    float height;

    /**
     * Scaled once in init and reused by every draw.
     */
    Bitmap bitmap;
    /**
     * 水平方向模块组件间距
     */
    float LandscapeSpacing;

    private AnimatorSet animatorSet;


    /**
     * 竖直方向模块组件间距
     */
    float LargeSpacing;

    /**
     * 当前X坐标
     */
    float currentX = 100;

    /**
     * 当前Y坐标
     */
    float currentY = 100;

    /**
     * Tile size in pixels: 156x135 times the scale, or the resource's own size when the scaled
     * size is not positive.
     */
    int bitmapWidth;

    int bitmapHeight;

    String scaleKey;

    /**
     * Rows started since the current draw began; its parity picks each new row's starting x.
     */
    int count = 0;

    public GameLoadingAnimView(Context context) {
        super(context);
        init();
    }


    public GameLoadingAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GameLoadingAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        scaleKey = "world_item";
        // For example, a scale of 2 gives 540 px between tiles in a row and 48 px between rows.
        LandscapeSpacing = AutoLayoutScale.getScaleByKey(scaleKey) * 270;
        LargeSpacing = AutoLayoutScale.getScaleByKey(scaleKey) * 24;
        this.width = ScreenUtils.getScreenWidth();
        this.height = ScreenUtils.getScreenHeight();
        this.centX = this.width / 2;
        this.centY = this.height / 2;
        this.radius = (float) Math.sqrt(centX * centX + centY * centY);

        bitmapWidth = (int) (AutoLayoutScale.getScaleByKey(scaleKey) * 156);
        bitmapHeight = (int) (AutoLayoutScale.getScaleByKey(scaleKey) * 135);
        // A scale that truncates the size to zero or below falls back to the unscaled resource.
        if (bitmapWidth > 0 && bitmapHeight > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.outWidth = bitmapWidth;
            options.outHeight = bitmapHeight;
            bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.world_ic_game_loading_panda, options), bitmapWidth, bitmapHeight, true);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.world_ic_game_loading_panda);
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        }


        // Negative start coordinates make the first tiles begin above and to the left of the view.
        currentY = -this.width;
        currentX = -this.height;
    }

    private void drawBitmap(Canvas canvas) {
        canvas.drawBitmap(bitmap, currentX, currentY, null);

        canvas.save();

        // Drawing continues while there is room for another tile height below twice the screen
        // height, or for a tile plus gap before twice the screen width.
        if ((this.height * 2 - currentY - bitmapHeight > bitmapHeight ||
                this.width * 2 - currentX - bitmapWidth > LandscapeSpacing) &&
                (this.height * 2 - currentY - bitmapHeight > bitmapHeight ||
                        this.width * 2 - currentX - bitmapWidth > LandscapeSpacing)) {

            if (this.width * 2 - currentX - bitmapWidth > LandscapeSpacing) {
                // Room in the row: step right by one gap plus one tile width.
                currentX = currentX + LandscapeSpacing + bitmapWidth;

                canvas.save();
                canvas.drawBitmap(bitmap, currentX, currentY, null);
                canvas.restore();
            } else {
                // Row full: even rows restart at 50 scaled px, odd rows half a cell further right.
                // For example, at scale 1 the odd start is 50 + 135 + 78 = 263; y then drops by
                // one tile height plus the row gap.
                count++;
                if (count % 2 == 0) {
                    currentX = 50 * AutoLayoutScale.getScaleByKey(scaleKey);
                } else {

                    currentX = 50 * AutoLayoutScale.getScaleByKey(scaleKey) + LandscapeSpacing / 2 + bitmapWidth / 2f;
                }
                currentY = currentY + bitmapHeight + LargeSpacing;
            }

            // One tile per call, so recursion depth grows with the number of tiles drawn.
            drawBitmap(canvas);

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Resetting the cursor and counter first makes every redraw produce the same layout.
        reset();
        count = 0;
        drawBitmap(canvas);
    }

    @Deprecated
    public void startLoadingAnimation() {

    }

    public void cancelLoadingAnimation() {
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
            this.animatorSet = null;
        }
    }

    public float getBitMapHeight() {
        // Counts whole row pitches of bitmapHeight + LargeSpacing on the screen. An even count
        // returns the remainder; an odd count returns the remainder plus one pitch. For example,
        // height 1080 with pitch 159 fits 6 rows and returns 126.
        int count = (int) (ScreenUtils.getScreenHeight() / (bitmapHeight + LargeSpacing));
        count = count % 2;
        return count == 0 ? (ScreenUtils.getScreenHeight() % (bitmapHeight + LargeSpacing)) : (ScreenUtils.getScreenHeight() % (bitmapHeight + LargeSpacing) + bitmapHeight + LargeSpacing);
    }

    public float getBitMapWidth() {
        // Width left after whole column pitches of bitmapWidth + LandscapeSpacing; for example,
        // 1920 with pitch 426 leaves 216.
        return ScreenUtils.getScreenWidth() % (bitmapWidth + LandscapeSpacing);
    }

    public void reset() {
        // Same start position that init sets.
        currentY = -this.width;
        currentX = -this.height;
    }
}
