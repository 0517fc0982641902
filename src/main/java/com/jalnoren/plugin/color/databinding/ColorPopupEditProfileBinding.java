/*
 * Binds the color_popup_edit_profile layout, rooted at an AutoConstraintLayout, to typed fields
 * for the nickname input, the avatar views, three image buttons and a spacer. The inflate
 * overloads create the tree and pass it to bind. bind checks seven ids in order and either returns
 * a full binding or throws, naming the first missing id.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.color.ui.view.AvatarLayout;
import com.taldavex.magina.autolayout.widget.AutoEditText;

public final class ColorPopupEditProfileBinding implements ViewBinding {
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final AutoEditText nicknameInput;

    @NonNull
    public final AvatarLayout avatarLayout;

    @NonNull
    public final AutoRoundImageView avatarImage;

    /**
     * Filled from the view with id iv_clean, which bind holds in a local named closeButton.
     */
    @NonNull
    public final ImageView clearButton;

    /**
     * Filled from the view with id iv_close, which bind passes in through a local named
     * editButton.
     */
    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final AppCompatImageView confirmButton;

    /**
     * Holds the Space found at sp_content; the constructor parameter for it is named view.
     */
    @NonNull
    public final Space spacer;

    /**
     * closeButton and confirmButton share the type AppCompatImageView, and either would also fit
     * the ImageView slot for clearButton. Only argument order keeps these three apart.
     */
    public ColorPopupEditProfileBinding(
            @NonNull AutoConstraintLayout rootLayout,
            @NonNull AutoEditText nicknameInput,
            @NonNull AvatarLayout avatarLayout,
            @NonNull AutoRoundImageView avatarImage,
            @NonNull ImageView clearButton,
            @NonNull AppCompatImageView closeButton,
            @NonNull AppCompatImageView confirmButton,
            @NonNull Space view) {
        this.rootLayout = rootLayout;
        this.nicknameInput = nicknameInput;
        this.avatarLayout = avatarLayout;
        this.avatarImage = avatarImage;
        this.clearButton = clearButton;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.spacer = view;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ColorPopupEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
      // Delegates with no parent and no attachment.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorPopupEditProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      // A given parent only lends layout params here. Attaching is done separately by addView,
      // which throws when attachToParent is true and parent is null.
      View root = inflater.inflate(R.layout.color_popup_edit_profile, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ColorPopupEditProfileBinding bind(@NonNull View rootView) {
      int id;
      // A failed lookup breaks out of this block with id still set to the id that failed, and all
      // later lookups are skipped.
      missingId: {
        id = R.id.et_input;
        AutoEditText nicknameInput = ViewBindings.findChildViewById(rootView, id);
        if (nicknameInput == null) {
          break missingId;
        }

        id = R.id.fl_avatar;
        AvatarLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
        if (avatarLayout == null) {
          break missingId;
        }

        id = R.id.iv_avatar;
        AutoRoundImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
        if (avatarImage == null) {
          break missingId;
        }

        id = R.id.iv_clean;
        ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
          break missingId;
        }

        id = R.id.iv_close;
        AppCompatImageView editButton = ViewBindings.findChildViewById(rootView, id);
        if (editButton == null) {
          break missingId;
        }

        id = R.id.iv_done;
        AppCompatImageView confirmButton = ViewBindings.findChildViewById(rootView, id);
        if (confirmButton == null) {
          break missingId;
        }

        id = R.id.sp_content;
        Space view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
          break missingId;
        }

        // Argument order maps iv_clean to clearButton and iv_close to closeButton. The root cast
        // throws ClassCastException for a view that is not an AutoConstraintLayout.
        return new ColorPopupEditProfileBinding((AutoConstraintLayout) rootView, nicknameInput, avatarLayout, avatarImage, closeButton, editButton, confirmButton, view);
      }
      // Builds the message from the resource name of the failed id, so the exception names the
      // view instead of a raw number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
