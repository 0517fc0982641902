/*
 * Seek bar that rejects all touch input by returning false from onTouchEvent, so only code can
 * change its progress.
 */
package com.ralbetec.jalnoren.world.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class GameLoadingSeekBar extends AppCompatSeekBar {

  public GameLoadingSeekBar(Context context) {
    super(context);
  }

  public GameLoadingSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public GameLoadingSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returning false also leaves each touch event to the parent.
    return false;
  }
}
