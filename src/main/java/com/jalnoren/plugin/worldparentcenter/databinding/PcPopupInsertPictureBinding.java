/*
 * Binds the layout R.layout.pc_popup_insert_picture to typed fields. inflate creates the tree and
 * passes its root to bind, which finds three child views by id and builds the binding from them
 * and the root. Views are reached through the public final fields and the tree through getRoot.
 */
package com.jalnoren.plugin.worldparentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.worldparentcenter.R;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

/**
 * <b>描述：</b>图片弹窗
 * <p>
 */
public final class PcPopupInsertPictureBinding implements ViewBinding {
  /**
   * Inflated root, exposed only through getRoot as its concrete layout type.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final KidsImageView imageView;

  @NonNull
  public final AutoLinearLayout popupLayout;

  private PcPopupInsertPictureBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView closeIcon, @NonNull KidsImageView imageView,
      @NonNull AutoLinearLayout popupLayout) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.imageView = imageView;
    this.popupLayout = popupLayout;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcPopupInsertPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcPopupInsertPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root for bind, while parent still
    // supplies layout params. Attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.pc_popup_insert_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcPopupInsertPictureBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Lookups run close_iv, img_iv, then popup_layout. The first absent id stops the search; if
    // img_iv is missing, only close_iv was found.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.img_iv;
      KidsImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.popup_layout;
      AutoLinearLayout popupLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupLayout == null) {
        break missingId;
      }

      // The root itself must be an AutoRelativeLayout, or this cast throws ClassCastException.
      return new PcPopupInsertPictureBinding((AutoRelativeLayout) rootView, closeIcon, imageView,
          popupLayout);
    }
    // Resolves id to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
