/*
 * View binding for the item_video_cache_head layout, holding the root AutoRelativeLayout, a linTop
 * linear layout and a tvSdSize text view. inflate builds the tree and calls bind. bind resolves
 * both children by ID, returns a binding when both are found, and throws otherwise.
 */
package com.jalnoren.plugin.worldparentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.worldparentcenter.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ItemVideoCacheHeadBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout linTop;

  @NonNull
  public final AutoTextView tvSdSize;

  private ItemVideoCacheHeadBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout linTop, @NonNull AutoTextView tvSdSize) {
    this.rootView = rootView;
    this.linTop = linTop;
    this.tvSdSize = tvSdSize;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoCacheHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCacheHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, and the view is attached only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_video_cache_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCacheHeadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // lin_top is checked before tv_sd_size. On the first miss, control leaves the block with id
    // still set to that ID.
    missingId: {
      id = R.id.lin_top;
      AutoLinearLayout linTop = ViewBindings.findChildViewById(rootView, id);
      if (linTop == null) {
        break missingId;
      }

      id = R.id.tv_sd_size;
      AutoTextView tvSdSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSdSize == null) {
        break missingId;
      }

      return new ItemVideoCacheHeadBinding((AutoRelativeLayout) rootView, linTop, tvSdSize);
    }
    // getResourceName turns the int ID into its full name. For example, a missing tv_sd_size gives
    // a message ending in the package-qualified name id/tv_sd_size.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
