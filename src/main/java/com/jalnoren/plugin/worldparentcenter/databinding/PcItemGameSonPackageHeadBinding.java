/*
 * Binds the header row of the game sub-package list. inflate loads the layout, bind looks up a
 * linear layout and then a text view, and the constructor stores both with the relative-layout
 * root. If either id is absent, the lookup stops at it and a NullPointerException names it.
 * Otherwise getRoot returns the root for placement in a container.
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

public final class PcItemGameSonPackageHeadBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout linTop;

  @NonNull
  public final AutoTextView tvSdSize;

  private PcItemGameSonPackageHeadBinding(@NonNull AutoRelativeLayout rootView,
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
  public static PcItemGameSonPackageHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root gets
    // none from the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcItemGameSonPackageHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pc_item_game_son_package_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcItemGameSonPackageHeadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.lin_top;
      AutoLinearLayout linTop = ViewBindings.findChildViewById(rootView, id);
      if (linTop == null) {
        break missingId;
      }

      // Reached only when lin_top was found. A missing tv_sd_size leaves id set to it for the
      // error message.
      id = R.id.tv_sd_size;
      AutoTextView tvSdSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSdSize == null) {
        break missingId;
      }

      // The cast requires an AutoRelativeLayout root and throws ClassCastException for any other
      // root type.
      return new PcItemGameSonPackageHeadBinding((AutoRelativeLayout) rootView, linTop, tvSdSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
