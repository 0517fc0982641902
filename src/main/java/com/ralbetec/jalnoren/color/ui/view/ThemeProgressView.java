/*
 * Draws a rounded progress bar that ignores touches, on top of SeekBar's progress value: a white
 * track, a two-color gradient fill, two outlines and an optional centered percentage. Callers move
 * it through setLoadingProgress, which keeps a forward-only target in currentProgress and either
 * jumps or animates the inherited progress property. onDraw reads that property on every frame, so
 * an animation shows up as a series of redraws. reset clears both the target and the displayed
 * value.
 */
package com.ralbetec.jalnoren.color.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.SeekBar;

import com.taldavex.magina.autolayout.AutoLayout;

public class ThemeProgressView extends SeekBar {

    /**
     * Holds the last requested target, not the value on screen; during an animation getProgress()
     * lags behind it.
     */
    public int currentProgress = 0;
    public ObjectAnimator animator;
    public Paint paint;
    public int padding;
    public float cornerRadius;
    // 是否显示进度值
    public boolean showProgressText=false;

    public ThemeProgressView(Context context) {
        super(context);
        initPaint();
    }

    public ThemeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ThemeProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(0xfffff0ff);

        // Radius and inset scale with AutoLayout; at scale 1 the outer corners are 33 px and the
        // fill is inset 10 px, since 10.5 is truncated.
        cornerRadius = AutoLayout.getScale(null)*33;
        padding = (int) (AutoLayout.getScale(null)*10.5);

    }

    /**
     * Always returns false, so touches never drag the bar and its value only changes from code.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public boolean isShowProgressText() {
        return showProgressText;
    }

    public void setShowProgressText(boolean showProgress) {
        this.showProgressText = showProgress;
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {

        int progress = getProgress();
        // Values from 1 to 5 are drawn as 5, so a just-started bar shows a visible sliver, while 0
        // stays empty.
        if (progress > 0 && progress <= 5) {
            progress = 5;
        }
        // With width 600 and padding 10, progress 50 gives 10 + 580 * 0.5 = 300 px; progress 1 is
        // drawn as 5 and gives 39 px.
        float progressWidth = padding + (getWidth() - padding * 2) * progress / 100f;

        //背景色白色
        paint.setShader(null);
        paint.setColor(0xffffffff);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(),
                cornerRadius, cornerRadius, paint);

        //进度背景线性渐变
        LinearGradient linearGradient = new LinearGradient(padding, padding, progressWidth, getHeight() - padding,
                new int[]{0xfffff1b9, 0xfffdcee8},
                null, Shader.TileMode.CLAMP);
        // The gradient is rebuilt on every frame because its end point follows the fill width.
        paint.setShader(linearGradient);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(padding, padding, progressWidth, getHeight() - padding,
                getHeight() / 2f, getHeight() / 2f, paint);

        //外框纯色描边
        int strokeWidth = (int) (AutoLayout.getScale(null)*3);

        paint.setShader(null);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(0xff645c73);
        paint.setStyle(Paint.Style.STROKE);
        // The outline is inset by its own stroke width so that the stroke stays inside the view
        // bounds.
        canvas.drawRoundRect(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth,
                cornerRadius, cornerRadius, paint);

        //内框纯色描边
        int innerStrokeWidth = (int) (AutoLayout.getScale(null)*10);
        paint.setShader(null);
        // The inner outline uses half the outer stroke width by integer division, so a 3 px outer
        // stroke gives a 1 px inner one.
        paint.setStrokeWidth(strokeWidth / 2);
        paint.setColor(0xff645c73);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(innerStrokeWidth, innerStrokeWidth, getWidth() - innerStrokeWidth, getHeight() - innerStrokeWidth,
                cornerRadius, cornerRadius, paint);

        //中间进度值
        if(!isShowProgressText()){
            return;
        }
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xcc645c73);
        paint.setTextSize(getHeight() * 0.5f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text shows the real progress, not the clamped value, so progress 1 prints 1% while
        // the fill is drawn at 5.
        String progressStr = getProgress() + "%";
        float x = getWidth() / 2f;
        // ascent is negative and descent positive, so subtracting half their sum puts the middle
        // of the text at the view's vertical center.
        float y = (getHeight()) / 2f - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(progressStr, x, y, paint);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any running animation so it no longer drives this view once it is detached.
        cancel();
    }

    /**
     * Cancels first so a running animation cannot move the bar up again afterwards; setting
     * currentProgress to 0 lets the next non-zero target through.
     */
    public void reset() {
        cancel();
        setLoadingProgress(0, 0);
        setProgress(0);
        currentProgress = 0;
    }

    /**
     * Pauses the animation but keeps the animator, unlike cancel; a later animated
     * setLoadingProgress call cancels it.
     */
    public void pause() {
        if (animator != null) {
            animator.pause();
        }
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }


    /**
     * Moves only forward: a non-zero progress at or below currentProgress is ignored, and a
     * request for 0 returns at once whenever currentProgress is 0 or above, so only reset lowers
     * the target.
     */
    public void setLoadingProgress(int progress, long duration) {
        if (progress == 0 && currentProgress == 0) {
            return;
        } else if (progress != 0 && progress <= currentProgress) {
            return;
        } else if (progress == 0 && currentProgress > 0) {
            return;
        }
        // A jump also moves currentProgress, e.g. after setLoadingProgress(1, 0) the target is
        // 1.
        if (duration == 0) {
            setProgress(progress);
            currentProgress = progress;
            return;
        }
        cancel();
        if (progress == 0) {
            currentProgress = 0;
        } else {
            // The animation starts from the value on screen, so an interrupted run continues
            // instead of jumping; if a 2 s run toward 99 is at 40 when a 300 ms request for 100
            // arrives, the bar goes from 40 to 100.
            currentProgress = getProgress();
        }
        if (animator != null) {
            animator.cancel();
        }
        // Animates the inherited progress property, so each animation step calls setProgress and
        // onDraw picks up the new value.
        animator = ObjectAnimator.ofInt(this, "progress", currentProgress, progress);
        // With auto-cancel, starting this animator cancels any other ObjectAnimator running on the
        // same target and property.
        animator.setAutoCancel(true);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        animator.start();
        // The target is recorded at once, before the animation reaches it, so repeated calls for
        // the same value are dropped.
        currentProgress = progress;
    }
}
