package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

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

  @NonNull
  public static ColorViewDiyDownloadStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorViewDiyDownloadStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_view_diy_download_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorViewDiyDownloadStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_bar;
      CircleDownloadProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.state_icon;
      AppCompatImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.action_icon;
      AppCompatImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.content_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      return new ColorViewDiyDownloadStateBinding((DiyDownloadStateView) rootView, progressBar, stateIcon, actionIcon, contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
