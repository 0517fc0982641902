/*
 * Inflates the world_main_column_normal layout into a required parent and binds three of its
 * children: a WorldNormalContentView, a divider ImageView and a WorldColumnTitleView. The parent
 * is passed to bind after inflation, so the binding's root is that parent and all three views are
 * looked up beneath it. bind checks the children in a fixed order and stops at the first one
 * missing.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.view.WorldColumnTitleView;
import com.ralbetec.jalnoren.world.view.WorldNormalContentView;

public final class WorldMainColumnNormalBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final WorldNormalContentView classifyContentItem;

  @NonNull
  public final ImageView dividerIv;

  @NonNull
  public final WorldColumnTitleView titleView;

  public WorldMainColumnNormalBinding(@NonNull View root,
      @NonNull WorldNormalContentView classifyContentItem, @NonNull ImageView dividerIv,
      @NonNull WorldColumnTitleView titleView) {
    this.root = root;
    this.classifyContentItem = classifyContentItem;
    this.dividerIv = dividerIv;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static WorldMainColumnNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent is rejected before inflating, since this variant has nowhere else to put the
    // views; the string "parent" is logged and used as the exception message.
    if (parent == null) {
      ErrorLogger.logError("parent");
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.world_main_column_normal, parent);
    return bind(parent);
  }

  @NonNull
  public static WorldMainColumnNormalBinding bind(@NonNull View rootView) {
    // id tracks the view being searched: if classify_content_item and divider_iv are found but
    // title_view is not, id holds R.id.title_view when the block exits, and the error names
    // title_view.
    int id;
    missingId: {
      id = R.id.classify_content_item;
      WorldNormalContentView classifyContentItem =
          (WorldNormalContentView) ViewBindings.findChildViewById(rootView, id);
      if (classifyContentItem == null) {
        break missingId;
      }

      id = R.id.divider_iv;
      ImageView dividerIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dividerIv == null) {
        break missingId;
      }

      id = R.id.title_view;
      WorldColumnTitleView titleView = (WorldColumnTitleView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new WorldMainColumnNormalBinding(rootView, classifyContentItem, dividerIv, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
