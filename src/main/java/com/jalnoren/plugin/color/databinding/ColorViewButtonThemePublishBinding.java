/*
 * Wraps the theme publish button layout. inflate parses the layout, attaches it to a parent only
 * when asked, and passes the new root to bind. bind finds the plain image and the icon image and
 * casts the root to ThemePublishButton.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.color.utils.imageloader.glide.KidsImageView;
import com.ralbetec.jalnoren.color.ui.view.publish.ThemePublishButton;

public final class ColorViewButtonThemePublishBinding implements ViewBinding {
  @NonNull
  public final ThemePublishButton rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final KidsImageView iconImage;

  public ColorViewButtonThemePublishBinding(ThemePublishButton rootView, ImageView imageView,
      KidsImageView iconImage) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.iconImage = iconImage;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static ColorViewButtonThemePublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorViewButtonThemePublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The addView call below handles attachToParent instead of the inflater, so parent only
    // supplies layout params here; passing true with a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.color_view_button_theme_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorViewButtonThemePublishBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so after a break it names the first missing child;
    // image_view is checked before icon_image.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.icon_image;
      KidsImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      return new ColorViewButtonThemePublishBinding((ThemePublishButton) rootView, imageView, iconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
