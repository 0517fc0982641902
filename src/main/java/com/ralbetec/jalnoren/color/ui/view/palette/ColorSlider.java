/*
 * A horizontal shade slider for one base colour: it draws a rounded track whose strips are
 * coloured by ColorUtils.colorAtValue across the 0..1 range, with a round thumb at the current
 * value. buildTrackBitmap paints the track into an offscreen bitmap after each size change, colour
 * change and value update, and onDraw copies that bitmap and draws the thumb. Touches arrive
 * through onHostCall from the ViewTouchListener set in each constructor; finger x becomes a value,
 * updateValue clamps it, and the colour at that value goes to the OnValueChangedListener.
 * thumbRadius and trackPadding stay 0 until a non-zero size has been laid out.
 */
package com.ralbetec.jalnoren.color.ui.view.palette;

import android.content.Context;
import android.view.MotionEvent;
import unnamed.HostCall;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.color.util.ColorUtils;
import com.taldavex.magina.autolayout.AutoLayout;

import unnamed.ViewTouchListener;

public class ColorSlider extends FrameLayout implements HostCall {

    public static final int ZERO_VALUE = 0;

    public int trackHeight = 5;
    public int trackPadding;
    public int thumbRadius;
    public int color;
    /**
     * Slider position in 0..1, where 0 is the left end of the track; updateValue keeps it in that
     * range and setColor resets it.
     */
    public float value = 0.5f;
    public float lastValue = ZERO_VALUE;

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Bitmap trackBitmap;
    public Canvas trackCanvas;

    public OnValueChangedListener valueChangedListener;

    public ColorSlider(Context context) {
        super(context);
        // A FrameLayout skips onDraw by default, so without this neither the track nor the thumb
        // would appear.
        setWillNotDraw(false);
        setOnTouchListener(new ViewTouchListener(this, 2));
    }

