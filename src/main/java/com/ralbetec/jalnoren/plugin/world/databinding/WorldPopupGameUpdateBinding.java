/*
 * Binds the game update popup, whose root is a ConstraintLayout rather than the AutoRelativeLayout
 * the other popups here use. inflate builds the tree from world_popup_game_update and passes its
 * root to bind, which finds eight children by id in a fixed order and stores them with the root in
 * final fields. The first missing child stops binding: its name is logged and an exception is
 * thrown, so no holder is returned with an unset view.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView;
import com.ralbetec.jalnoren.plugin.world.R;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class WorldPopupGameUpdateBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class; getRoot returns this
   * field. It is distinct from popupContentLayout, a ConstraintLayout found among the descendants.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AutoRoundTextView cancelTv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final AutoRoundTextView confirmTv;

  @NonNull
  public final AutoTextView contentTv;

  @NonNull
  public final ImageView headerIv;

  /**
   * ImageFilterView comes from the ConstraintLayout library; the cast in bind requires the view
   * under icon_iv to be that class or a subclass.
   */
  @NonNull
  public final ImageFilterView iconIv;

  @NonNull
  public final ConstraintLayout popupContentLayout;

  @NonNull
  public final AutoRoundRelativeLayout popupLayout;

  public WorldPopupGameUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoRoundTextView cancelTv, @NonNull ImageView closeIv,
      @NonNull AutoRoundTextView confirmTv, @NonNull AutoTextView contentTv,
      @NonNull ImageView headerIv, @NonNull ImageFilterView iconIv,
      @NonNull ConstraintLayout popupContentLayout,
      @NonNull AutoRoundRelativeLayout popupLayout) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.closeIv = closeIv;
    this.confirmTv = confirmTv;
    this.contentTv = contentTv;
    this.headerIv = headerIv;
    this.iconIv = iconIv;
    this.popupContentLayout = popupContentLayout;
    this.popupLayout = popupLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldPopupGameUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the tree detached; a caller adds getRoot() wherever the popup should appear.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldPopupGameUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added by addView below instead,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.world_popup_game_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldPopupGameUpdateBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after the block, it holds the id that came back null.
    int id;
    // Checks run cancel, close, confirm, content, header, icon, content layout, popup layout. A
    // layout lacking both close_iv and icon_iv reports close_iv, because the block is left at the
    // first failure and later ids are never set.
    missingId: {
      id = R.id.cancel_tv;
      AutoRoundTextView cancelTv = (AutoRoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      AutoRoundTextView confirmTv = (AutoRoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      AutoTextView contentTv = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.header_iv;
      ImageView headerIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerIv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageFilterView iconIv = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.popup_content_layout;
      ConstraintLayout popupContentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (popupContentLayout == null) {
        break missingId;
      }

      id = R.id.popup_layout;
      AutoRoundRelativeLayout popupLayout = (AutoRoundRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (popupLayout == null) {
        break missingId;
      }

      return new WorldPopupGameUpdateBinding((ConstraintLayout) rootView, cancelTv, closeIv,
          confirmTv, contentTv, headerIv, iconIv, popupContentLayout, popupLayout);
    }
    // The failure path logs the resource name of the missing id and throws rather than returning
    // a binding.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
