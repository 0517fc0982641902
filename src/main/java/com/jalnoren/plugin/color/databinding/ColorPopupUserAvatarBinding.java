/*
 * Binds the color_popup_user_avatar layout, rooted at an AutoConstraintLayout, to two AvatarView
 * instances, a constraint Group, a close frame, a top Space, a dress-up text and two plain views.
 * inflate hands the new tree to bind. bind requires all eight ids in a fixed order and throws,
 * naming the first missing one. The fields are final, so a binding never changes after creation.
 */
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
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final AvatarView avatarView;

    @NonNull
    public final AvatarView avatarViewSmall;

    /**
     * A ConstraintLayout Group, found by id like the other children.
     */
    @NonNull
    public final Group bottomGroup;

    @NonNull
    public final AutoFrameLayout flClose;

    @NonNull
    public final Space spTop;

    @NonNull
    public final AutoTextView tvDressUp;

    @NonNull
    public final View vBg;

    @NonNull
    public final View vBottom;

    /**
     * avatarView and avatarViewSmall share the type AvatarView, and vBg and
     * vBottom are both plain View, so misordered arguments still compile.
     */
    public ColorPopupUserAvatarBinding(
            @NonNull AutoConstraintLayout rootLayout,
            @NonNull AvatarView avatarView,
            @NonNull AvatarView avatarViewSmall,
            @NonNull Group bottomGroup,
            @NonNull AutoFrameLayout flClose,
            @NonNull Space spTop,
            @NonNull AutoTextView tvDressUp,
            @NonNull View vBg,
            @NonNull View vBottom) {
        this.rootLayout = rootLayout;
        this.avatarView = avatarView;
        this.avatarViewSmall = avatarViewSmall;
        this.bottomGroup = bottomGroup;
        this.flClose = flClose;
        this.spTop = spTop;
        this.tvDressUp = tvDressUp;
        this.vBg = vBg;
        this.vBottom = vBottom;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ColorPopupUserAvatarBinding inflate(@NonNull LayoutInflater inflater) {
      // Delegates with no parent and no attachment.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorPopupUserAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      // Inflation never attaches the view. A true attachToParent triggers addView, which needs a
      // non-null parent.
      View root = inflater.inflate(R.layout.color_popup_user_avatar, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ColorPopupUserAvatarBinding bind(@NonNull View rootView) {
      int id;
      // Each lookup sets id first. A null result breaks out with id naming that child, so only the
      // first missing id is reported.
      missingId: {
        id = R.id.avatarView;
        AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
        if (avatarView == null) {
          break missingId;
        }

        // avatarViewSmall is searched under its own id, separate from avatarView, and both must
        // exist.
        id = R.id.avatarViewSmall;
        AvatarView avatarViewSmall = ViewBindings.findChildViewById(rootView, id);
        if (avatarViewSmall == null) {
          break missingId;
        }

        id = R.id.bottomGroup;
        Group bottomGroup = ViewBindings.findChildViewById(rootView, id);
        if (bottomGroup == null) {
          break missingId;
        }

        id = R.id.fl_close;
        AutoFrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
        if (flClose == null) {
          break missingId;
        }

        id = R.id.sp_top;
        Space spTop = ViewBindings.findChildViewById(rootView, id);
        if (spTop == null) {
          break missingId;
        }

        id = R.id.tv_dress_up;
        AutoTextView tvDressUp = ViewBindings.findChildViewById(rootView, id);
        if (tvDressUp == null) {
          break missingId;
        }

        id = R.id.v_bg;
        View vBg = ViewBindings.findChildViewById(rootView, id);
        if (vBg == null) {
          break missingId;
        }

        id = R.id.v_bottom;
        View vBottom = ViewBindings.findChildViewById(rootView, id);
        if (vBottom == null) {
          break missingId;
        }

        // The root cast throws ClassCastException if the root is not an AutoConstraintLayout.
        return new ColorPopupUserAvatarBinding((AutoConstraintLayout) rootView, avatarView, avatarViewSmall, bottomGroup, flClose, spTop, tvDressUp, vBg, vBottom);
      }
      // Resolves the failed id to its resource name for the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
