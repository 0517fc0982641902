/*
 * Holds the root relative layout and a single guide image for a popup. The caller builds it from
 * views it has already found, and getRoot returns the root.
 */
package com.jalnoren.plugin.subscribe.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

/**
 * 订阅成功引导弹窗的 ViewBinding 类
 * 这个类包含了订阅成功引导弹窗中用到的 UI 组件
 */
public final class GpPopupSubscribeSuccessGuideBinding implements ViewBinding {
  // 整个弹窗的根布局，使用自定义的相对布局
  @NonNull
  public final AutoRelativeLayout rootLayout;
  // 引导图片
  @NonNull
  public final KidsImageView guideImage;

  /**
   * Takes the root first, then the image, and stores both unchanged.
   */
  public GpPopupSubscribeSuccessGuideBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull KidsImageView guideImage) {
    this.rootLayout = rootView;
    this.guideImage = guideImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
