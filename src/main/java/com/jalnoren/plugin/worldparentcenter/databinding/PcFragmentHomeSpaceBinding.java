/*
 * Binds the root of the pc_fragment_home_space layout to its two children, a FrameLayout and a
 * TabLayout, through the same inflate-then-bind path as the other bindings here. bind looks up
 * fl_fragment, then rg_titleTop, and either returns an instance with both fields set or throws,
 * naming the first id it could not find.
 */
package com.jalnoren.plugin.worldparentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.worldparentcenter.R;
import com.google.android.material.tabs.TabLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class PcFragmentHomeSpaceBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final FrameLayout flFragment;

  @NonNull
  public final TabLayout rgTitleTop;

  private PcFragmentHomeSpaceBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull FrameLayout flFragment, @NonNull TabLayout rgTitleTop) {
    this.rootView = rootView;
    this.flFragment = flFragment;
    this.rgTitleTop = rgTitleTop;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcFragmentHomeSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcFragmentHomeSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is this layout's root and not the parent; the parent, when
    // given, only supplies LayoutParams until addView below. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.pc_fragment_home_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcFragmentHomeSpaceBinding bind(@NonNull View rootView) {
    int id;
    // fl_fragment is checked before rg_titleTop, so if both are absent the error names
    // fl_fragment.
    missingId: {
      id = R.id.fl_fragment;
      FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
      if (flFragment == null) {
        break missingId;
      }

      id = R.id.rg_titleTop;
      TabLayout rgTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (rgTitleTop == null) {
        break missingId;
      }

      // The root must be an AutoRelativeLayout; the cast runs only after both children are found.
      return new PcFragmentHomeSpaceBinding((AutoRelativeLayout) rootView, flFragment, rgTitleTop);
    }
    // Builds the message from the id held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
