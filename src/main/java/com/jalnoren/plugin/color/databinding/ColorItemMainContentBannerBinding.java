package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.banner.MainBannerView;

/**
 * Typed references for one banner item: the root layout and the MainBannerView it holds.
 */
public final class ColorItemMainContentBannerBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout root;

  @NonNull
  public final MainBannerView banner;

  public ColorItemMainContentBannerBinding(@NonNull AutoConstraintLayout root,
      @NonNull MainBannerView banner) {
    this.root = root;
    this.banner = banner;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
