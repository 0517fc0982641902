/*
 * Binds the game start layout, whose root is an AutoRelativeLayout, to a typed field for each
 * child view a caller needs. inflate creates the view tree unattached, optionally adds it to the
 * parent, and passes it to bind, which looks up every required child by id under the root. When
 * all are found, bind builds the binding with the root stored twice, as rootView and arRoot; the
 * first missing id stops the lookups, is logged by resource name and ends the call with a
 * NullPointerException.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.view.ScrollImageView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class WorldGameStartBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout arContent;

  /**
   * Holds the same object as rootView, because bind casts the root rather than searching for a
   * child with this id.
   */
  @NonNull
  public final AutoRelativeLayout arRoot;

  @NonNull
  public final AutoRoundRelativeLayout iconLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final KidsImageView ivIcon;

  @NonNull
  public final ImageView ivNumber;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final AutoRelativeLayout rlBg;

  @NonNull
  public final AutoRelativeLayout rlClose;

  @NonNull
  public final AutoRelativeLayout rlIcon;

  @NonNull
  public final AutoRelativeLayout rlNumber;

  @NonNull
  public final AutoRelativeLayout rlPlay;

  @NonNull
  public final ScrollImageView scrollImage;

  @NonNull
  public final AutoTextView tvName;

  @NonNull
  public final AutoTextView tvStart;

  /**
   * v1 and v2 are typed as plain View, so callers get only View methods on them without a cast of
   * their own.
   */
  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  @NonNull
  public final AutoLinearLayout view;

  /**
   * Stores each reference as given, with no lookups or null checks; bind is the path that confirms
   * every child was found first.
   */
  public WorldGameStartBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout arContent, @NonNull AutoRelativeLayout arRoot,
      @NonNull AutoRoundRelativeLayout iconLayout, @NonNull ImageView ivClose,
      @NonNull KidsImageView ivIcon, @NonNull ImageView ivNumber, @NonNull ImageView ivSuccess,
      @NonNull AutoRelativeLayout rlBg, @NonNull AutoRelativeLayout rlClose,
      @NonNull AutoRelativeLayout rlIcon, @NonNull AutoRelativeLayout rlNumber,
      @NonNull AutoRelativeLayout rlPlay, @NonNull ScrollImageView scrollImage,
      @NonNull AutoTextView tvName, @NonNull AutoTextView tvStart, @NonNull View v1, @NonNull View v2,
      @NonNull AutoLinearLayout view) {
    this.rootView = rootView;
    this.arContent = arContent;
    this.arRoot = arRoot;
    this.iconLayout = iconLayout;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.ivNumber = ivNumber;
    this.ivSuccess = ivSuccess;
    this.rlBg = rlBg;
    this.rlClose = rlClose;
    this.rlIcon = rlIcon;
    this.rlNumber = rlNumber;
    this.rlPlay = rlPlay;
    this.scrollImage = scrollImage;
    this.tvName = tvName;
    this.tvStart = tvStart;
    this.v1 = v1;
    this.v2 = v2;
    this.view = view;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldGameStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldGameStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, root is the layout's own top view, which is what bind searches
    // under; attaching happens through addView only when requested.
    View root = inflater.inflate(R.layout.world_game_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldGameStartBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child view can be reported by name.
    int id;
    // The labelled block lets any failed lookup break straight to the error path after it;
    // reaching the return inside means every child was found.
    missingId: {
      id = R.id.arContent;
      AutoLinearLayout arContent = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (arContent == null) {
        break missingId;
      }

      // arRoot needs no lookup: it is the root cast to its layout type, so it cannot be missing,
      // though a root of another type throws ClassCastException.
      AutoRelativeLayout arRoot = (AutoRelativeLayout) rootView;

      // Lookups run in this fixed order, so when several ids are absent the one reported is the
      // first in the sequence; with both tvName and v1 absent, for example, the error names
      // tvName.
      id = R.id.icon_layout;
      AutoRoundRelativeLayout iconLayout = (AutoRoundRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      // findChildViewById yields the matching view or null; if the id belongs to a view of an
      // unrelated class, this cast throws ClassCastException rather than taking the missing-view
      // path.
      KidsImageView ivIcon = (KidsImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivNumber;
      ImageView ivNumber = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNumber == null) {
        break missingId;
      }

      id = R.id.ivSuccess;
      ImageView ivSuccess = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.rlBg;
      AutoRelativeLayout rlBg = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlBg == null) {
        break missingId;
      }

      id = R.id.rlClose;
      AutoRelativeLayout rlClose = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlClose == null) {
        break missingId;
      }

      id = R.id.rlIcon;
      AutoRelativeLayout rlIcon = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlIcon == null) {
        break missingId;
      }

      id = R.id.rlNumber;
      AutoRelativeLayout rlNumber = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlNumber == null) {
        break missingId;
      }

      id = R.id.rlPlay;
      AutoRelativeLayout rlPlay = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlPlay == null) {
        break missingId;
      }

      id = R.id.scrollImage;
      ScrollImageView scrollImage = (ScrollImageView) ViewBindings.findChildViewById(rootView, id);
      if (scrollImage == null) {
        break missingId;
      }

      id = R.id.tvName;
      AutoTextView tvName = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStart;
      AutoTextView tvStart = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.v1;
      // Untyped lookups need no cast, so a view of any class carrying these ids is accepted.
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.view;
      AutoLinearLayout view = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // rootView is passed as the first argument and again through arRoot, so both fields name the
      // same view.
      return new WorldGameStartBinding((AutoRelativeLayout) rootView, arContent, arRoot, iconLayout,
          ivClose, ivIcon, ivNumber, ivSuccess, rlBg, rlClose, rlIcon, rlNumber, rlPlay,
          scrollImage, tvName, tvStart, v1, v2, view);
    }
    // After a break, id still holds the id whose lookup failed, and getResourceName turns it into
    // the resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    // The same message is logged and then thrown, so a caller gets a NullPointerException rather
    // than a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
