/*
 * Gives typed access to the root and twenty-nine child views of color_activity_persional. inflate
 * creates the tree and always passes it to bind. bind resolves the ids in field order and builds
 * the binding through the thirty-argument constructor when every view exists; otherwise it throws
 * a NullPointerException naming the first missing id. The root is a public field here and getRoot
 * also returns it without a cast.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalnoren.plugin.color.R;

import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokePathTextView;
import com.ralbetec.jalnoren.color.ui.view.AvatarView;
import com.ralbetec.jalnoren.color.ui.view.LikeNumDumpTextView;
import com.ralbetec.jalnoren.color.ui.view.MessageFloatingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * The personal page: header (avatar, nickname, user id, follow/fans/like counts and their rise
 * badges), the toolbar shown when collapsed, the message button and the list of published works.
 */
public final class ColorActivityPersionalBinding implements ViewBinding {
  /**
   * Public and typed AutoConstraintLayout, so callers may read it directly or through getRoot;
   * both give the same object.
   */
  @NonNull
  public final AutoConstraintLayout rootView;

  /**
   * Bound from the camelCase id appBarLayout. This layout mixes camelCase ids such as avatarView
   * and refreshLayout with snake_case ones such as fl_close, so an id must be copied exactly when
   * a view is added.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AvatarView avatarView;

  /**
   * Bound from backgroundDecorateView, the third id checked.
   */
  @NonNull
  public final AppCompatImageView backgroundDecorateView;

  @NonNull
  public final AutoConstraintLayout clBarLayout;

  /**
   * An AutoLinearLayout from content_layout.
   */
  @NonNull
  public final AutoLinearLayout contentLayout;

  /**
   * flClose, flEditNickname and flToolbar share the AutoFrameLayout type, so their argument
   * positions must match field order.
   */
  @NonNull
  public final AutoFrameLayout flClose;

  @NonNull
  public final AutoFrameLayout flEditNickname;

  @NonNull
  public final AutoFrameLayout flToolbar;

  /**
   * Typed as the platform ImageView, wider than the AppCompatImageView of ivFollow and ivMall, so
   * any ImageView subclass under iv_avatar_change is accepted.
   */
  @NonNull
  public final ImageView ivAvatarChange;

  @NonNull
  public final AppCompatImageView ivFollow;

  @NonNull
  public final AutoRoundImageView ivHeadAvatar;

  @NonNull
  public final AppCompatImageView ivMall;

  @NonNull
  public final AutoLinearLayout llBarHeader;

  @NonNull
  public final MessageFloatingView messageFloating;

  /**
   * A RecyclerView from paint_list.
   */
  @NonNull
  public final RecyclerView paintList;

  /**
   * A SmartRefreshLayout from the camelCase id refreshLayout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Typed as plain View, so any view class under sp_top passes the cast.
   */
  @NonNull
  public final View spTop;

  @NonNull
  public final Toolbar toolbar;

  /**
   * tvFansCount and tvLikeCount are LikeNumDumpTextView, while tvFollowCount between them is an
   * AutoTextView; each type must match the view in the layout, or bind throws ClassCastException.
   */
  @NonNull
  public final LikeNumDumpTextView tvFansCount;

  @NonNull
  public final AutoTextView tvFollowCount;

  /**
   * tvInc, tvIncFans and tvTitle share AutoStrokePathTextView, so only their positions keep them
   * apart.
   */
  @NonNull
  public final AutoStrokePathTextView tvInc;

  @NonNull
  public final AutoStrokePathTextView tvIncFans;

  @NonNull
  public final LikeNumDumpTextView tvLikeCount;

  /**
   * tvNickname, tvUserId and tvUserIdPrefix are all AutoTextView, like tvFollowCount.
   */
  @NonNull
  public final AutoTextView tvNickname;

  @NonNull
  public final AutoStrokePathTextView tvTitle;

  @NonNull
  public final AutoTextView tvUserId;

  @NonNull
  public final AutoTextView tvUserIdPrefix;

  /**
   * vFans and vFollow are plain Views and the last two arguments; v_follow is the final lookup.
   */
  @NonNull
  public final View vFans;

  @NonNull
  public final View vFollow;

