package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.AvatarView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * 用户头像
 */
public final class ColorPopupUserAvatarBinding implements ViewBinding {
    /**
     * Fields are final, so the binding cannot move to another view tree.
     */
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final AvatarView avatarView;

    @NonNull
    public final AvatarView bigAvatarView;

    /**
     * A ConstraintLayout Group. Setting its visibility applies to every view it references.
     */
    @NonNull
    public final Group decorGroup;

    @NonNull
    public final AutoFrameLayout contentFrame;

    @NonNull
    public final Space spacer;

    @NonNull
    public final AutoTextView nameText;

    @NonNull
    public final View defaultIndicator;

    @NonNull
    public final View extraDivider;

    /**
     * avatarView and bigAvatarView share the type AvatarView, and defaultIndicator and
     * extraDivider are both plain View, so misordered arguments still compile.
     */
    public ColorPopupUserAvatarBinding(
            @NonNull AutoConstraintLayout rootLayout,
            @NonNull AvatarView avatarView,
            @NonNull AvatarView bigAvatarView,
            @NonNull Group decorGroup,
            @NonNull AutoFrameLayout contentFrame,
            @NonNull Space spacer,
            @NonNull AutoTextView nameText,
            @NonNull View defaultIndicator,
            @NonNull View extraDivider) {
        this.rootLayout = rootLayout;
        this.avatarView = avatarView;
        this.bigAvatarView = bigAvatarView;
        this.decorGroup = decorGroup;
        this.contentFrame = contentFrame;
        this.spacer = spacer;
        this.nameText = nameText;
        this.defaultIndicator = defaultIndicator;
        this.extraDivider = extraDivider;
    }

    /**
     * Returns rootLayout, unchanged since construction.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ColorPopupUserAvatarBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorPopupUserAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      View root = inflater.inflate(R.layout.color_popup_user_avatar, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ColorPopupUserAvatarBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.avatar_view;
        AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
        if (avatarView == null) {
          break missingId;
        }

        id = R.id.big_avatar_view;
        AvatarView bigAvatarView = ViewBindings.findChildViewById(rootView, id);
        if (bigAvatarView == null) {
          break missingId;
        }

        id = R.id.decor_group;
        Group decorGroup = ViewBindings.findChildViewById(rootView, id);
        if (decorGroup == null) {
          break missingId;
        }

        id = R.id.content_frame;
        AutoFrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
        if (contentFrame == null) {
          break missingId;
        }

        id = R.id.spacer;
        Space spacer = ViewBindings.findChildViewById(rootView, id);
        if (spacer == null) {
          break missingId;
        }

        id = R.id.name_text;
        AutoTextView nameText = ViewBindings.findChildViewById(rootView, id);
        if (nameText == null) {
          break missingId;
        }

        id = R.id.default_indicator;
        View defaultIndicator = ViewBindings.findChildViewById(rootView, id);
        if (defaultIndicator == null) {
          break missingId;
        }

        id = R.id.extra_divider;
        View extraDivider = ViewBindings.findChildViewById(rootView, id);
        if (extraDivider == null) {
          break missingId;
        }

        return new ColorPopupUserAvatarBinding((AutoConstraintLayout) rootView, avatarView, bigAvatarView, decorGroup, contentFrame, spacer, nameText, defaultIndicator, extraDivider);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
