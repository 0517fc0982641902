/*
 * Holds the root layout, message text and close button of the popup layout. The static inflate
 * method creates the view tree and finds the two children by id. getRoot then supplies the root
 * for whatever shows the popup.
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
 * 移除广告弹窗的 ViewBinding 类
 * 这个类包含了移除广告弹窗中用到的 UI 组件
 */
public final class GpPopupRemoveAdBinding implements ViewBinding {
  // 整个弹窗的根布局，使用自定义的约束布局
  @NonNull
  public final AutoConstraintLayout rootLayout;
  // 关闭按钮
  @NonNull
  public final ImageView closeButton;
  // 消息文本
  @NonNull
  public final AutoTextView messageText;

  /**
   * Parameters are ordered root, message, close; inflate passes them in that same order.
   */
  public GpPopupRemoveAdBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull AutoTextView messageText, @NonNull ImageView closeButton) {
    this.rootLayout = rootView;
    this.messageText = messageText;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /** Inflates R.layout.gp_popup_remove_ad (the committed binding had no inflate/bind). */
  @NonNull
  public static GpPopupRemoveAdBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Inflated without a parent and unattached, so the caller must place getRoot() itself. The
    // root must be an AutoConstraintLayout or the cast throws, and each id must exist for the
    // fields to be non-null.
    View root = inflater.inflate(R.layout.gp_popup_remove_ad, null, false);
    return new GpPopupRemoveAdBinding((AutoConstraintLayout) root,
        (AutoTextView) root.findViewById(R.id.message_text), (ImageView) root.findViewById(R.id.close_button));
  }
}