  public ColorActivityPersionalBinding(@NonNull AutoConstraintLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull AvatarView avatarView, @NonNull AppCompatImageView backgroundDecorateView, @NonNull AutoConstraintLayout clBarLayout, @NonNull AutoLinearLayout contentLayout, @NonNull AutoFrameLayout flClose, @NonNull AutoFrameLayout flEditNickname, @NonNull AutoFrameLayout flToolbar, @NonNull ImageView ivAvatarChange, @NonNull AppCompatImageView ivFollow, @NonNull AutoRoundImageView ivHeadAvatar, @NonNull AppCompatImageView ivMall, @NonNull AutoLinearLayout llBarHeader, @NonNull MessageFloatingView messageFloating, @NonNull RecyclerView paintList, @NonNull SmartRefreshLayout refreshLayout, @NonNull View spTop, @NonNull Toolbar toolbar, @NonNull LikeNumDumpTextView tvFansCount, @NonNull AutoTextView tvFollowCount, @NonNull AutoStrokePathTextView tvInc, @NonNull AutoStrokePathTextView tvIncFans, @NonNull LikeNumDumpTextView tvLikeCount, @NonNull AutoTextView tvNickname, @NonNull AutoStrokePathTextView tvTitle, @NonNull AutoTextView tvUserId, @NonNull AutoTextView tvUserIdPrefix, @NonNull View vFans, @NonNull View vFollow) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.avatarView = avatarView;
    this.backgroundDecorateView = backgroundDecorateView;
    this.clBarLayout = clBarLayout;
    this.contentLayout = contentLayout;
    this.flClose = flClose;
    this.flEditNickname = flEditNickname;
    this.flToolbar = flToolbar;
    this.ivAvatarChange = ivAvatarChange;
    this.ivFollow = ivFollow;
    this.ivHeadAvatar = ivHeadAvatar;
    this.ivMall = ivMall;
    this.llBarHeader = llBarHeader;
    this.messageFloating = messageFloating;
    this.paintList = paintList;
    this.refreshLayout = refreshLayout;
    this.spTop = spTop;
    this.toolbar = toolbar;
    this.tvFansCount = tvFansCount;
    this.tvFollowCount = tvFollowCount;
    this.tvInc = tvInc;
    this.tvIncFans = tvIncFans;
    this.tvLikeCount = tvLikeCount;
    this.tvNickname = tvNickname;
    this.tvTitle = tvTitle;
    this.tvUserId = tvUserId;
    this.tvUserIdPrefix = tvUserIdPrefix;
    this.vFans = vFans;
    this.vFollow = vFollow;
  }

  /**
   * Returns the root as AutoConstraintLayout, a narrower type than ViewBinding requires, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorActivityPersionalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorActivityPersionalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false; when attachToParent is true the view is added below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.color_activity_persional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorActivityPersionalBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so it identifies the first view that is missing.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // A null result breaks out of the labelled block and skips the remaining lookups.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.backgroundDecorateView;
      AppCompatImageView backgroundDecorateView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundDecorateView == null) {
        break missingId;
      }

      id = R.id.clBarLayout;
      AutoConstraintLayout clBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (clBarLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      AutoLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fl_close;
      AutoFrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.fl_edit_nickname;
      AutoFrameLayout flEditNickname = ViewBindings.findChildViewById(rootView, id);
      if (flEditNickname == null) {
        break missingId;
      }

      id = R.id.fl_toolbar;
      AutoFrameLayout flToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flToolbar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_change;
      ImageView ivAvatarChange = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarChange == null) {
        break missingId;
      }

      id = R.id.iv_follow;
      AppCompatImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.iv_head_avatar;
      AutoRoundImageView ivHeadAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadAvatar == null) {
        break missingId;
      }

      id = R.id.iv_mall;
      AppCompatImageView ivMall = ViewBindings.findChildViewById(rootView, id);
      if (ivMall == null) {
        break missingId;
      }

      id = R.id.ll_bar_header;
      AutoLinearLayout llBarHeader = ViewBindings.findChildViewById(rootView, id);
      if (llBarHeader == null) {
        break missingId;
      }

      id = R.id.messageFloating;
      MessageFloatingView messageFloating = ViewBindings.findChildViewById(rootView, id);
      if (messageFloating == null) {
        break missingId;
      }

      id = R.id.paint_list;
      RecyclerView paintList = ViewBindings.findChildViewById(rootView, id);
      if (paintList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.sp_top;
      View spTop = ViewBindings.findChildViewById(rootView, id);
      if (spTop == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_fans_count;
      LikeNumDumpTextView tvFansCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFansCount == null) {
        break missingId;
      }

      id = R.id.tv_follow_count;
      AutoTextView tvFollowCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowCount == null) {
        break missingId;
      }

      id = R.id.tv_inc;
      AutoStrokePathTextView tvInc = ViewBindings.findChildViewById(rootView, id);
      if (tvInc == null) {
        break missingId;
      }

      id = R.id.tv_inc_fans;
      AutoStrokePathTextView tvIncFans = ViewBindings.findChildViewById(rootView, id);
      if (tvIncFans == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      LikeNumDumpTextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      AutoTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AutoStrokePathTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      AutoTextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_user_id_prefix;
      AutoTextView tvUserIdPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvUserIdPrefix == null) {
        break missingId;
      }

      id = R.id.v_fans;
      View vFans = ViewBindings.findChildViewById(rootView, id);
      if (vFans == null) {
        break missingId;
      }

      id = R.id.v_follow;
      View vFollow = ViewBindings.findChildViewById(rootView, id);
      if (vFollow == null) {
        break missingId;
      }

      // Reached only after all twenty-nine lookups succeed; the root must be an
      // AutoConstraintLayout.
      return new ColorActivityPersionalBinding((AutoConstraintLayout) rootView, appBarLayout, avatarView, backgroundDecorateView, clBarLayout, contentLayout, flClose, flEditNickname, flToolbar, ivAvatarChange, ivFollow, ivHeadAvatar, ivMall, llBarHeader, messageFloating, paintList, refreshLayout, spTop, toolbar, tvFansCount, tvFollowCount, tvInc, tvIncFans, tvLikeCount, tvNickname, tvTitle, tvUserId, tvUserIdPrefix, vFans, vFollow);
    }
    // Example: if tv_inc is absent, the twenty lookups before it succeed, id stays R.id.tv_inc,
    // and the message ends with id/tv_inc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
