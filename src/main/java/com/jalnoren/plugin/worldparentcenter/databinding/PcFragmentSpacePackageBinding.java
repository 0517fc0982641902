/*
 * Wraps the pc_fragment_space_package layout, giving typed access to a RecyclerView, an image from
 * iv_no_data_tip, and a bottom area holding a delete row and its text. Callers inflate through
 * either inflate overload or call bind on a root they already have. bind resolves five ids in a
 * fixed order and either returns a binding with every field set or throws, naming the first id it
 * could not find. The layout root must be an AutoRelativeLayout, which getRoot returns.
 */
package com.jalnoren.plugin.worldparentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.worldparentcenter.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class PcFragmentSpacePackageBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Filled from R.id.rel_bttom; the video binding below reads the same id name from its own
   * layout.
   */
  @NonNull
  public final AutoRelativeLayout bottomLayout;

  @NonNull
  public final AutoRelativeLayout deleteLayout;

  @NonNull
  public final AutoTextView deleteText;

  /**
   * Filled from R.id.iv_no_data_tip and typed AppCompatImageView; a different class in the layout
   * fails in bind with a ClassCastException.
   */
  @NonNull
  public final AppCompatImageView noDataTip;

  /**
   * Filled from R.id.pc_recy_view, not recy_view as in the video binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private PcFragmentSpacePackageBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout bottomLayout, @NonNull AutoRelativeLayout deleteLayout,
      @NonNull AutoTextView deleteText, @NonNull AppCompatImageView noDataTip,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.deleteLayout = deleteLayout;
    this.deleteText = deleteText;
    this.noDataTip = noDataTip;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcFragmentSpacePackageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes give no LayoutParams until the caller adds
    // the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcFragmentSpacePackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the layout root that bind can cast; addView below
    // attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pc_fragment_space_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcFragmentSpacePackageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is iv_no_data_tip, pc_recy_view, rel_bttom, rel_delete, tv_delete, and only the
      // first missing id in that order reaches the error message.
      id = R.id.iv_no_data_tip;
      AppCompatImageView noDataTip = ViewBindings.findChildViewById(rootView, id);
      if (noDataTip == null) {
        break missingId;
      }

      id = R.id.pc_recy_view;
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

      id = R.id.tv_delete;
      AutoTextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, not the lookup order; bottomLayout and
      // deleteLayout are both AutoRelativeLayout, so swapping them would compile but bind the
      // wrong views.
      return new PcFragmentSpacePackageBinding((AutoRelativeLayout) rootView, bottomLayout,
          deleteLayout, deleteText, noDataTip, recyclerView);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
