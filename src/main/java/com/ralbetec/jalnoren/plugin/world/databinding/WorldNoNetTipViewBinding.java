/*
 * Binds the world_no_net_tip_view layout, whose root is an AutoRelativeLayout, and its one
 * required child, reload_tv. The one-argument inflate delegates with no parent. The three-argument
 * inflate inflates without attaching, optionally adds the root to parent, and binds the new root.
 * bind logs and throws a NullPointerException naming the id when reload_tv is absent.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView;
import com.ralbetec.jalnoren.plugin.world.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class WorldNoNetTipViewBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRoundTextView reloadTv;

  public WorldNoNetTipViewBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRoundTextView reloadTv) {
    this.rootView = rootView;
    this.reloadTv = reloadTv;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldNoNetTipViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a parent and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldNoNetTipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false uses it only for the root's layout parameters. Attaching is done
    // separately below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.world_no_net_tip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldNoNetTipViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the report below with its id.
    int id;
    missingId: {
      id = R.id.reload_tv;
      AutoRoundTextView reloadTv = ViewBindings.findChildViewById(rootView, id);
      if (reloadTv == null) {
        break missingId;
      }

      // The cast requires rootView to be an AutoRelativeLayout; any other view type throws
      // ClassCastException here even when reload_tv was found.
      return new WorldNoNetTipViewBinding((AutoRelativeLayout) rootView, reloadTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: " + missingId);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
