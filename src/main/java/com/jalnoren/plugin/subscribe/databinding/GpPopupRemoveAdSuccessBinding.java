/*
 * Holds the root layout and confirm button of the success popup. The static inflate method creates
 * the view tree, and getRoot returns its root for display.
 */
package com.jalnoren.plugin.subscribe.databinding;

import com.jalnoren.plugin.subscribe.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

/**
 * 移除广告成功弹窗的 ViewBinding 类
 * 这个类包含了移除广告成功弹窗中用到的 UI 组件
 */
public final class GpPopupRemoveAdSuccessBinding implements ViewBinding {
  // 整个弹窗的根布局，使用自定义的相对布局
  @NonNull
  public final AutoRelativeLayout rootLayout;
  // 确认按钮
  @NonNull
  public final AutoRoundTextView confirmButton;

  public GpPopupRemoveAdSuccessBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRoundTextView confirmButton) {
    this.rootLayout = rootView;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /** Inflates R.layout.gp_popup_remove_ad_success (the committed binding had no inflate/bind). */
  @NonNull
  public static GpPopupRemoveAdSuccessBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Inflated with no parent and left unattached, so the caller adds getRoot() to its container.
    // The layout's root must be an AutoRelativeLayout for the cast to succeed, and confirm_button
    // must exist for confirmButton to be non-null.
    View root = inflater.inflate(R.layout.gp_popup_remove_ad_success, null, false);
    return new GpPopupRemoveAdSuccessBinding((AutoRelativeLayout) root,
        (AutoRoundTextView) root.findViewById(R.id.confirm_button));
  }
}
