/*
 * View binding for the item_video_cache_bottom layout, exposing only the root AutoRelativeLayout
 * and no child views. inflate builds the layout and passes it to bind, which rejects null and
 * wraps the root.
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

public final class ItemVideoCacheBottomBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  private ItemVideoCacheBottomBinding(@NonNull AutoRelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoCacheBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCacheBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout params from parent. A null
    // parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.item_video_cache_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCacheBottomBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the root is any other view type.
    return new ItemVideoCacheBottomBinding((AutoRelativeLayout) rootView);
  }
}
