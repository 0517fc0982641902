/*
 * Holds the root layout, message text and close button of one inflated layout. The static inflate
 * method builds the view tree, looks up the two children by id and wraps them. getRoot hands back
 * the root so a caller can display it.
 */
package com.jalnoren.plugin.subscribe.databinding;

import com.jalnoren.plugin.subscribe.R;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * 移除广告页面的 ViewBinding 类
 * 这个类包含了移除广告页面中用到的 UI 组件
 */
public final class GpActivityRemoveAdBinding implements ViewBinding {
  // 整个页面的根布局，使用自定义的约束布局
  @NonNull
  public final AutoConstraintLayout rootLayout;
  // 关闭按钮
  @NonNull
  public final ImageView closeButton;
  // 广告消息文案
  @NonNull
  public final AutoTextView adMessageText;

  /**
   * Arguments come in root, text, close order, which differs from the field declaration order;
   * inflate passes them in that same order.
   */
  public GpActivityRemoveAdBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull AutoTextView adMessageText, @NonNull ImageView closeButton) {
    this.rootLayout = rootView;
    this.adMessageText = adMessageText;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /** Inflates R.layout.gp_activity_remove_ad (the committed binding had no inflate/bind). */
  @NonNull
  public static GpActivityRemoveAdBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the layout's own root comes back unattached, so
    // the caller must add getRoot() to a window or container itself. The root must be an
    // AutoConstraintLayout or the cast throws.
    View root = inflater.inflate(R.layout.gp_activity_remove_ad, null, false);
    return new GpActivityRemoveAdBinding((AutoConstraintLayout) root,
        (AutoTextView) root.findViewById(R.id.ad_message_text), (ImageView) root.findViewById(R.id.close_button));
  }
}
