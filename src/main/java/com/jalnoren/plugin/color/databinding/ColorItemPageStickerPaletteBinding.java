/*
 * Binds layout color_item_page_sticker_palette: inflate builds it, optionally attaches it, and
 * passes the root to bind. bind finds the RecyclerView panel_rv and wraps it with the root cast to
 * AutoLinearLayout. A missing panel_rv raises NullPointerException with the resource name.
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

public final class ColorItemPageStickerPaletteBinding implements ViewBinding {
  @NonNull
  public final AutoLinearLayout rootView;

  /**
   * Uses the same id, panel_rv, as the dress-up palette binding, but is read from a separate
   * layout.
   */
  @NonNull
  public final RecyclerView panelRv;

  public ColorItemPageStickerPaletteBinding(@NonNull AutoLinearLayout rootView,
      @NonNull RecyclerView panelRv) {
    this.rootView = rootView;
    this.panelRv = panelRv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorItemPageStickerPaletteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemPageStickerPaletteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_item_page_sticker_palette, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemPageStickerPaletteBinding bind(@NonNull View rootView) {
    int id;
    // The label lets the single failed lookup skip the return and reach the throw below.
    missingId: {
      id = R.id.panel_rv;
      RecyclerView panelRv = ViewBindings.findChildViewById(rootView, id);
      if (panelRv == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not an AutoLinearLayout.
      return new ColorItemPageStickerPaletteBinding((AutoLinearLayout) rootView, panelRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
