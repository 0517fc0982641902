/*
 * Binds the color_view_avatar layout, whose root is an AvatarView, to its round frame and circular
 * image. inflate creates the tree and passes it to bind. bind finds the two children by id and
 * throws, naming the first missing one.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.widgets.AutoRoundFrameLayout;
import com.jalnoren.color.widgets.FitCircleImageView;
import com.ralbetec.jalnoren.color.ui.view.AvatarView;

public final class ColorViewAvatarBinding implements ViewBinding {
    /**
     * The root itself, cast from the view passed to bind; getRoot returns this same view.
     */
    @NonNull
    public final AvatarView avatarView;

    @NonNull
    public final AutoRoundFrameLayout avatarFrame;

    @NonNull
    public final FitCircleImageView avatarImage;

    public ColorViewAvatarBinding(
            @NonNull AvatarView avatarView,
            @NonNull AutoRoundFrameLayout avatarFrame,
            @NonNull FitCircleImageView avatarImage) {
        this.avatarView = avatarView;
        this.avatarFrame = avatarFrame;
        this.avatarImage = avatarImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return avatarView;
    }

    @NonNull
    public static ColorViewAvatarBinding inflate(@NonNull LayoutInflater inflater) {
      // No parent, no attachment.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorViewAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      // addView does the attaching, so attachToParent true with a null parent throws there.
      View root = inflater.inflate(R.layout.color_view_avatar, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ColorViewAvatarBinding bind(@NonNull View rootView) {
      int id;
      // If avatar_frame is missing, avatar_image is never searched, and id still names
      // avatar_frame.
      missingId: {
        id = R.id.avatar_frame;
        AutoRoundFrameLayout avatarFrame = ViewBindings.findChildViewById(rootView, id);
        if (avatarFrame == null) {
          break missingId;
        }

        id = R.id.avatar_image;
        FitCircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
        if (avatarImage == null) {
          break missingId;
        }

        // Throws ClassCastException when the root is not an AvatarView.
        return new ColorViewAvatarBinding((AvatarView) rootView, avatarFrame, avatarImage);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
