/*
 * Full-size overlay view that paints a white rounded frame around a transparent rounded hole. On
 * every draw it builds two view-sized bitmaps: a white rounded rect covering the whole view and a
 * gray rounded rect inset by padding on each side. It then composites them in an offscreen layer
 * so the white shows only outside the inset shape. The sizes come from fixed base values times
 * AutoLayoutScale.getScale(), so the frame keeps its proportions across screen scales.
 */
package com.jalnoren.plugin.adbase.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.taldavex.magina.autolayout.AutoLayoutScale;

public class MaskPierceView extends View {

    private static final String TAG = "MaskPierceView";

    /**
     * Both mask bitmaps are reallocated on every onDraw, so these fields hold only the last
     * frame's masks.
     */
    private Bitmap outerMask;

    private Bitmap innerMask;

    private int padding;
    private int innerRadius;
    private int outerRadius;
    private int margin;

    /**
     * Shared paint for onDraw; its xfermode is set for one draw and reset to null before the next
     * frame.
     */
    private final Paint paint;
    private final PorterDuffXfermode clearXfermode;

    public MaskPierceView(Context context) {
        this(context, null);
    }

    private Bitmap mergeBitmaps(Bitmap bitSB, Bitmap bitDb) {
        if (bitSB == null) {
            return null;
        }
        Bitmap mBtimap = Bitmap.createBitmap(bitSB.getWidth(), bitSB.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBtimap);
        canvas.drawBitmap(bitSB, 0, 0, null);
        canvas.drawBitmap(bitDb, padding / 2f, padding / 2f, null);
        canvas.save();
        canvas.restore();
        return mBtimap;
    }

    public MaskPierceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        // With a scale of 2 this gives padding 30, innerRadius 60 and outerRadius 92 pixels.
        padding = (int) (15 * AutoLayoutScale.getScale());
        innerRadius = (int) (30 * AutoLayoutScale.getScale());
        outerRadius = (int) (46 * AutoLayoutScale.getScale());
        margin = (int) (15 * AutoLayoutScale.getScale());

        paint = new Paint();
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    }

    /**
     * The bitmap is always the view's full size, and the rounded rect fills only its top-left
     * width by height area. The view must already be laid out: a zero width or height makes
     * Bitmap.createBitmap throw.
     */
    public Bitmap createRoundRectBitmap(int width, int height, int bgColor, float round) {
        Bitmap resultOutput = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvasOutput = new Canvas(resultOutput);

        Paint mPaint = new Paint();
        Rect mRect = new Rect(0, 0, width, height);
        RectF mRectF = new RectF(mRect);

        mPaint.setAntiAlias(true);
        canvasOutput.drawARGB(0, 0, 0, 0);
        mPaint.setColor(bgColor);
        canvasOutput.drawRoundRect(mRectF, round, round, mPaint);

        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvasOutput.drawBitmap(resultOutput, mRect, mRect, mPaint);
        return resultOutput;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onDraw(Canvas canvas) {

        outerMask = createRoundRectBitmap(getWidth(), getHeight(), Color.WHITE, outerRadius);
        innerMask = createRoundRectBitmap(getWidth() - padding * 2, getHeight() - padding * 2, 0xFF424242, innerRadius);
        paint.setFilterBitmap(false);

        // The offscreen layer keeps the SRC_OUT step from clearing pixels that lie under the view.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // Example: in a 200x100 view with padding 15, the inner shape spans x 15..185 and y
        // 15..85.
        canvas.drawBitmap(innerMask, padding, padding, paint);
        paint.setXfermode(clearXfermode);
        // SRC_OUT keeps the white outer mask only where the layer is still transparent. The inner
        // area becomes a hole, leaving a white band padding pixels wide.
        canvas.drawBitmap(outerMask, 0, 0, paint);
        paint.setXfermode(null);
        canvas.restore();
    }

}
