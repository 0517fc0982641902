package com.jalnoren.plugin.color.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.color.widgets.pag.PagView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.download.CircleDownloadProgressBar;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Typed references to the ten views of one dress-up component item. All of them are final and are
 * set only in the constructor.
 */
public final class ColorItemDressUpCompBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout root;

  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final View divider;

  @NonNull
  public final CircleDownloadProgressBar progressBar;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ImageView lockMark;

  @NonNull
  public final PagView pagView;

  @NonNull
  public final ImageView selectedMark;

  @NonNull
  public final AutoTextView title;

  /**
   * Arguments are matched by position, and several share a type: three are AppCompatImageView and
   * two are ImageView. Swapping image and icon, or selectedMark and lockMark, compiles but binds
   * the wrong views.
   */
  public ColorItemDressUpCompBinding(@NonNull AutoConstraintLayout root,
      @NonNull CircleDownloadProgressBar progressBar, @NonNull AppCompatImageView image,
      @NonNull AppCompatImageView icon, @NonNull AppCompatImageView badge,
      @NonNull ImageView selectedMark, @NonNull ImageView lockMark, @NonNull PagView pagView,
      @NonNull AutoTextView title, @NonNull View divider) {
    this.root = root;
    this.progressBar = progressBar;
    this.image = image;
    this.icon = icon;
    this.badge = badge;
    this.selectedMark = selectedMark;
    this.lockMark = lockMark;
    this.pagView = pagView;
    this.title = title;
    this.divider = divider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
