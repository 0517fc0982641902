/*
 * Binds layout color_item_page_dress_up_palette, whose AutoLinearLayout root must contain a
 * RecyclerView with id panel_rv. inflate creates the layout and calls bind, which looks that child
 * up and throws NullPointerException naming the id when it is absent.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taldavex.magina.autolayout.widget.AutoLinearLayout;

public final class ColorItemPageDressUpPaletteBinding implements ViewBinding {
  @NonNull
  public final AutoLinearLayout rootView;

  /**
   * Found under id panel_rv, so the field name differs from the id.
   */
  @NonNull
  public final RecyclerView recyclerView;

  public ColorItemPageDressUpPaletteBinding(@NonNull AutoLinearLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorItemPageDressUpPaletteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemPageDressUpPaletteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by hand below, so the inflater only uses parent for layout params.
    View root = inflater.inflate(R.layout.color_item_page_dress_up_palette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemPageDressUpPaletteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, a missing-view error here always names panel_rv.
      id = R.id.panel_rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not an AutoLinearLayout.
      return new ColorItemPageDressUpPaletteBinding((AutoLinearLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
