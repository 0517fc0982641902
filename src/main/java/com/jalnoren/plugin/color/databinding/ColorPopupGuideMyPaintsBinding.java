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
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ColorPopupGuideMyPaintsBinding implements ViewBinding {
    /**
     * Fields are final, so the binding cannot be pointed at a different view tree later.
     */
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView iconLeft;

    @NonNull
    public final AppCompatImageView iconRight;

    @NonNull
    public final AutoRoundImageView paintImage;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final AutoTextView descriptionText;

    /**
     * iconLeft, iconRight and closeButton share the type AppCompatImageView, so only the argument
     * order tells them apart.
     */
    public ColorPopupGuideMyPaintsBinding(
            @NonNull AutoConstraintLayout rootLayout,
            @NonNull AppCompatImageView iconLeft,
            @NonNull AppCompatImageView iconRight,
            @NonNull AutoRoundImageView paintImage,
            @NonNull AppCompatImageView closeButton,
            @NonNull AutoTextView descriptionText) {
        this.rootLayout = rootLayout;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.paintImage = paintImage;
        this.closeButton = closeButton;
        this.descriptionText = descriptionText;
    }

    /**
     * Returns rootLayout, which never changes after construction.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ColorPopupGuideMyPaintsBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorPopupGuideMyPaintsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      View root = inflater.inflate(R.layout.color_popup_guide_my_paints, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ColorPopupGuideMyPaintsBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.icon_left;
        AppCompatImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
        if (iconLeft == null) {
          break missingId;
        }

        id = R.id.icon_right;
        AppCompatImageView iconRight = ViewBindings.findChildViewById(rootView, id);
        if (iconRight == null) {
          break missingId;
        }

        id = R.id.paint_image;
        AutoRoundImageView paintImage = ViewBindings.findChildViewById(rootView, id);
        if (paintImage == null) {
          break missingId;
        }

        id = R.id.close_button;
        AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
          break missingId;
        }

        id = R.id.description_text;
        AutoTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
        if (descriptionText == null) {
          break missingId;
        }

        return new ColorPopupGuideMyPaintsBinding((AutoConstraintLayout) rootView, iconLeft, iconRight, paintImage, closeButton, descriptionText);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
