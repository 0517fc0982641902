/*
 * Binds the color_popup_paint_exit_publish layout, rooted at an AutoConstraintLayout, to a close
 * button, a PaintExitPublishButton and an exit button. inflate hands the new tree to bind, which
 * checks three ids in order and throws, naming the first missing one.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.publish.PaintExitPublishButton;

public final class ColorPopupPaintExitPublishBinding implements ViewBinding {
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final PaintExitPublishButton publishButton;

    @NonNull
    public final AppCompatImageView exitButton;

    /**
     * closeButton and exitButton are both AppCompatImageView, so swapping them still compiles;
     * only argument order keeps them apart.
     */
    public ColorPopupPaintExitPublishBinding(
            @NonNull AutoConstraintLayout rootLayout,
            @NonNull AppCompatImageView closeButton,
            @NonNull PaintExitPublishButton publishButton,
            @NonNull AppCompatImageView exitButton) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.publishButton = publishButton;
        this.exitButton = exitButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ColorPopupPaintExitPublishBinding inflate(@NonNull LayoutInflater inflater) {
      // Same as inflate with a null parent and no attachment.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorPopupPaintExitPublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      // The inflater never attaches; addView does, and it throws when attachToParent is true and
      // parent is null.
      View root = inflater.inflate(R.layout.color_popup_paint_exit_publish, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ColorPopupPaintExitPublishBinding bind(@NonNull View rootView) {
      int id;
      // id is updated before each lookup, so on a break it is the first id not found, and later
      // ids are skipped.
      missingId: {
        id = R.id.close_button;
        AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
          break missingId;
        }

        id = R.id.publish_button;
        PaintExitPublishButton publishButton = ViewBindings.findChildViewById(rootView, id);
        if (publishButton == null) {
          break missingId;
        }

        id = R.id.exit_button;
        AppCompatImageView exitButton = ViewBindings.findChildViewById(rootView, id);
        if (exitButton == null) {
          break missingId;
        }

        // Throws ClassCastException if the root is not an AutoConstraintLayout.
        return new ColorPopupPaintExitPublishBinding((AutoConstraintLayout) rootView, closeButton, publishButton, exitButton);
      }
      // Builds the message from the failed id's resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
