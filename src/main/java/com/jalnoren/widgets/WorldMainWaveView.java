/*
 * Draws an animated sine wave that fills the view from its top edge down to a level set by
 * setProgress, with optional rounded-corner clipping. setProgress stores the complement of the
 * percentage, sets a per-frame step and starts an RxJava interval timer. Each tick asks for a
 * redraw only after the previous one has drawn, and drawWave moves the level toward its target and
 * shifts the phase. Detaching or any non-VISIBLE visibility stops the timer. A positive uniform
 * radius clips through the view outline; other radii clip through a cached path on a software
 * layer.
 */
package com.jalnoren.widgets;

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

import com.jalnoren.baseservice.R;
import com.jalnoren.utils.UIUtil;
import com.taldavex.magina.autolayout.AutoLayoutScale;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import autolayout.AutoLayoutUtil;

public class WorldMainWaveView extends View {

    private int waveColor = 0x66222222;//波浪颜色
    /**
     * Set equal to amplitude in the constructor, so amplitude*sin(...)+waveBaseline ranges from 0
     * to 2*amplitude above the fill level.
     */
    private int waveBaseline;
    private int amplitude;
    /**
     * getAttr overwrites this with 10, so each frame subtracts 0.1 radians from phase.
     */
    private float waveSpeed = 3;//波浪速度
    /**
     * A phase offset in multiples of π, because drawWave adds startPeriod * Math.PI. For example,
     * 0.5 shifts the wave by a quarter period.
     */
    private double startPeriod;
    /**
     * Holds 100 minus the value given to setProgress, which is the percentage of height covered
     * from the top. -1 means it was never set.
     */
    private int progress = -1;
    /**
     * 降低模板：0
     */
    private static final int REDUCE_LARGEICON = 0;
    /**
     * 降低模板：1，默认波浪幅度较小
     */
    private static final int REDUCE_ICON = 1;
    /**
     * 降低模板
     */
    private int reduceTemplate;

    /**
     * clip裁剪的圆角半径
     */
    private float radius;
    /**
     * clip裁剪的圆角半径
     */
    private float radius_lt;
    /**
     * clip裁剪的圆角半径
     */
    private float radius_rt;
    /**
     * clip裁剪的圆角半径
     */
    private float radius_rb;
    /**
     * clip裁剪的圆角半径
     */
    private float radius_lb;

    // 相位
    private float phase;
    // 画笔
    private Paint paint;
    // 路径
    private Path path;
    /**
     * Built lazily by drawWave from the current size and dropped in onSizeChanged, so it is
     * rebuilt for new dimensions.
     */
    private Path clipPath;
    // 动画定时订阅
    private Disposable subscription;
    private Context mContext;

    // 上次高度
    private float nowHeight;
    /**
     * Pixels the surface rises per frame toward its target. setProgress recomputes it and keeps it
     * at least 0.01.
     */
    private float distance;

    /**
     * A handshake between the timer thread and onDraw. A tick posts an invalidate only while this
     * is true and clears it, and onDraw sets it again, so at most one redraw is pending.
     */
    private boolean hasDraw = true;

    // 角频率
    private double angularFrequency;


    public WorldMainWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        getAttr(attrs);

        waveBaseline = amplitude;

