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
 * Sixteen final view references, all fixed once the constructor returns.
 */
public final class ColorPopupDrawCompleteBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final AppCompatImageView shareImage;

  @NonNull
  public final AutoTextView titleText;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final DrawCompletePreviewView previewView;

  @NonNull
  public final AppCompatImageView saveIcon;

  @NonNull
  public final AppCompatImageView deleteIcon;

  @NonNull
  public final ThemePublishButton publishButton;

  @NonNull
  public final AppCompatImageView playIcon;

  @NonNull
  public final PhotoFrameLayout photoFrame;

  @NonNull
  public final AutoTextView hintText;

  @NonNull
  public final AutoTextView timeText;

  @NonNull
  public final AutoTextView countText;

  @NonNull
  public final AutoTextView nameText;

  @NonNull
  public final AutoTextView tagText;

  /**
   * Sixteen positional arguments, including six AppCompatImageView and six AutoTextView. A
   * misordered call still compiles and silently wires the wrong view, so keep the arguments in
   * field order.
   */
  public ColorPopupDrawCompleteBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull AppCompatImageView backImage, @NonNull AppCompatImageView shareImage,
      @NonNull AutoTextView titleText, @NonNull AppCompatImageView closeIcon,
      @NonNull DrawCompletePreviewView previewView, @NonNull AppCompatImageView saveIcon,
      @NonNull AppCompatImageView deleteIcon, @NonNull ThemePublishButton publishButton,
      @NonNull AppCompatImageView playIcon, @NonNull PhotoFrameLayout photoFrame,
      @NonNull AutoTextView hintText, @NonNull AutoTextView timeText,
      @NonNull AutoTextView countText, @NonNull AutoTextView nameText,
      @NonNull AutoTextView tagText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.shareImage = shareImage;
    this.titleText = titleText;
    this.closeIcon = closeIcon;
    this.previewView = previewView;
    this.saveIcon = saveIcon;
    this.deleteIcon = deleteIcon;
    this.publishButton = publishButton;
    this.playIcon = playIcon;
    this.photoFrame = photoFrame;
    this.hintText = hintText;
    this.timeText = timeText;
    this.countText = countText;
    this.nameText = nameText;
    this.tagText = tagText;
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
    View root = inflater.inflate(R.layout.color_popup_draw_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPopupDrawCompleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_image;
      AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.share_image;
      AppCompatImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      AutoTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.close_icon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.preview_view;
      DrawCompletePreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.save_icon;
      AppCompatImageView saveIcon = ViewBindings.findChildViewById(rootView, id);
      if (saveIcon == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      AppCompatImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.publish_button;
      ThemePublishButton publishButton = ViewBindings.findChildViewById(rootView, id);
      if (publishButton == null) {
        break missingId;
      }

      id = R.id.play_icon;
      AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.photo_frame;
      PhotoFrameLayout photoFrame = ViewBindings.findChildViewById(rootView, id);
      if (photoFrame == null) {
        break missingId;
      }

      id = R.id.hint_text;
      AutoTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.time_text;
      AutoTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.count_text;
      AutoTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.name_text;
      AutoTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tag_text;
      AutoTextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      return new ColorPopupDrawCompleteBinding((AutoConstraintLayout) rootView, backImage, shareImage, titleText, closeIcon, previewView, saveIcon, deleteIcon, publishButton, playIcon, photoFrame, hintText, timeText, countText, nameText, tagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
