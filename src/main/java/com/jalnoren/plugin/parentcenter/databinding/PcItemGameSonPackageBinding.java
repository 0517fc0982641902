/*
 * Binds one row: a rounded cover image, two plain images, three text views and the outer layout
 * that getRoot returns.
 */
package com.jalnoren.plugin.parentcenter.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class PcItemGameSonPackageBinding implements ViewBinding {

  public final AutoRoundImageView gameCover;

  public final ImageView gameIcon;

  public final ImageView gameBadge;

  public final AutoTextView gameTitle;

  public final AutoTextView gameSize;

  public final AutoTextView gameStatus;

  public final AutoRelativeLayout rootLayout;

  /**
   * gameIcon and gameBadge share ImageView, and gameTitle, gameSize and gameStatus share
   * AutoTextView, so only argument position separates them. This order differs from the field
   * order and must be followed exactly, or fields silently point at the wrong views.
   */
  public PcItemGameSonPackageBinding(final AutoRelativeLayout rootLayout,
      final ImageView gameIcon, final ImageView gameBadge,
      final AutoRoundImageView gameCover,
      final AutoTextView gameTitle,
      final AutoTextView gameSize,
      final AutoTextView gameStatus) {
    this.gameCover = gameCover;
    this.gameIcon = gameIcon;
    this.gameBadge = gameBadge;
    this.gameTitle = gameTitle;
    this.gameSize = gameSize;
    this.gameStatus = gameStatus;
    this.rootLayout = rootLayout;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
