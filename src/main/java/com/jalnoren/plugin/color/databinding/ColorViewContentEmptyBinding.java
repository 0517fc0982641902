package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Binding for the empty content layout, exposing its image, text and icon views.
 */
public final class ColorViewContentEmptyBinding implements ViewBinding {
  @NonNull
  public final AutoLinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AutoTextView textView;

  @NonNull
  public final AppCompatImageView iconView;

  /**
   * An AppCompatImageView also fits the ImageView parameter, so swapping imageView and iconView
   * still compiles. Keep the argument order.
   */
  public ColorViewContentEmptyBinding(AutoLinearLayout rootView, ImageView imageView, AutoTextView textView,
      AppCompatImageView iconView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.iconView = iconView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorViewContentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorViewContentEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_view_content_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorViewContentEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      AutoTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.icon_view;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      return new ColorViewContentEmptyBinding((AutoLinearLayout) rootView, imageView, textView, iconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
