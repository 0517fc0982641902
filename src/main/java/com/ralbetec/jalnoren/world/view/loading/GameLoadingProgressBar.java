/*
 * Loading progress bar made of a seek bar that ignores touch, plus a separate thumb image moved
 * along it. setProgress either jumps to the target or animates the seek bar's "progress" property
 * with an ObjectAnimator. Each progress change, animated or not, moves the thumb and forwards the
 * seek bar's value to the OnProgressListener. lastProgress keeps the latest accepted target, so
 * progress only moves forward, with zero as the one allowed step back.
 */
package com.ralbetec.jalnoren.world.view.loading;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.ralbetec.jalnoren.plugin.world.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public class GameLoadingProgressBar extends AutoRelativeLayout {

  /**
   * Latest accepted target, not the value currently shown while an animation runs.
   */
  private int lastProgress = 0;
  private GameLoadingSeekBar seekBar;
  private ImageView thumbIv;

  private ObjectAnimator progressAnimator;
  private OnProgressListener onProgressListener;

  public GameLoadingProgressBar(Context context) {
    super(context);
    init(context);
  }

  public GameLoadingProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public GameLoadingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.world_view_game_loading_progress, this, true);
    seekBar = findViewById(R.id.seekBar);
    thumbIv = findViewById(R.id.thumb_iv);
    thumbIv.setImageResource(R.drawable.world_ic_game_loading_track);

    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Before the first layout the width is zero, so the update is replayed once after the next
        // global layout, and the listener then removes itself.
        if (seekBar.getWidth() == 0) {
          seekBar.getViewTreeObserver().addOnGlobalLayoutListener(
              new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                  onProgressChanged(seekBar, progress, fromUser);
                  seekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
              });
          return;
        }
        // The thumb travels from 0 to the bar width minus half the thumb width. For example, width
        // 500, thumb 40 and progress 50 give 480 * 50 / 100 = 240 px.
        int maxWidth = seekBar.getWidth() - thumbIv.getWidth() / 2;
        thumbIv.setTranslationX(maxWidth * progress / 100f);
        if (onProgressListener != null) {
          onProgressListener.onProgressUpdate(seekBar.getProgress());
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });

  }


  /**
   * 更新进度
   */
  private void updateProgress(int target, long duration) {
    if (seekBar == null) {
      return;
    }
    // Skips a reset when already at zero, and any non-zero target that does not go past the last
    // one.
    if (target == 0 && lastProgress == 0) {
      return;
    }
    if (target != 0 && target <= lastProgress) {
      return;
    }

    // With no duration the bar jumps straight to the target and lastProgress follows it.
    if (duration <= 0) {
      // A running animation is stopped first so it cannot keep overwriting the jump.
      cancel();
      seekBar.setProgress(target);
      lastProgress = target;
      return;
    }
    cancel();
    // An animated reset starts from 0; otherwise the animation starts from the value now shown,
    // which may trail the previous target if that animation was cut short.
    if (target == 0) {
      lastProgress = 0;
    } else {
      lastProgress = seekBar.getProgress();
    }
    progressAnimator = ObjectAnimator.ofInt(seekBar, "progress", lastProgress, target);
    // With auto-cancel, a newer animator on the same target and property cancels this one.
    progressAnimator.setAutoCancel(true);
    progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    progressAnimator.setDuration(duration);
    progressAnimator.start();
    // Set at once, not at the end, so the guards compare against where the bar is heading.
    lastProgress = target;
  }

  public int getProgress() {
    return seekBar == null ? lastProgress : seekBar.getProgress();
  }

  public void setProgress(int target, long duration) {
    updateProgress(target, duration);
  }

  public void pause() {
    if (progressAnimator != null) {
      // Pausing keeps the animator, so a later cancel or setProgress still stops it.
      progressAnimator.pause();
    }
  }

  public void cancel() {
    if (progressAnimator != null) {
      progressAnimator.cancel();
      progressAnimator = null;
    }
  }

  public void reset() {
    // Zero with no duration jumps straight back; the guards allow this after any forward progress.
    setProgress(0, 0);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops the animator from writing to a detached view.
    cancel();
  }

  public void setOnProgressListener(OnProgressListener listener) {
    this.onProgressListener = listener;
  }

  public interface OnProgressListener {

    void onProgressUpdate(int progress);
  }
}
