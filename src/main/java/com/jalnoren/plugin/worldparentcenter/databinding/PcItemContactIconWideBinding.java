/*
 * Follows the same path as the plain contact icon binding, but over the wide icon layout. inflate
 * builds the view tree from pc_item_contact_icon_wide, bind finds the single required round image
 * child by icon_iv and wraps it with the root, and getRoot returns that root. Each of the two
 * bindings resolves the same icon_iv id within its own layout.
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
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

public final class PcItemContactIconWideBinding implements ViewBinding {
  @NonNull
  private final AutoFrameLayout rootView;

  @NonNull
  public final AutoRoundImageView iconIv;

  private PcItemContactIconWideBinding(@NonNull AutoFrameLayout rootView,
      @NonNull AutoRoundImageView iconIv) {
    this.rootView = rootView;
    this.iconIv = iconIv;
  }

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcItemContactIconWideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcItemContactIconWideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root receive layout params for that
    // parent. Attaching is left to the explicit addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pc_item_contact_icon_wide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcItemContactIconWideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.icon_iv;
      AutoRoundImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      // All lookups have succeeded by this point; the cast still requires an AutoFrameLayout root
      // and throws ClassCastException otherwise.
      return new PcItemContactIconWideBinding((AutoFrameLayout) rootView, iconIv);
    }
    // getResourceName turns the numeric id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
