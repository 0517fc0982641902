/*
 * Binds the adbase_render_view_own_insert_normal layout to typed fields. inflate builds the tree
 * and passes its root to bind, which looks up fifteen children by id in a fixed order, including
 * three ConstraintLayout Group helpers and a container stored as rootLayout. The first id not
 * found ends binding with a NullPointerException naming it. Only when all are found is the root
 * cast and the constructor called.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.adbase.R;
import com.jalnoren.plugin.adbase.widget.InterruptTouchLinearLayout;
import com.jalnoren.plugin.adbase.widget.MaskPierceView;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;

/**
 * 自渲染插屏普通样式
 */
public final class AdbaseRenderViewOwnInsertNormalBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; it is a different object from rootLayout.
   */
  @NonNull
  private final AutoConstraintLayout root;

  /**
   * Found by the id ad_container rather than taken from the root, so unlike the other bindings
   * here it is a child of root, not root itself.
   */
  @NonNull
  public final AutoConstraintLayout rootLayout;

  @NonNull
  public final ImageView adTipIv;

  @NonNull
  public final ImageView adTipIvVideo;

  /**
   * A ConstraintLayout Group is a helper referenced by id like any view, so a missing Group fails
   * binding just as a missing view does.
   */
  @NonNull
  public final Group imageGroup;

  @NonNull
  public final KidsImageView ivClickBtn;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final KidsImageView ivImg;

  @NonNull
  public final InterruptTouchLinearLayout llVideo;

  @NonNull
  public final AutoRoundLinearLayout llVideoControl;

  @NonNull
  public final AutoRoundLinearLayout llVideoMask;

  @NonNull
  public final ImageView restartIv;

  @NonNull
  public final Space spContent;

  @NonNull
  public final MaskPierceView vMask;

  @NonNull
  public final Group videoCompleteGroup;

  @NonNull
  public final Group videoGroup;

  /**
   * Private: only bind creates instances, after confirming every argument is non-null.
   */
  private AdbaseRenderViewOwnInsertNormalBinding(@NonNull AutoConstraintLayout root,
      @NonNull AutoConstraintLayout rootLayout, @NonNull ImageView adTipIv,
      @NonNull ImageView adTipIvVideo, @NonNull Group imageGroup, @NonNull KidsImageView ivClickBtn,
      @NonNull ImageView ivClose, @NonNull KidsImageView ivImg,
      @NonNull InterruptTouchLinearLayout llVideo, @NonNull AutoRoundLinearLayout llVideoControl,
      @NonNull AutoRoundLinearLayout llVideoMask, @NonNull ImageView restartIv,
      @NonNull Space spContent, @NonNull MaskPierceView vMask, @NonNull Group videoCompleteGroup,
      @NonNull Group videoGroup) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.adTipIv = adTipIv;
    this.adTipIvVideo = adTipIvVideo;
    this.imageGroup = imageGroup;
    this.ivClickBtn = ivClickBtn;
    this.ivClose = ivClose;
    this.ivImg = ivImg;
    this.llVideo = llVideo;
    this.llVideoControl = llVideoControl;
    this.llVideoMask = llVideoMask;
    this.restartIv = restartIv;
    this.spContent = spContent;
    this.vMask = vMask;
    this.videoCompleteGroup = videoCompleteGroup;
    this.videoGroup = videoGroup;
  }

  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdbaseRenderViewOwnInsertNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdbaseRenderViewOwnInsertNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and added to parent afterwards, so bind always receives the
    // layout root; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.adbase_render_view_own_insert_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdbaseRenderViewOwnInsertNormalBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the error path can report which one was null.
    int id;
    // A null from any lookup breaks out of this labelled block and skips the rest; for example, a
    // missing llVideo means llVideoControl and every later id are never searched.
    missingId: {
      // The field rootLayout is bound to the ad_container id, so code using rootLayout works on
      // that container, not on the root.
      id = R.id.ad_container;
      AutoConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.adTipIv;
      ImageView adTipIv = ViewBindings.findChildViewById(rootView, id);
      if (adTipIv == null) {
        break missingId;
      }

      id = R.id.adTipIvVideo;
      ImageView adTipIvVideo = ViewBindings.findChildViewById(rootView, id);
      if (adTipIvVideo == null) {
        break missingId;
      }

      id = R.id.imageGroup;
      Group imageGroup = ViewBindings.findChildViewById(rootView, id);
      if (imageGroup == null) {
        break missingId;
      }

      id = R.id.iv_click_btn;
      KidsImageView ivClickBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivClickBtn == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_img;
      KidsImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // The generic lookup's result is cast to the declared type at this assignment, so a view of
      // another class under this id fails with ClassCastException here.
      id = R.id.llVideo;
      InterruptTouchLinearLayout llVideo = ViewBindings.findChildViewById(rootView, id);
      if (llVideo == null) {
        break missingId;
      }

      id = R.id.llVideoControl;
      AutoRoundLinearLayout llVideoControl = ViewBindings.findChildViewById(rootView, id);
      if (llVideoControl == null) {
        break missingId;
      }

      id = R.id.llVideoMask;
      AutoRoundLinearLayout llVideoMask = ViewBindings.findChildViewById(rootView, id);
      if (llVideoMask == null) {
        break missingId;
      }

      id = R.id.restartIv;
      ImageView restartIv = ViewBindings.findChildViewById(rootView, id);
      if (restartIv == null) {
        break missingId;
      }

      id = R.id.sp_content;
      Space spContent = ViewBindings.findChildViewById(rootView, id);
      if (spContent == null) {
        break missingId;
      }

      id = R.id.v_mask;
      MaskPierceView vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      id = R.id.videoCompleteGroup;
      Group videoCompleteGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoCompleteGroup == null) {
        break missingId;
      }

      id = R.id.videoGroup;
      Group videoGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoGroup == null) {
        break missingId;
      }

      // The root cast happens only after all fifteen lookups succeed, so a wrong root type
      // surfaces as ClassCastException rather than a missing-view error.
      return new AdbaseRenderViewOwnInsertNormalBinding((AutoConstraintLayout) rootView, rootLayout,
          adTipIv, adTipIvVideo, imageGroup, ivClickBtn, ivClose, ivImg, llVideo, llVideoControl,
          llVideoMask, restartIv, spContent, vMask, videoCompleteGroup, videoGroup);
    }
    // getResourceName converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
