/*
 * Gives typed access to the views of one layout whose root is a constraint layout. inflate builds
 * it without a parent and hands the root to bind. bind looks up twelve children by id, casts each
 * to its declared class, and passes thirteen views to the constructor, which stores them in final
 * fields; getRoot returns the root. Three of the fields are constraint-layout Groups, two are
 * KidsImageViews, and the rest include a touch-intercepting container and a MaskPierceView.
 */
package com.jalnoren.business.ad.databinding;

import android.view.View;
import com.jalnoren.business.ad.R;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.adbase.widget.InterruptTouchLinearLayout;
import com.jalnoren.plugin.adbase.widget.MaskPierceView;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;

public final class AdRenderViewOwnInsertNormalBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final AutoConstraintLayout contentLayout;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final KidsImageView mainImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final KidsImageView coverImage;

  @NonNull
  public final InterruptTouchLinearLayout touchContainer;

  @NonNull
  public final AutoRoundLinearLayout bottomContainer;

  @NonNull
  public final MaskPierceView maskView;

  @NonNull
  public final Group infoGroup;

  @NonNull
  public final Group actionGroup;

  /**
   * Group fields are ConstraintLayout helpers with no drawing of their own. Setting a Group's
   * visibility sets the visibility of every view it references in the layout.
   */
  public AdRenderViewOwnInsertNormalBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull AutoConstraintLayout contentLayout, @NonNull ImageView closeImage,
      @NonNull ImageView backImage, @NonNull Group contentGroup, @NonNull KidsImageView mainImage,
      @NonNull ImageView iconImage, @NonNull KidsImageView coverImage,
      @NonNull InterruptTouchLinearLayout touchContainer,
      @NonNull AutoRoundLinearLayout bottomContainer, @NonNull MaskPierceView maskView,
      @NonNull Group infoGroup, @NonNull Group actionGroup) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.closeImage = closeImage;
    this.backImage = backImage;
    this.contentGroup = contentGroup;
    this.mainImage = mainImage;
    this.iconImage = iconImage;
    this.coverImage = coverImage;
    this.touchContainer = touchContainer;
    this.bottomContainer = bottomContainer;
    this.maskView = maskView;
    this.infoGroup = infoGroup;
    this.actionGroup = actionGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }


  /** Inflates R.layout.ad_render_view_own_insert_normal (part ads: the committed binding had no inflate/bind). */
  @NonNull
  public static AdRenderViewOwnInsertNormalBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // A null parent and attachToRoot false return the root detached and without parent layout
    // params, so it shows only after the caller adds it.
    return bind(inflater.inflate(R.layout.ad_render_view_own_insert_normal, null, false));
  }

  @NonNull
  public static AdRenderViewOwnInsertNormalBinding bind(@NonNull View rootView) {
    // The root must be an AutoConstraintLayout, and each child must match its cast, or
    // ClassCastException is thrown. A missing id yields null, stored as is. mainImage and
    // coverImage are cast to KidsImageView while iconImage stays a plain ImageView.
    return new AdRenderViewOwnInsertNormalBinding((AutoConstraintLayout) rootView,
        (AutoConstraintLayout) rootView.findViewById(R.id.content_layout),
        (ImageView) rootView.findViewById(R.id.close_image),
        (ImageView) rootView.findViewById(R.id.back_image),
        (Group) rootView.findViewById(R.id.content_group),
        (KidsImageView) rootView.findViewById(R.id.main_image),
        (ImageView) rootView.findViewById(R.id.icon_image),
        (KidsImageView) rootView.findViewById(R.id.cover_image),
        (InterruptTouchLinearLayout) rootView.findViewById(R.id.touch_container),
        (AutoRoundLinearLayout) rootView.findViewById(R.id.bottom_container),
        (MaskPierceView) rootView.findViewById(R.id.mask_view),
        (Group) rootView.findViewById(R.id.info_group),
        (Group) rootView.findViewById(R.id.action_group));
  }
}
