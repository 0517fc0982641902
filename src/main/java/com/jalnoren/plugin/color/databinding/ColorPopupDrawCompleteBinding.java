/*
 * Binds layout color_popup_draw_complete into seventeen fields: the AutoConstraintLayout root plus
 * sixteen children. inflate builds the layout and passes the root to bind. bind looks up each
 * child in field order, from iv_bg to iv_content_view, then casts the root and calls the
 * constructor. The first id not found ends the search with a NullPointerException carrying that
 * id's resource name, so later views are never checked.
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
import com.ralbetec.jalnoren.color.ui.view.DrawCompletePreviewView;
import com.ralbetec.jalnoren.color.ui.view.PhotoFrameLayout;
import com.ralbetec.jalnoren.color.ui.view.publish.ThemePublishButton;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Eight children are AppCompatImageView and five are AutoTextView; the rest are one
 * DrawCompletePreviewView, one ThemePublishButton and one PhotoFrameLayout.
 */
public final class ColorPopupDrawCompleteBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivLeft;

  @NonNull
  public final AutoTextView tvPublishTitle;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final DrawCompletePreviewView previewView;

  @NonNull
  public final AppCompatImageView ivRight;

  @NonNull
  public final AppCompatImageView ivCancelPublish;

  /**
   * Despite its iv prefix, this field is a ThemePublishButton, found under id iv_publish.
   */
  @NonNull
  public final ThemePublishButton ivPublish;

  @NonNull
  public final AppCompatImageView ivHomeMain;

  /**
   * Found under id photo_frame_layout.
   */
  @NonNull
  public final PhotoFrameLayout photoFrameLayout;

  @NonNull
  public final AutoTextView tvMsgBubble;

  @NonNull
  public final AutoTextView tvMainTitle;

  @NonNull
  public final AutoTextView tvLeftTitle;

  @NonNull
  public final AutoTextView tvRightTitle;

  @NonNull
  public final AppCompatImageView ivDefaultView;

  @NonNull
  public final AppCompatImageView ivContentView;

  /**
   * With eight AppCompatImageView and five AutoTextView parameters, many swapped arguments still
   * compile, so each must be passed in field order; the call in bind shows that order.
   */
  public ColorPopupDrawCompleteBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivLeft,
      @NonNull AutoTextView tvPublishTitle, @NonNull AppCompatImageView ivCancel,
      @NonNull DrawCompletePreviewView previewView, @NonNull AppCompatImageView ivRight,
      @NonNull AppCompatImageView ivCancelPublish, @NonNull ThemePublishButton ivPublish,
      @NonNull AppCompatImageView ivHomeMain, @NonNull PhotoFrameLayout photoFrameLayout,
      @NonNull AutoTextView tvMsgBubble, @NonNull AutoTextView tvMainTitle,
      @NonNull AutoTextView tvLeftTitle, @NonNull AutoTextView tvRightTitle,
      @NonNull AppCompatImageView ivDefaultView, @NonNull AppCompatImageView ivContentView) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivLeft = ivLeft;
    this.tvPublishTitle = tvPublishTitle;
    this.ivCancel = ivCancel;
    this.previewView = previewView;
    this.ivRight = ivRight;
    this.ivCancelPublish = ivCancelPublish;
    this.ivPublish = ivPublish;
    this.ivHomeMain = ivHomeMain;
    this.photoFrameLayout = photoFrameLayout;
    this.tvMsgBubble = tvMsgBubble;
    this.tvMainTitle = tvMainTitle;
    this.tvLeftTitle = tvLeftTitle;
    this.tvRightTitle = tvRightTitle;
    this.ivDefaultView = ivDefaultView;
    this.ivContentView = ivContentView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPopupDrawCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPopupDrawCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater only uses parent for layout params; attaching is the conditional addView below.
    View root = inflater.inflate(R.layout.color_popup_draw_complete, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPopupDrawCompleteBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the id that failed.
    int id;
    // A break from any of the sixteen checks skips the constructor call and goes to the throw.
    missingId: {
      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_left;
      AppCompatImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.tv_publish_title;
      AutoTextView tvPublishTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishTitle == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.preview_view;
      // The preview view is looked up fifth; a layout missing it reports preview_view even if
      // later views are also absent.
      DrawCompletePreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.iv_right;
      AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_cancel_publish;
      AppCompatImageView ivCancelPublish = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelPublish == null) {
        break missingId;
      }

      id = R.id.iv_publish;
      // If the view under iv_publish is not a ThemePublishButton, the assignment throws
      // ClassCastException rather than reaching the missing-view path.
      ThemePublishButton ivPublish = ViewBindings.findChildViewById(rootView, id);
      if (ivPublish == null) {
        break missingId;
      }

      id = R.id.iv_home_main;
      AppCompatImageView ivHomeMain = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeMain == null) {
        break missingId;
      }

      id = R.id.photo_frame_layout;
      PhotoFrameLayout photoFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoFrameLayout == null) {
        break missingId;
      }

      // tv_msg_bubble and the three title texts that follow are all AutoTextView, matched by id
      // alone.
      id = R.id.tv_msg_bubble;
      AutoTextView tvMsgBubble = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgBubble == null) {
        break missingId;
      }

      id = R.id.tv_main_title;
      AutoTextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.tv_left_title;
      AutoTextView tvLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTitle == null) {
        break missingId;
      }

      id = R.id.tv_right_title;
      AutoTextView tvRightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTitle == null) {
        break missingId;
      }

      // iv_default_view and iv_content_view are the last two checks, so a missing one is reported
      // only when the fourteen before it exist.
      id = R.id.iv_default_view;
      AppCompatImageView ivDefaultView = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultView == null) {
        break missingId;
      }

      id = R.id.iv_content_view;
      AppCompatImageView ivContentView = ViewBindings.findChildViewById(rootView, id);
      if (ivContentView == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly; the root cast throws ClassCastException
      // if the root is not an AutoConstraintLayout.
      return new ColorPopupDrawCompleteBinding((AutoConstraintLayout) rootView, ivBg, ivLeft, tvPublishTitle, ivCancel, previewView, ivRight, ivCancelPublish, ivPublish, ivHomeMain, photoFrameLayout, tvMsgBubble, tvMainTitle, tvLeftTitle, tvRightTitle, ivDefaultView, ivContentView);
    }
    // getResourceName turns the int into a name such as package:id/iv_bg for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