    public ColorSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setOnTouchListener(new ViewTouchListener(this, 2));
    }

    public ColorSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setOnTouchListener(new ViewTouchListener(this, 2));
    }

    public final void notifyValueChanged(float value) {
        if (valueChangedListener != null) {
            // The listener receives the colour at the new position, not the raw 0..1 value.
            int relative = ColorUtils.colorAtValue(color, value);
            valueChangedListener.onValueChanged(relative);
        }
        if (Math.abs(lastValue - value) > 0.1) {
            lastValue = value;
        }
    }

    public final void buildTrackBitmap() {
        // Before the first layout the size is 0 and a zero-sized bitmap cannot be created, so
        // nothing is built; onSizeChanged calls this again once a size exists.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }

        // Worked example: a 60 px tall view gives thumbRadius 30 and trackHeight 30 / 3 * 2 = 20
        // (integer division, so 31 also gives 20), with 30 px padding on each side, so a 400 px
        // wide view gets a 340 x 20 track bitmap.
        thumbRadius = (int) (getHeight() / 2f);
        trackHeight = thumbRadius / 3 * 2;
        trackPadding = thumbRadius;

        // The bitmap is created on the first non-zero layout and again whenever its size no longer
        // matches the view. Other calls repaint into the existing one.
        if (trackBitmap == null || trackBitmap.getWidth() != Math.max(getWidth() - trackPadding * 2, 1)
                || trackBitmap.getHeight() != trackHeight) {
            // Math.max keeps the width at least 1 px when the view is narrower than two thumb
            // radii.
            trackBitmap = Bitmap.createBitmap(Math.max(getWidth() - trackPadding * 2, 1), trackHeight, Bitmap.Config.ARGB_8888);
            trackCanvas = new Canvas(trackBitmap);
        }

        final Canvas canvas = trackCanvas;
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        float radius = height;
        float border = AutoLayout.getUnitSize(null);
        Paint paint = trackPaint;
        // The paint still carries SRC_IN from the previous build, so it is cleared here; otherwise
        // the outline and body would be drawn only over existing pixels.
        paint.setXfermode(null);

        // A dark rounded outline goes first, then a white rounded body inset by one AutoLayout
        // unit, so the outline shows as a thin rim.
        paint.setColor(0xCC000000);
        canvas.drawRoundRect(0, 0, width, height, radius, radius, paint);

        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(border, border, width - border, height - border, radius * 2, radius * 2, paint);

        // SRC_IN draws the colour strips only where the shapes above already left pixels, so the
        // strips take the rounded track shape instead of filling its transparent corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        float position = 1;
        // width / 256 is integer division, so a 340 px track uses 1 px strips and a 600 px track
        // uses 2 px strips; Math.max stops the step from reaching 0.
        float step = Math.max(1, width / 256);
        while (position < width - 1 - radius) {
            // Each strip's colour is sampled at its left edge as a fraction of the width; for
            // example, position 170 of 340 samples 0.5.
            paint.setColor(ColorUtils.colorAtValue(color, position / width));
            canvas.drawRect(position, 1, position + step, height - 1, paint);
            position += step;
        }

        // The bitmap changed off-screen, so the view has to be redrawn to show it.
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // Nothing is drawn until a non-zero size has produced the bitmap.
        if (trackBitmap == null) {
            return;
        }

        canvas.drawBitmap(trackBitmap, trackPadding, (height - trackBitmap.getHeight()) / 2f, bitmapPaint);

        // The thumb centre runs from thumbRadius to width - thumbRadius; in the example above,
        // value 0.5 puts it at 30 + 340 * 0.5 = 200, the middle of the view.
        final float thumbX = thumbRadius + (width - 2 * thumbRadius) * value;
        final float thumbY = height / 2f;
        Paint paint = thumbPaint;
        paint.setColor(0xFF666666);
        // A grey disc goes first, then a disc one unit smaller in the selected shade, which leaves
        // a grey ring.
        canvas.drawCircle(thumbX, thumbY, thumbRadius, paint);

        paint.setColor(ColorUtils.colorAtValue(color, value));
        canvas.drawCircle(thumbX, thumbY, thumbRadius - AutoLayout.getUnitSize(null), paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // All three modes take the spec size unchanged, so the slider fills whatever it is
        // offered; under UNSPECIFIED that size can be 0, and then no track is built.
        int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthMeasureSize;
        switch (widthMeasureMode) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                widthMeasureSize = MeasureSpec.getSize(widthMeasureSpec);
                break;
            case MeasureSpec.UNSPECIFIED:
                widthMeasureSize = MeasureSpec.getSize(widthMeasureSpec);
                break;
            default:
                widthMeasureSize = 0;
                break;
        }

        int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightMeasureSize;
        switch (heightMeasureMode) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                heightMeasureSize = MeasureSpec.getSize(heightMeasureSpec);
                break;
            case MeasureSpec.UNSPECIFIED:
                heightMeasureSize = MeasureSpec.getSize(heightMeasureSpec);
                break;
            default:
                heightMeasureSize = 0;
                break;
        }

        setMeasuredDimension(widthMeasureSize, heightMeasureSize);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This is what first creates the bitmap and keeps it matching the new size.
        buildTrackBitmap();
    }

    public void setColor(int color) {
        this.color = color;

        // Pure white or pure black puts the thumb at an end (white 1, black 0), and any other
        // colour starts in the middle; the listener is not called here.
        if (color == Color.WHITE) {
            this.value = 1f;
        } else if (color == Color.BLACK) {
            this.value = 0f;
        } else {
            this.value = 0.5f;
        }

        buildTrackBitmap();
    }

    /** ViewTouchListener 2: a press or drag on the track picks the shade under the finger; the pager may not take it. */
    @Override
    public Object onHostCall(Class<?> from, int which, Object[] args) {
        // Returning false leaves the event unhandled when the slider is disabled or slot 1 of the
        // arguments holds no MotionEvent.
        if (!isEnabled() || args.length < 2 || !(args[1] instanceof MotionEvent)) return false;
        MotionEvent event = (MotionEvent) args[1];
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        // Finger x is mapped onto the thumb's travel: with a 400 px view and thumbRadius 30, x =
        // 115 gives (115 - 30) / 340 = 0.25, and presses outside the travel are clamped by
        // updateValue; Math.max keeps the divisor at least 1 on a very narrow view.
        updateValue((event.getX() - thumbRadius) / Math.max(1, getWidth() - 2 * thumbRadius));
        return true;
    }

    /** The page adapter's switch: a page whose colours have no shades greys the slider out. */
    public void setSliderEnabled(boolean enabled) {
        // onHostCall checks isEnabled, so a disabled slider also ignores touches.
        setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.valueChangedListener = listener;
    }

    public float updateValue(float xOffset) {
        // The offset is clamped to 0..1, stored, sent to the listener and used to rebuild the
        // track, and the thumb centre x is returned by the same formula as onDraw; for example,
        // 1.3 stores 1 and returns width - thumbRadius.
        float value = (float) Math.min(Math.max(ZERO_VALUE, xOffset), 1);
        this.value = value;
        notifyValueChanged(value);
        buildTrackBitmap();
        return thumbRadius + (getWidth() - 2 * thumbRadius) * this.value;
    }

    /**
     * Receives an ARGB colour, not the slider position.
     */
    public interface OnValueChangedListener {
        void onValueChanged(int color);
    }
}
