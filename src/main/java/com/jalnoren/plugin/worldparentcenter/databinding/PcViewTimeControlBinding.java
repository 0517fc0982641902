/*
 * Binds the layout R.layout.pc_view_time_control to eleven typed fields: an icon, a switch image,
 * layouts, two divider views, two BBSeekBar controls and three text views. inflate builds the tree
 * and passes its root to bind. bind looks up each child in a fixed order and throws at the first
 * missing one, so a returned binding has every field set. Nothing here links the seek bars to the
 * text views; the fields are only handles for calling code.
 */
package com.jalnoren.plugin.worldparentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.worldparentcenter.R;
import com.jalnoren.plugin.worldparentcenter.widget.BBSeekBar;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * <b>描述：</b>时间控制
 * <p>
 */
public final class PcViewTimeControlBinding implements ViewBinding {
  /**
   * Inflated root, returned by getRoot as its concrete layout type.
   */
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final AppCompatImageView everydayIcon;

  @NonNull
  public final ImageView switchIcon;

  @NonNull
  public final AutoLinearLayout everydayLayout;

  /**
   * Typed as plain View, so the lookup for line_everyday accepts a view of any class with that id.
   */
  @NonNull
  public final View everydayLine;

  /**
   * Also plain View; only the id line_everyday_title tells it apart from everydayLine.
   */
  @NonNull
  public final View everydayTitleLine;

  @NonNull
  public final AutoRelativeLayout everydayTitleLayout;

  /**
   * Both seek bars share the BBSeekBar type and differ only by id: sb_everyday_resttime here and
   * sb_everyday_usetime for useTimeSeekBar.
   */
  @NonNull
  public final BBSeekBar restTimeSeekBar;

  @NonNull
  public final BBSeekBar useTimeSeekBar;

  @NonNull
  public final AutoTextView everydayText;

  @NonNull
  public final AutoTextView restTimeText;

  @NonNull
  public final AutoTextView useTimeText;

  private PcViewTimeControlBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AppCompatImageView everydayIcon, @NonNull ImageView switchIcon,
      @NonNull AutoLinearLayout everydayLayout, @NonNull View everydayLine,
      @NonNull View everydayTitleLine, @NonNull AutoRelativeLayout everydayTitleLayout,
      @NonNull BBSeekBar restTimeSeekBar, @NonNull BBSeekBar useTimeSeekBar,
      @NonNull AutoTextView everydayText, @NonNull AutoTextView restTimeText,
      @NonNull AutoTextView useTimeText) {
    this.rootView = rootView;
    this.everydayIcon = everydayIcon;
    this.switchIcon = switchIcon;
    this.everydayLayout = everydayLayout;
    this.everydayLine = everydayLine;
    this.everydayTitleLine = everydayTitleLine;
    this.everydayTitleLayout = everydayTitleLayout;
    this.restTimeSeekBar = restTimeSeekBar;
    this.useTimeSeekBar = useTimeSeekBar;
    this.everydayText = everydayText;
    this.restTimeText = restTimeText;
    this.useTimeText = useTimeText;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcViewTimeControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcViewTimeControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's own root for bind while parent
    // supplies layout params; attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.pc_view_time_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcViewTimeControlBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Eleven lookups run in the order shown, and the first absent id stops the search. For
    // example, if rel_everyday_title is missing, five lookups succeed first and the exception
    // names rel_everyday_title.
    missingId: {
      id = R.id.img_everyday_icon;
      AppCompatImageView everydayIcon = ViewBindings.findChildViewById(rootView, id);
      if (everydayIcon == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView switchIcon = ViewBindings.findChildViewById(rootView, id);
      if (switchIcon == null) {
        break missingId;
      }

      id = R.id.lin_everyday1;
      AutoLinearLayout everydayLayout = ViewBindings.findChildViewById(rootView, id);
      if (everydayLayout == null) {
        break missingId;
      }

      id = R.id.line_everyday;
      View everydayLine = ViewBindings.findChildViewById(rootView, id);
      if (everydayLine == null) {
        break missingId;
      }

      id = R.id.line_everyday_title;
      View everydayTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (everydayTitleLine == null) {
        break missingId;
      }

      id = R.id.rel_everyday_title;
      AutoRelativeLayout everydayTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (everydayTitleLayout == null) {
        break missingId;
      }

      // The two seek bars are found by separate ids; swapping the ids would bind each field to the
      // other control without any error.
      id = R.id.sb_everyday_resttime;
      BBSeekBar restTimeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (restTimeSeekBar == null) {
        break missingId;
      }

      id = R.id.sb_everyday_usetime;
      BBSeekBar useTimeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (useTimeSeekBar == null) {
        break missingId;
      }

      id = R.id.tv_everyday;
      AutoTextView everydayText = ViewBindings.findChildViewById(rootView, id);
      if (everydayText == null) {
        break missingId;
      }

      id = R.id.tv_everyday_resttime;
      AutoTextView restTimeText = ViewBindings.findChildViewById(rootView, id);
      if (restTimeText == null) {
        break missingId;
      }

      // The use time text is looked up by tv_usetime, not by a tv_everyday_ prefixed id like its
      // siblings.
      id = R.id.tv_usetime;
      AutoTextView useTimeText = ViewBindings.findChildViewById(rootView, id);
      if (useTimeText == null) {
        break missingId;
      }

      // The root itself must be an AutoLinearLayout, or this cast throws ClassCastException even
      // though all eleven children were found.
      return new PcViewTimeControlBinding((AutoLinearLayout) rootView, everydayIcon, switchIcon,
          everydayLayout, everydayLine, everydayTitleLine, everydayTitleLayout, restTimeSeekBar,
          useTimeSeekBar, everydayText, restTimeText, useTimeText);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
