/*
 * Paints a translucent band from the top edge down to a sine-shaped water line whose depth follows
 * a 0–100 progress value. setProgress turns the progress into a level and a per-frame speed, then
 * starts an RxJava interval ticker whose WaveTickSubscriber callbacks arrive in onHostCall. Each
 * tick posts an invalidate only after the last frame has drawn. onDraw moves the water line toward
 * its target, advances the wave phase and rebuilds the path. A positive uniform radius is clipped
 * through the outline, and per-corner radii through a cached path. The ticker stops on detach, on
 * hiding, and at full progress.
 */
package com.jalnoren.plugin.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.jalnoren.plugin.base.R;
import com.jalnoren.plugin.base.utils.UIUtil;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.util.LayoutUtil;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.internal.operators.flowable.FlowableInterval;
import io.reactivex.internal.operators.flowable.FlowableObserveOn;
import io.reactivex.internal.operators.flowable.FlowableOnBackpressureDrop;
import io.reactivex.internal.operators.flowable.FlowableSubscribeOn;
import io.reactivex.internal.subscribers.LambdaSubscriber;
import io.reactivex.schedulers.Schedulers;

import unnamed.HostCall;
import unnamed.WaveTickSubscriber;

public class WorldMainWaveView extends View implements HostCall {
    public static final int DEFAULT_VALUE = 0;
    public final Path wavePath;
    public final Paint wavePaint;
    /**
     * In pixels; the attribute falls back to 15 or 20 layout units, chosen by kids_reduceTemplate.
     */
    public final int waveAmplitude;
    /**
     * Multiplied by π and added to the sine's phase, which shifts where the wave starts.
     */
    public final double wavePeriod;
    /**
     * Equal to the amplitude, so the sine term spans 0 to 2×amplitude and the crests rise above
     * waveY without ever dropping below it.
     */
    public final int waveOffset;
    /**
     * -1 until the first setProgress, then 100 - progress; a value of 0 or -1 draws nothing.
     */
    public int level = -1;
    public int waveColor = 0x66222222;
    /**
     * Each frame moves the phase back by waveSpeed/100 radians; the constructor sets 10, so 0.1
     * rad per frame.
     */
    public float waveSpeed = 3f;
    public float wavePhase; //水往前流的偏移量
    public float waveY; // 水面所在的Y坐标 单位px
    public double waveFrequency; //每个像素对应的弧度，整个宽度为一个周期2π
    public float cornerRadius;
    public float cornerRadiusTopLeft;
    public float cornerRadiusTopRight;
    public float cornerRadiusBottomLeft;
    public float cornerRadiusBottomRight;
    /**
     * Pixels by which waveY decreases each frame, set by setProgress.
     */
    public float descentSpeed;
    public LambdaSubscriber animationSubscription;
    /**
     * Set after each drawn frame or a ticker error and cleared when a tick posts an invalidate, so
     * ticks faster than frames do not queue up redraws.
     */
    public boolean needsRedraw = true;
    /**
     * Built lazily in onDraw and cleared in onSizeChanged so it follows the current size.
     */
    public Path clipPath;

