/*
 * Shows one line of white text that scrolls when it is too wide, in one of two modes chosen on
 * each call by checkCustomMarquee. On an enabled device running Android 11 or later, onDraw paints
 * the text itself at a moving x. While startCustomMarquee is in effect, each frame posts a 50 ms
 * redraw, so drawing and the runnable keep each other going, and stopCustomMarquee breaks that
 * loop, leaving the text at its left edge. In every other case the built-in TextView marquee or an
 * end ellipsis is used.
 */
package com.ralbetec.jalnoren.world.view.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.jalnoren.utils.imageloader.MagicHelper;
import com.taldavex.magina.autolayout.AutoLayoutScale;

public class RecBoxMarqueeView extends AppCompatTextView {

    private Paint paint;
    private int txtWidth;
    private int viewWidth;
    private Runnable marqueeDelayRun;
    /**
     * Distance scrolled in px; -1 makes the next frame start over at viewWidth, which draws the
     * text at x 0.
     */
    private int scrollX = -1;
    /**
     * Pixels moved per frame; at one frame every 50 ms this is 100 px per second.
     */
    private static final int speed = 5;
    private int txtTopMargin;
    private boolean isCustomMarquee;

    public RecBoxMarqueeView(Context context) {
        this(context, null);
    }

    public RecBoxMarqueeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecBoxMarqueeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        float multiple = AutoLayoutScale.getScale();
        if (checkCustomMarquee()) {
            paint = getPaint();
            setTextColor(0xFFFFFFFF);
            paint.setColor(0xFFFFFFFF);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setTextSize(35 * multiple);
            CharSequence initText = getText();
            // Covers text set by the superclass constructor before paint existed, when setText's
            // paint guard skipped measuring.
            txtWidth = TextUtils.isEmpty(initText) ? 0 : (int) paint.measureText(initText, 0, initText.length());

            // Baseline y of the custom-drawn text.
            txtTopMargin = (int) (50.5 * multiple);

            marqueeDelayRun = new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            };
        } else {
            setSingleLine(true);
            setMarqueeRepeatLimit(-1);
            setFocusable(true);
            setFocusableInTouchMode(true);
            setTextColor(0xFFFFFFFF);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 35 * multiple);
            setIncludeFontPadding(false);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }


    @Override
    public boolean isFocused() {
        // TextView's built-in marquee scrolls only in a focused or selected view, so the fallback
        // mode always reports focus.
        if (!checkCustomMarquee()) return true;
        return super.isFocused();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!checkCustomMarquee()) {
            super.onDraw(canvas);
            return;
        }
        if (getText() == null) {
            super.onDraw(canvas);
            return;
        }
        String text = getText().toString();
        if (TextUtils.isEmpty(text)) {
            super.onDraw(canvas);
            return;
        }

        // Custom drawing runs only when the text is wider than the view; shorter text is drawn
        // normally.
        if (txtWidth > 0 && txtWidth > viewWidth) {
            if (isCustomMarquee) {
                if (scrollX < 0) {
                    scrollX = viewWidth;
                }
            } else {
                // Outside marquee mode the text is pinned at x 0 on every draw, so the increment
                // below never accumulates.
                scrollX = viewWidth;
            }

            // x is viewWidth - scrollX. With a 300 px view and 500 px text, x runs from 0 down to
            // -500, where scrollX reaches 800 and resets to 0, so the text re-enters from the
            // right at x 300.
            canvas.drawText(text, viewWidth - scrollX, txtTopMargin, paint);
            scrollX += speed;
            if (scrollX >= (viewWidth + txtWidth)) {
                scrollX = 0;
            }
            if (isCustomMarquee) {
                // Removing the old post first keeps a single pending redraw even when other
                // invalidations also trigger draws.
                removeCallbacks(marqueeDelayRun);
                postDelayed(marqueeDelayRun, 50);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (!checkCustomMarquee()) return;
        viewWidth = getWidth();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);

        if (!checkCustomMarquee() || paint == null) return;

        if (TextUtils.isEmpty(text)) {
            txtWidth = 0;
        } else {
            txtWidth = (int) paint.measureText(text, 0, text.length());
            invalidate();//开启跑马灯
        }
    }

    public void startCustomMarquee() {
        //如果没有适配或者是低配端，就采用原方式
        if (!MagicHelper.getInstance().isDeviceEnable()) {
            setEllipsize(TextUtils.TruncateAt.END);
            return;
        }

        //30就是android11及以上
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
            return;
        }

        if (marqueeDelayRun != null) {
            removeCallbacks(marqueeDelayRun);
        }
        isCustomMarquee = true;
        // Restarts the scroll from x 0 on the next frame; the posted redraw then keeps the loop
        // going.
        scrollX = -1;
        postDelayed(marqueeDelayRun, 50);
    }

    public void stopCustomMarquee() {
        //如果没有适配或者是低配端或者是android11以下，就采用原方式
        if (!checkCustomMarquee()) {
            setEllipsize(TextUtils.TruncateAt.END);
            return;
        }

        if (marqueeDelayRun != null) {
            removeCallbacks(marqueeDelayRun);
        }
        // With the flag cleared, the next draw pins the text at x 0 and posts no further redraw.
        isCustomMarquee = false;
        invalidate();
    }


    private boolean checkCustomMarquee() {
        //如果没有适配或者是低配端或者是android11以下，就采用原方式
        if (!MagicHelper.getInstance().isDeviceEnable() || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false;
        }
        return true;
    }
}
