/*
 * Binds the color_item_creation layout, whose AutoConstraintLayout root holds an image, two plain
 * marker views, a select icon, a loading view and a Space. inflate builds the tree and hands it to
 * bind, which finds the six children in a fixed order and passes them to the constructor. Any
 * missing child ends binding with a NullPointerException that names its id.
 */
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

public final class ColorItemCreationBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout root;

  @NonNull
  public final AutoRoundImageView ivImage;

  @NonNull
  public final View vUnselect;

  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final ColorLoadingView loadingView;

  @NonNull
  public final View vSelect;

  /**
   * spContent is a Space, which takes part in layout but draws nothing.
   */
  @NonNull
  public final Space spContent;

  /**
   * The parameter order differs from the field order. vSelect and vUnselect are both plain Views, so
   * swapping them compiles but binds the wrong views.
   */
  public ColorItemCreationBinding(@NonNull AutoConstraintLayout root,
      @NonNull AutoRoundImageView ivImage, @NonNull AppCompatImageView ivSelect,
      @NonNull ColorLoadingView loadingView, @NonNull Space spContent, @NonNull View vSelect,
      @NonNull View vUnselect) {
    this.root = root;
    this.ivImage = ivImage;
    this.ivSelect = ivSelect;
    this.loadingView = loadingView;
    this.spContent = spContent;
    this.vSelect = vSelect;
    this.vUnselect = vUnselect;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ColorItemCreationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemCreationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is given to the inflater as false and handled by the addView call below
    // instead, so bind gets the layout's own root view. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.color_item_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemCreationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in constructor-argument order, from iv_image through v_unselect. id keeps the
    // last id tried, so a break reports the first one that is absent. For example, if only
    // loading_view is missing, iv_image and iv_select are found, id becomes R.id.loading_view, and
    // the exception names it.
    missingId: {
      id = R.id.iv_image;
      AutoRoundImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_select;
      AppCompatImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ColorLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.sp_content;
      Space spContent = ViewBindings.findChildViewById(rootView, id);
      if (spContent == null) {
        break missingId;
      }

      id = R.id.v_select;
      View vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      id = R.id.v_unselect;
      View vUnselect = ViewBindings.findChildViewById(rootView, id);
      if (vUnselect == null) {
        break missingId;
      }

      // The cast assumes the layout's root is an AutoConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ColorItemCreationBinding((AutoConstraintLayout) rootView, ivImage, ivSelect, loadingView, spContent, vSelect, vUnselect);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
