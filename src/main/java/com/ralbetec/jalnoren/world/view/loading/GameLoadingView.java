/*
 * Loading screen that combines a logo image, the tiled animation view, a progress bar and a text
 * label. init inflates the layout and wires the progress listener, so each progress change
 * rewrites the label as the localized loading string followed by the value and a percent sign. The
 * public methods forward to the progress bar or image loader, each skipping a missing child view.
 */
package com.ralbetec.jalnoren.world.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.ralbetec.jalnoren.plugin.world.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

import io.reactivex.disposables.Disposable;

public class GameLoadingView extends AutoRelativeLayout {

  private String loadingStr;
  private GameLoadingProgressBar progressBar;
  private TextView progressTv;
  private ImageView iconIv;
  private GameLoadingAnimView animView;
  private Disposable animDisposable;

  public GameLoadingView(Context context) {
    super(context);
    init(context);
  }

  public GameLoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public GameLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.world_view_game_loading, this);
    loadingStr = context.getString(R.string.loading);
    progressBar = findViewById(R.id.progress_bar);
    progressTv = findViewById(R.id.progress_tv);
    iconIv = findViewById(R.id.icon_iv);
    animView = findViewById(R.id.anim_view);
    animView.startLoadingAnimation();
    // For example, progress 42 shows the loading string followed by "42%".
    progressBar.setOnProgressListener(progress -> progressTv.setText(loadingStr + progress + "%"));
  }

  public void setLogoUrl(String logoUrl) {
    if (iconIv != null) {
      KidsGlideImageLoader.get().loadImage(iconIv, logoUrl, null);
    }
  }

  public void setProgress(int target) {
    // Zero duration makes the bar jump straight to the target instead of animating.
    setProgress(target,0);
  }

  public void setProgress(int target, long duration) {
    if (progressBar != null) {
      progressBar.setProgress(target, duration);
    }
  }

  public int getProgress() {
    if (progressBar != null) {
      return progressBar.getProgress();
    }
    // Returned when the progress bar is missing.
    return 0;
  }


  public void stopLoading() {
    if (progressBar != null) {
      // Only pauses a running animation; the shown progress stays where it is.
      progressBar.pause();
    }
  }


  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (animView != null) {
      animView.cancelLoadingAnimation();
    }
    if (animDisposable != null) {
      animDisposable.dispose();
      animDisposable = null;
    }
  }

  public void removeFromParent() {
    // 从父布局中移除
    ViewParent parent = getParent();
    // Does nothing when the view has no parent.
    if (parent != null) {
      ((ViewGroup)parent).removeView(this);
    }
  }
}
