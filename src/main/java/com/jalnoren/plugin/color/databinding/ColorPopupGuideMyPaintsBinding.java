/*
 * Binds the color_popup_guide_my_paints layout, rooted at an AutoConstraintLayout, to five typed
 * child views: three AppCompatImageView, one AutoRoundImageView and one AutoTextView. inflate
 * builds the tree and passes it to bind. bind looks up the ids in a fixed order and throws, naming
 * the first id it cannot find. On success it returns a binding whose final fields never change.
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
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ColorPopupGuideMyPaintsBinding implements ViewBinding {
    /**
     * The root view itself, obtained by a cast in bind rather than by an id lookup.
     */
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView ivIp;

    @NonNull
    public final AppCompatImageView ivFinger;

    @NonNull
    public final AutoRoundImageView btnToMyPainting;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AutoTextView tvMessage;

    /**
     * ivIp, ivFinger and ivClose share the type AppCompatImageView, so only the argument
     * order tells them apart.
     */
    public ColorPopupGuideMyPaintsBinding(
            @NonNull AutoConstraintLayout rootLayout,
            @NonNull AppCompatImageView ivIp,
            @NonNull AppCompatImageView ivFinger,
            @NonNull AutoRoundImageView btnToMyPainting,
            @NonNull AppCompatImageView ivClose,
            @NonNull AutoTextView tvMessage) {
        this.rootLayout = rootLayout;
        this.ivIp = ivIp;
        this.ivFinger = ivFinger;
        this.btnToMyPainting = btnToMyPainting;
        this.ivClose = ivClose;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ColorPopupGuideMyPaintsBinding inflate(@NonNull LayoutInflater inflater) {
      // Same as passing a null parent and false.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorPopupGuideMyPaintsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      // Inflation never attaches the view; addView below does that. A true attachToParent
      // therefore needs a non-null parent, or addView throws.
      View root = inflater.inflate(R.layout.color_popup_guide_my_paints, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ColorPopupGuideMyPaintsBinding bind(@NonNull View rootView) {
      int id;
      // A failed lookup jumps past the return to the error path with id still holding the id
      // searched. Later ids are not tried, so only the first missing one is reported.
      missingId: {
        id = R.id.iv_ip;
        AppCompatImageView ivIp = ViewBindings.findChildViewById(rootView, id);
        if (ivIp == null) {
          break missingId;
        }

        id = R.id.iv_finger;
        AppCompatImageView ivFinger = ViewBindings.findChildViewById(rootView, id);
        if (ivFinger == null) {
          break missingId;
        }

        id = R.id.btn_to_my_painting;
        AutoRoundImageView btnToMyPainting = ViewBindings.findChildViewById(rootView, id);
        if (btnToMyPainting == null) {
          break missingId;
        }

        id = R.id.iv_close;
        AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
        if (ivClose == null) {
          break missingId;
        }

        id = R.id.tv_message;
        AutoTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
        if (tvMessage == null) {
          break missingId;
        }

        // The cast throws ClassCastException if the root passed to bind is not an
        // AutoConstraintLayout, even when every child was found.
        return new ColorPopupGuideMyPaintsBinding((AutoConstraintLayout) rootView, ivIp, ivFinger, btnToMyPainting, ivClose, tvMessage);
      }
      // Converts the id to its resource name for the message; a NullPointerException is thrown
      // here instead of returning null.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
