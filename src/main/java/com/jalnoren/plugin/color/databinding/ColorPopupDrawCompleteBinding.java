package com.jalnoren.plugin.color.databinding;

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

}
