package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.color.widgets.ColorLoadingView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;

/**
 * Typed references to the views of one creation item. Every field is final and is set only in the
 * constructor.
 */
public final class ColorItemCreationBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout root;

  @NonNull
  public final AutoRoundImageView cover;

  @NonNull
  public final View footer;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ColorLoadingView loadingView;

  @NonNull
  public final View overlay;

  @NonNull
  public final Space spacer;

  /**
   * The parameter order differs from the field order. overlay and footer are both plain Views, so
   * swapping them compiles but binds the wrong views.
   */
  public ColorItemCreationBinding(@NonNull AutoConstraintLayout root,
      @NonNull AutoRoundImageView cover, @NonNull AppCompatImageView icon,
      @NonNull ColorLoadingView loadingView, @NonNull Space spacer, @NonNull View overlay,
      @NonNull View footer) {
    this.root = root;
    this.cover = cover;
    this.icon = icon;
    this.loadingView = loadingView;
    this.spacer = spacer;
    this.overlay = overlay;
    this.footer = footer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ColorItemCreationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemCreationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_item_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemCreationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cover;
      AutoRoundImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ColorLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      return new ColorItemCreationBinding((AutoConstraintLayout) rootView, cover, icon, loadingView, spacer, overlay, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
