/*
 * Wraps the pc_fragment_space_video layout: a RecyclerView, a no-data area made of a layout and an
 * image, and a bottom area with a delete row and its text. Callers inflate through either inflate
 * overload or call bind on an existing root. bind resolves six ids in a fixed order and either
 * returns a binding with every field set or throws, naming the first id not found. getRoot hands
 * back the AutoRelativeLayout root that bind was given.
 */
package com.jalnoren.plugin.worldparentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.worldparentcenter.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class PcFragmentSpaceVideoBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout bottomLayout;

  @NonNull
  public final AutoRelativeLayout deleteLayout;

  @NonNull
  public final AutoTextView deleteText;

  /**
   * Filled from R.id.rel_nodata; noDataImage below comes from img_nodata and is a plain ImageView,
   * unlike the package binding's AppCompatImageView tip.
   */
  @NonNull
  public final AutoRelativeLayout noDataLayout;

  @NonNull
  public final ImageView noDataImage;

  /**
   * Filled from R.id.recy_view; the package binding uses pc_recy_view instead.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private PcFragmentSpaceVideoBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout bottomLayout, @NonNull AutoRelativeLayout deleteLayout,
      @NonNull AutoTextView deleteText, @NonNull AutoRelativeLayout noDataLayout,
      @NonNull ImageView noDataImage, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.deleteLayout = deleteLayout;
    this.deleteText = deleteText;
    this.noDataLayout = noDataLayout;
    this.noDataImage = noDataImage;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcFragmentSpaceVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from its layout_ attributes until the caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcFragmentSpaceVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is this layout's root, which bind casts; attaching happens
    // by hand below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pc_fragment_space_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcFragmentSpaceVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is img_nodata, recy_view, rel_bttom, rel_delete, rel_nodata, tv_delete.
      // For example, if rel_nodata and tv_delete are both absent, the error names rel_nodata.
      id = R.id.img_nodata;
      ImageView noDataImage = ViewBindings.findChildViewById(rootView, id);
      if (noDataImage == null) {
        break missingId;
      }

      id = R.id.recy_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rel_bttom;
      AutoRelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.rel_delete;
      AutoRelativeLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.rel_nodata;
      AutoRelativeLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      AutoTextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      // Four arguments share the AutoRelativeLayout type (root, bottomLayout, deleteLayout,
      // noDataLayout), so their order must match the constructor exactly, or a view would be
      // silently bound to the wrong field.
      return new PcFragmentSpaceVideoBinding((AutoRelativeLayout) rootView, bottomLayout,
          deleteLayout, deleteText, noDataLayout, noDataImage, recyclerView);
    }
    // Reached only through a break; the message carries the full resource name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
