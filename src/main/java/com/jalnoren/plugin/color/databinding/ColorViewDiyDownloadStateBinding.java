package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.color.ui.view.DiyDownloadStateView;
import com.ralbetec.jalnoren.color.ui.view.download.CircleDownloadProgressBar;

/**
 * Binding for the DIY download state view, exposing its progress bar, two icons and content view.
 */
public final class ColorViewDiyDownloadStateBinding implements ViewBinding {
  @NonNull
  public final DiyDownloadStateView rootView;

  @NonNull
  public final CircleDownloadProgressBar progressBar;

  @NonNull
  public final AppCompatImageView stateIcon;

  @NonNull
  public final AppCompatImageView actionIcon;

  @NonNull
  public final View contentView;

  /**
   * stateIcon and actionIcon share a type, so their order here decides which field gets which
   * icon. Nothing is null-checked.
   */
  public ColorViewDiyDownloadStateBinding(DiyDownloadStateView rootView, CircleDownloadProgressBar progressBar,
      AppCompatImageView stateIcon, AppCompatImageView actionIcon, View contentView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.stateIcon = stateIcon;
    this.actionIcon = actionIcon;
    this.contentView = contentView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
