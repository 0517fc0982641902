package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.AvatarView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Row with an avatar, two text views and a divider. The divider is typed as plain View.
 */
public final class ColorItemSearchUserBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final AutoTextView nameText;

  @NonNull
  public final AutoTextView descText;

  @NonNull
  public final View divider;

  /**
   * Each argument lands in the same-named field. No null checks run here, whatever the annotations
   * say.
   */
  public ColorItemSearchUserBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull AvatarView avatar, @NonNull AutoTextView nameText, @NonNull AutoTextView descText,
      @NonNull View divider) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nameText = nameText;
    this.descText = descText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorItemSearchUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemSearchUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_item_search_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemSearchUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name_text;
      AutoTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.desc_text;
      AutoTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ColorItemSearchUserBinding((AutoConstraintLayout) rootView, avatar, nameText, descText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
