/*
 * Wraps the bottom row of the game sub-package list, a layout with no child views that code needs
 * to reach, so the binding holds only its root. inflate follows the same path as the other
 * bindings, but bind does no id lookups.
 */
package com.jalnoren.plugin.worldparentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.worldparentcenter.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class PcItemGameSonPackageBottomBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  private PcItemGameSonPackageBottomBinding(@NonNull AutoRelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcItemGameSonPackageBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcItemGameSonPackageBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pc_item_game_son_package_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcItemGameSonPackageBottomBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a null argument at runtime. This check turns a null into
    // an exception with a clear message before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's root to be an AutoRelativeLayout and throws
    // ClassCastException otherwise.
    return new PcItemGameSonPackageBottomBinding((AutoRelativeLayout) rootView);
  }
}