    public WorldMainWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WorldMainWaveView);
        int template = typedArray.getInt(R.styleable.WorldMainWaveView_kids_reduceTemplate, 1);
        int defVal = template == 1 ? LayoutUtil.Companion.toPx(15f) : LayoutUtil.Companion.toPx(20f);
        waveAmplitude = typedArray.getDimensionPixelOffset(R.styleable.WorldMainWaveView_kids_waveAmplitude, defVal);
        waveColor = typedArray.getColor(R.styleable.WorldMainWaveView_kids_waveColor, waveColor);
        // Fixed at 10, replacing the field's initial 3.
        waveSpeed = 10;
        String key = typedArray.getString(R.styleable.WorldMainWaveView_kids_auto_scale_all);
        // A dimension attribute wins; when it is 0 or absent, a plain number scaled by
        // AutoLayout.getScale(key) is used instead, e.g. kids_waveRadius 10 at scale 1.5 gives 15
        // px. Each corner below repeats this fallback.
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.WorldMainWaveView_kids_waveRadius_dimen, 0);
        if (cornerRadius == 0) {
            float cornerRadiusAll = AutoLayout.getScale(key);
            cornerRadiusAll *= typedArray.getFloat(R.styleable.WorldMainWaveView_kids_waveRadius, 0);
            cornerRadius = cornerRadiusAll;
        }
        cornerRadiusBottomLeft = typedArray.getDimensionPixelSize(R.styleable.WorldMainWaveView_kids_waveRadius_lb_dimen, 0);
        if (cornerRadiusBottomLeft == 0) {
            float cornerRadiusBL = AutoLayout.getScale(key);
            cornerRadiusBL *= typedArray.getFloat(R.styleable.WorldMainWaveView_kids_waveRadius_lb, 0);
            cornerRadiusBottomLeft = cornerRadiusBL;
        }
        cornerRadiusBottomRight = typedArray.getDimensionPixelSize(R.styleable.WorldMainWaveView_kids_waveRadius_rb_dimen, 0);
        if (cornerRadiusBottomRight == 0) {
            float cornerRadiusBR = AutoLayout.getScale(key);
            cornerRadiusBR *= typedArray.getFloat(R.styleable.WorldMainWaveView_kids_waveRadius_rb, 0);
            cornerRadiusBottomRight = cornerRadiusBR;
        }
        cornerRadiusTopLeft = typedArray.getDimensionPixelSize(R.styleable.WorldMainWaveView_kids_waveRadius_lt_dimen, 0);
        if (cornerRadiusTopLeft == 0) {
            float cornerRadiusTL = AutoLayout.getScale(key);
            cornerRadiusTL *= typedArray.getFloat(R.styleable.WorldMainWaveView_kids_waveRadius_lt, 0);
            cornerRadiusTopLeft = cornerRadiusTL;
        }
        cornerRadiusTopRight = typedArray.getDimensionPixelSize(R.styleable.WorldMainWaveView_kids_waveRadius_rt_dimen, 0);
        if (cornerRadiusTopRight == 0) {
            float cornerRadiusTR = AutoLayout.getScale(key);
            cornerRadiusTR *= typedArray.getFloat(R.styleable.WorldMainWaveView_kids_waveRadius_rt, 0);
            cornerRadiusTopRight = cornerRadiusTR;
        }
        wavePeriod = typedArray.getFloat(R.styleable.WorldMainWaveView_kids_waveStartPeriod, 0);
        typedArray.recycle();

        waveOffset = waveAmplitude;
        wavePath = new Path();
        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        wavePaint.setColor(waveColor);
        wavePaint.setXfermode(null);
        // A positive uniform radius clips through the outline; otherwise the view draws in a
        // software layer, where onDraw clips to a path of per-corner arcs.
        if (cornerRadius > 0) {
            setClipToOutline(true);
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public final void getOutline(View view, Outline outline) {
                    int width = getWidth();
                    int height = getHeight();
                    outline.setRoundRect(0, 0, width, height, cornerRadius);
                }
            });
        } else {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Traces the outline clockwise from the left edge, adding a quarter arc in a 2r-wide box at
     * each corner with a non-zero radius and straight edges between. For example, at width 200
     * with topRight 20, the top edge runs to x=180 and then arcs inside the box (160,0)-(200,40)
     * from 270° through 90°.
     */
    public final Path createCornerPath(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        Path corner = new Path();
        corner.reset();
        corner.moveTo(0, topLeft);
        if (topLeft > 0) {
            corner.arcTo(new RectF(0, 0, topLeft * 2, topLeft * 2), 180f, 90);
        }
        corner.lineTo(this.getWidth() - topRight, 0);
        if (topRight > 0) {
            corner.arcTo(new RectF(this.getWidth() - topRight * 2, 0, this.getWidth(), topRight * 2), 270f, 90);
        }
        corner.lineTo(this.getWidth(), this.getHeight() - bottomRight);
        if (bottomRight > 0) {
            corner.arcTo(new RectF(this.getWidth() - bottomRight * 2, this.getHeight() - bottomRight * 2, this.getWidth(), this.getHeight()), 0f, 90);
        }
        corner.lineTo(bottomLeft, this.getHeight());
        if (bottomLeft > 0) {
            corner.arcTo(new RectF(0, this.getHeight() - bottomLeft * 2, bottomLeft * 2, this.getHeight()), 90f, 90);
        }
        corner.lineTo(0, topLeft);
        return corner;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticks once the view leaves the window; setProgress must run again to restart them.
        if (animationSubscription != null) {
            animationSubscription.dispose();
            animationSubscription = null;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // needsRedraw stays true so the next tick still invalidates once a level is set.
        if (level == -1 || level == 0) {
            needsRedraw = true;
            return;
        }

        if (wavePath == null) {
            needsRedraw = true;
            return;
        }

        // Only without a positive uniform radius; the clip path is built once and only when some
        // corner radius is non-zero.
        if (cornerRadius <= 0) {
            if (clipPath == null) {
                if (cornerRadius != 0) {
                    clipPath = createCornerPath(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
                } else if ((cornerRadiusBottomLeft + cornerRadiusTopLeft + cornerRadiusBottomRight + cornerRadiusTopRight) != 0) {
                    clipPath = createCornerPath(cornerRadiusTopLeft, cornerRadiusTopRight, cornerRadiusBottomRight, cornerRadiusBottomLeft);
                }
            }
            if (clipPath != null) {
                canvas.clipPath(clipPath);
            }
        }

        // waveY only moves up here and stops at the target. Rising, at height 300 with level 50
        // going to 20, waveY 150 falls by 3 px per frame and reaches 60 after 30 frames. Falling,
        // the speed is 0.01, so waveY drops below the target at once and snaps to it.
        waveY -= this.descentSpeed;
        // Integer division runs before the float conversion: height 250 at level 33 gives 8250/100
        // = 82.
        float endLevel = this.getHeight() * level / 100;
        if (waveY < endLevel) {
            waveY = endLevel;
        }
        wavePhase -= waveSpeed / 100;
        wavePath.reset();
        wavePath.moveTo(0, waveY);
        float x, y;
        // One point per pixel, with the width inclusive; waveFrequency makes the full width one
        // period of the sine.
        for (x = 0; x <= this.getWidth(); x++) {
            y = (float) (waveOffset + waveAmplitude * Math.sin(waveFrequency * x + wavePhase + Math.PI * wavePeriod)); //正弦函数，x属于【0,2π】
            wavePath.lineTo(x, waveY - y);
        }
        // Closing along the top edge fills the area between the top and the wave.
        wavePath.lineTo(this.getWidth(), 0);
        wavePath.lineTo(0, 0);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
        needsRedraw = true;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath = null;
        // Makes the width one full 2π period, e.g. width 360 gives about 0.01745 rad per pixel.
        waveFrequency = (2 * Math.PI) / this.getWidth();
    }

    public void setProgress(int progress) {
        if (progress > 100) {
            progress = 100;
        }

        if (progress < 0) {
            progress = 0;
        }

        needsRedraw = true;
        int prevLevel = level;
        // Level is the unfilled share: progress 30 leaves level 70, so the band covers the top 70%
        // of the height.
        int currentLevel = 100 - progress;
        if (prevLevel != currentLevel) {
            // Spreads the rise over 30 frames; a downward move gives a negative speed, clamped to
            // 0.01, so onDraw snaps instead of animating.
            float targetY = this.getHeight() * currentLevel / 100;
            descentSpeed = (waveY - targetY) / 30;
            if (descentSpeed < 0.01f) {
                descentSpeed = 0.01f;
            }
        }

        level = currentLevel;

        // Full progress stops the ticker and redraws once, only when the level changed, so the
        // band disappears.
        if (level == 0) {
            waveY = 0;
            if (animationSubscription != null) {
                animationSubscription.dispose();
                animationSubscription = null;
            }
            if (prevLevel != level) {
                this.postInvalidate();
            }
            return;
        }

        if (animationSubscription == null) {
            // With no ticker running, the water line starts at the target instead of animating
            // toward it.
            waveY = this.getHeight() * level / 100f;
            if (isAttachedToWindow() && animationSubscription == null) {
                // 100 ms between ticks on memory-limited devices, otherwise 32 ms, about 31 ticks
                // per second.
                long period = UIUtil.isMemoryLimited() ? 100L : 32L;
                int bufferSize = Flowable.bufferSize();
                // Ticks start on the computation scheduler and are delivered on io threads, not
                // the main thread, which is why onHostCall uses postInvalidate. Backpressure-drop
                // discards ticks the subscriber cannot take yet, and the subscriber requests
                // without limit.
                FlowableInterval interval = new FlowableInterval(0L, period, java.util.concurrent.TimeUnit.MILLISECONDS, Schedulers.computation());
                Scheduler scheduler = Schedulers.io();
                ObjectHelper.requireNonNull(scheduler, "scheduler is null");
                FlowableSubscribeOn<Long> subscribeOn = new FlowableSubscribeOn<>(interval, scheduler, true);
                int observeBufferSize = Flowable.bufferSize();
                ObjectHelper.verifyPositive(observeBufferSize, "bufferSize");
                FlowableObserveOn<Long> observeOn = new FlowableObserveOn<>(subscribeOn, scheduler, false, observeBufferSize);
                animationSubscription = (LambdaSubscriber) new FlowableOnBackpressureDrop<>(observeOn)
                        .subscribe(new WaveTickSubscriber(this, 0), new WaveTickSubscriber(this, 1),
                                Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
            }
        }
    }

    @Override
    public void setVisibility(int v) {
        super.setVisibility(v);
        // Any state other than VISIBLE stops the ticker, and becoming visible again does not
        // restart it; only setProgress does.
        if (v != View.VISIBLE) {
            if (animationSubscription != null) {
                animationSubscription.dispose();
                animationSubscription = null;
            }
        }
    }

    /**
     * The ticker's ticks (WaveTickSubscriber 0) redraw once the last frame is drawn; its error (1) lets the next tick
     * draw, as the running twin com.jalnoren.widgets.WorldMainWaveView's ticker does.
     */
    @Override
    public Object onHostCall(Class<?> from, int which, Object[] args) {
        if (which == 1) {
            needsRedraw = true;
        } else if ((getRootView() == null || getRootView().isAttachedToWindow()) && needsRedraw) {
            needsRedraw = false;
            postInvalidate();
        }
        return null;
    }
}