        initPaint();
        // A positive uniform radius clips through the outline. Otherwise the view uses a software
        // layer, and drawWave clips the canvas to a path.
        if (radius > 0) {
            setClipToOutline(true);
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, getWidth(), getHeight(), radius);
                }
            });
        } else {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * 画水波
     */
    private void drawWave(Canvas canvas) {
        if (path == null) {
            return;
        }

        // Path clipping runs only when the outline is not used. A negative uniform radius gives
        // four equal corners; otherwise the four corner radii are used if any is non-zero.
        if (radius <= 0) {
            if (clipPath == null) {
                if (radius != 0) {
                    clipPath = getRoundPath(radius, radius, radius, radius);
                } else if (radius_lb + radius_lt + radius_rb + radius_rt != 0) {
                    clipPath = getRoundPath(radius_lt, radius_rt, radius_rb, radius_lb);
                }
            }
            if (clipPath != null) {
                canvas.clipPath(clipPath);
            }
        }

        // The surface only glides upward: nowHeight falls by distance each frame until it is
        // clamped at the target. If the target lies lower, distance is 0.01 and the clamp snaps to
        // it at once. Example: height 200, nowHeight 140, setProgress(60) targets 80, distance is
        // 60/30 = 2, and the target is reached after 30 frames.
        nowHeight -= distance;
        // This uses integer arithmetic: with height 250 and progress 33, 8250 / 100 gives 82, not
        // 82.5.
        float progressHeight = getHeight() * progress / 100;
        if (nowHeight < progressHeight) {
            nowHeight = progressHeight;
        }

        phase -= waveSpeed / 100;
        // 波纹路径
        path.reset();
        path.moveTo(0, nowHeight);
        // Adds one vertex per pixel column, from 0 to the width inclusive.
        for (float x = 0; x <= getWidth(); x++) {
            float y = (float) (amplitude * Math.sin(angularFrequency * x + phase + startPeriod * Math.PI) + waveBaseline);
            path.lineTo(x, nowHeight - y);
        }
        // Closing along the top edge makes the filled region run from the wave surface up to y =
        // 0.
        path.lineTo(getWidth(), 0);
        path.lineTo(0, 0);
        path.close();//封闭曲线
        // 画水波
        canvas.drawPath(path, paint);
    }

    private void getAttr(AttributeSet attrs) {
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.WorldMainWaveView_Layout);
        reduceTemplate = array.getInt(R.styleable.WorldMainWaveView_Layout_reduceTemplate, REDUCE_ICON);
        // REDUCE_ICON, the default when reduceTemplate is absent, gets 15 units; any other
        // template gets 20. An explicit waveAmplitude overrides both.
        int defaultAmplitude = AutoLayoutUtil.unit2Px(20);//波浪幅度
        if (reduceTemplate == REDUCE_ICON) {
            defaultAmplitude = AutoLayoutUtil.unit2Px(15);//波浪幅度
        }
        amplitude = array.getDimensionPixelOffset(R.styleable.WorldMainWaveView_Layout_waveAmplitude, defaultAmplitude);
        waveColor = array.getColor(R.styleable.WorldMainWaveView_Layout_waveColor, waveColor);
        waveSpeed = 10;

        // Each radius below first reads its *_dimen pixel attribute. Only if that gives 0 is the
        // plain float attribute read and scaled by AutoLayoutScale.getScale(api).
        String api = array.getString(R.styleable.WorldMainWaveView_Layout_auto_scale_all);
        //普通写法，需要计算适配
        radius = array.getDimensionPixelSize(R.styleable.WorldMainWaveView_Layout_waveRadius_dimen, 0);
        if (radius == 0) {
            radius = array.getFloat(R.styleable.WorldMainWaveView_Layout_waveRadius, 0);
            radius = AutoLayoutScale.getScale(api) * radius;
        }
        //普通写法，需要计算适配
        radius_lb = array.getDimensionPixelSize(R.styleable.WorldMainWaveView_Layout_waveRadius_lb_dimen, 0);
        if (radius_lb == 0) {
            radius_lb = array.getFloat(R.styleable.WorldMainWaveView_Layout_waveRadius_lb, 0);
            radius_lb = AutoLayoutScale.getScale(api) * radius_lb;
        }
        //普通写法，需要计算适配
        radius_rb = array.getDimensionPixelSize(R.styleable.WorldMainWaveView_Layout_waveRadius_rb_dimen, 0);
        if (radius_rb == 0) {
            radius_rb = array.getFloat(R.styleable.WorldMainWaveView_Layout_waveRadius_rb, 0);
            radius_rb = AutoLayoutScale.getScale(api) * radius_rb;
        }
        //普通写法，需要计算适配
        radius_lt = array.getDimensionPixelSize(R.styleable.WorldMainWaveView_Layout_waveRadius_lt_dimen, 0);
        if (radius_lt == 0) {
            radius_lt = array.getFloat(R.styleable.WorldMainWaveView_Layout_waveRadius_lt, 0);
            radius_lt = AutoLayoutScale.getScale(api) * radius_lt;
        }
        //普通写法，需要计算适配
        radius_rt = array.getDimensionPixelSize(R.styleable.WorldMainWaveView_Layout_waveRadius_rt_dimen, 0);
        if (radius_rt == 0) {
            radius_rt = array.getFloat(R.styleable.WorldMainWaveView_Layout_waveRadius_rt, 0);
            radius_rt = AutoLayoutScale.getScale(api) * radius_rt;
        }
        startPeriod = array.getFloat(R.styleable.WorldMainWaveView_Layout_waveStartPeriod, 0);

        array.recycle();
    }

    /**
     * Traces the outline clockwise from the left edge at y = lt. It adds a 90° arc at each corner
     * whose radius is positive and a sharp corner otherwise, using the current width and height.
     */
    private Path getRoundPath(float lt, float rt, float rb, float lb) {
        Path roundPath = new Path();
        roundPath.reset();

        roundPath.moveTo(0, lt);
        if (lt > 0) {
            roundPath.arcTo(new RectF(0, 0, lt * 2, lt * 2), 180, 90);
        }
        roundPath.lineTo(getWidth() - rt, 0);
        if (rt > 0) {
            roundPath.arcTo(new RectF(getWidth() - rt * 2, 0, getWidth(), rt * 2), 270, 90);
        }
        roundPath.lineTo(getWidth(), getHeight() - rb);
        if (rb > 0) {
            roundPath.arcTo(new RectF(getWidth() - rb * 2, getHeight() - rb * 2, getWidth(), getHeight()), 0, 90);
        }
        roundPath.lineTo(lb, getHeight());
        if (lb > 0) {
            roundPath.arcTo(new RectF(0, getHeight() - lb * 2, lb * 2, getHeight()), 90, 90);
        }
        roundPath.lineTo(0, lt);
        return roundPath;
    }


    private void initPaint() {
        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(waveColor);
        paint.setXfermode(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing while progress is -1 or 0 (after setProgress(100)). hasDraw is reset
        // either way, so the timer can request the next frame.
        if (progress != -1 && progress != 0) {
            drawWave(canvas);
        }
        hasDraw = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath = null;
        // One sine period spans the width; for example, width 360 gives 2π/360 radians per pixel.
        angularFrequency = 2 * Math.PI / getWidth();
    }

    /**
     * Clamps the input to 0..100 and stores its complement. For example, setProgress(30) stores
     * 70, so the fill covers the top 70% of the height.
     */
    public void setProgress(int progress) {
        if (progress > 100) {
            progress = 100;
        }
        if (progress < 0) {
            progress = 0;
        }
        hasDraw = true;
        int frontProgress = this.progress;
        progress = 100 - progress;
        if (this.progress != progress) {
            float nowProgress = getHeight() * progress / 100;
            float mData = nowHeight - nowProgress;
            // Spreads the rise over about 30 frames. A drop, or a change that small, uses the 0.01
            // floor.
            distance = mData / 30;
            if (distance < 0.01f) {
                distance = 0.01f;
            }
        }
        this.progress = progress;

        // A stored 0 means nothing is drawn. The timer stops, and a redraw clearing the old fill
        // happens only if the value changed.
        if (progress == 0) {
            nowHeight = 0;
            stopAnimation();
            if (frontProgress != this.progress) {
                postInvalidate();
            }
            return;
        }
        // With no timer running, the level jumps straight to the target. If startAnimation then
        // returns early because the view is detached, subscription stays null, and the next call
        // repeats the jump.
        if (subscription == null) {
            nowHeight = progress * getHeight() / 100f;
            startAnimation();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Becoming VISIBLE again does not restart the timer. That takes a later setProgress while
        // the timer is stopped, or a call to startAnimation.
        if (visibility != VISIBLE) {
            stopAnimation();
        }
    }

    public void startAnimation() {
        if (!isAttachedToWindow()) {//没有attach之前 不开启动画
            return;
        }
        if (subscription == null) {
            // Ticks every 32 ms, or every 100 ms when memory use must be limited.
            // onBackpressureDrop discards ticks the subscriber cannot keep up with.
            long interval = UIUtil.needLimitMemoryUsage() ? 100 : 32;
            subscription = Flowable
                    .interval(0, interval, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .onBackpressureDrop()
                    .subscribe(aLong -> {
                        // Skips ticks while the view's root is detached.
                        if (getRootView() != null && !getRootView().isAttachedToWindow()) {
                            return;
                        }
                        if (hasDraw) {
                            hasDraw = false;
                            postInvalidate();
                        }
                    }, throwable -> hasDraw = true);
        }
    }

    /**
     * Nulling subscription lets the next startAnimation or setProgress create a fresh timer.
     * Repeated calls do nothing.
     */
    public void stopAnimation() {
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }
}
