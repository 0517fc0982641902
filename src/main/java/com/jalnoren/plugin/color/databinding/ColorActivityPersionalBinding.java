package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.color.ui.view.AvatarView;
import com.ralbetec.jalnoren.color.ui.view.LikeNumDumpTextView;
import com.ralbetec.jalnoren.color.ui.view.MessageFloatingView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * The largest binding here: thirty views, each assigned once in declaration order.
 */
@SuppressWarnings("all")
public final class ColorActivityPersionalBinding implements ViewBinding {
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final AvatarView avatarView;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final AutoConstraintLayout headerLayout;

    @NonNull
    public final AutoLinearLayout tabLayout;

    /**
     * followLayout, fansLayout and likeLayout are frame layouts here, unlike the linear layouts
     * with the same names in the community user list binding.
     */
    @NonNull
    public final AutoFrameLayout followLayout;

    @NonNull
    public final AutoFrameLayout fansLayout;

    @NonNull
    public final AutoFrameLayout likeLayout;

    /**
     * A plain ImageView, not an AppCompatImageView like the other image fields.
     */
    @NonNull
    public final ImageView bgImage;

    @NonNull
    public final AppCompatImageView settingImage;

    @NonNull
    public final AutoRoundImageView coverImage;

    @NonNull
    public final AppCompatImageView editImage;
    @NonNull
    public final AutoLinearLayout infoLayout;

    public final MessageFloatingView messageView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final Toolbar toolbar;

    /**
     * likeNumText and fansNumText share a type, so keep their constructor positions matched.
     */
    @NonNull
    public final LikeNumDumpTextView likeNumText;

    @NonNull
    public final AutoTextView nameText;

    /**
     * titleText, subtitleText and signText are all AutoStrokeTextView and are told apart only by
     * position in the constructor.
     */
    @NonNull
    public final AutoStrokeTextView titleText;

    @NonNull
    public final AutoStrokeTextView subtitleText;

    @NonNull
    public final LikeNumDumpTextView fansNumText;

    @NonNull
    public final AutoTextView followText;

    @NonNull
    public final AutoStrokeTextView signText;

    @NonNull
    public final AutoTextView ageText;

    @NonNull
    public final AutoTextView levelText;

    @NonNull
    public final View maskView;

    @NonNull
    public final View shadowView;

    public ColorActivityPersionalBinding(
            @NonNull AutoConstraintLayout rootView,
            @NonNull AppBarLayout appBarLayout,
            @NonNull AvatarView avatarView,
            @NonNull AppCompatImageView backImage,
            @NonNull AutoConstraintLayout headerLayout,
            @NonNull AutoLinearLayout tabLayout,
            @NonNull AutoFrameLayout followLayout,
            @NonNull AutoFrameLayout fansLayout,
            @NonNull AutoFrameLayout likeLayout,
            @NonNull ImageView bgImage,
            @NonNull AppCompatImageView settingImage,
            @NonNull AutoRoundImageView coverImage,
            @NonNull AppCompatImageView editImage,
            @NonNull AutoLinearLayout infoLayout,
            @NonNull MessageFloatingView messageView,
            @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout,
            @NonNull View divider,
            @NonNull Toolbar toolbar,
            @NonNull LikeNumDumpTextView likeNumText,
            @NonNull AutoTextView nameText,
            @NonNull AutoStrokeTextView titleText,
            @NonNull AutoStrokeTextView subtitleText,
            @NonNull LikeNumDumpTextView fansNumText,
            @NonNull AutoTextView followText,
            @NonNull AutoStrokeTextView signText,
            @NonNull AutoTextView ageText,
            @NonNull AutoTextView levelText,
            @NonNull View maskView,
            @NonNull View shadowView) {
        this.rootLayout = rootView;
        this.appBarLayout = appBarLayout;
        this.avatarView = avatarView;
        this.backImage = backImage;
        this.headerLayout = headerLayout;
        this.tabLayout = tabLayout;
        this.followLayout = followLayout;
        this.fansLayout = fansLayout;
        this.likeLayout = likeLayout;
        this.bgImage = bgImage;
        this.settingImage = settingImage;
        this.coverImage = coverImage;
        this.editImage = editImage;
        this.infoLayout = infoLayout;
        this.messageView = messageView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.divider = divider;
        this.toolbar = toolbar;
        this.likeNumText = likeNumText;
        this.nameText = nameText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.fansNumText = fansNumText;
        this.followText = followText;
        this.signText = signText;
        this.ageText = ageText;
        this.levelText = levelText;
        this.maskView = maskView;
        this.shadowView = shadowView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ColorActivityPersionalBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorActivityPersionalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      View root = inflater.inflate(R.layout.color_activity_persional, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ColorActivityPersionalBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.app_bar_layout;
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout == null) {
          break missingId;
        }

        id = R.id.avatar_view;
        AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
        if (avatarView == null) {
          break missingId;
        }

        id = R.id.back_image;
        AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
        if (backImage == null) {
          break missingId;
        }

        id = R.id.header_layout;
        AutoConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
        if (headerLayout == null) {
          break missingId;
        }

        id = R.id.tab_layout;
        AutoLinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabLayout == null) {
          break missingId;
        }

        id = R.id.follow_layout;
        AutoFrameLayout followLayout = ViewBindings.findChildViewById(rootView, id);
        if (followLayout == null) {
          break missingId;
        }

        id = R.id.fans_layout;
        AutoFrameLayout fansLayout = ViewBindings.findChildViewById(rootView, id);
        if (fansLayout == null) {
          break missingId;
        }

        id = R.id.like_layout;
        AutoFrameLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
        if (likeLayout == null) {
          break missingId;
        }

        id = R.id.bg_image;
        ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
        if (bgImage == null) {
          break missingId;
        }

        id = R.id.setting_image;
        AppCompatImageView settingImage = ViewBindings.findChildViewById(rootView, id);
        if (settingImage == null) {
          break missingId;
        }

        id = R.id.cover_image;
        AutoRoundImageView coverImage = ViewBindings.findChildViewById(rootView, id);
        if (coverImage == null) {
          break missingId;
        }

        id = R.id.edit_image;
        AppCompatImageView editImage = ViewBindings.findChildViewById(rootView, id);
        if (editImage == null) {
          break missingId;
        }

        id = R.id.info_layout;
        AutoLinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
        if (infoLayout == null) {
          break missingId;
        }

        id = R.id.message_view;
        MessageFloatingView messageView = ViewBindings.findChildViewById(rootView, id);
        if (messageView == null) {
          break missingId;
        }

        id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
          break missingId;
        }

        id = R.id.refresh_layout;
        SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (refreshLayout == null) {
          break missingId;
        }

        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
          break missingId;
        }

        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
          break missingId;
        }

        id = R.id.like_num_text;
        LikeNumDumpTextView likeNumText = ViewBindings.findChildViewById(rootView, id);
        if (likeNumText == null) {
          break missingId;
        }

        id = R.id.name_text;
        AutoTextView nameText = ViewBindings.findChildViewById(rootView, id);
        if (nameText == null) {
          break missingId;
        }

        id = R.id.title_text;
        AutoStrokeTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
          break missingId;
        }

        id = R.id.subtitle_text;
        AutoStrokeTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
          break missingId;
        }

        id = R.id.fans_num_text;
        LikeNumDumpTextView fansNumText = ViewBindings.findChildViewById(rootView, id);
        if (fansNumText == null) {
          break missingId;
        }

        id = R.id.follow_text;
        AutoTextView followText = ViewBindings.findChildViewById(rootView, id);
        if (followText == null) {
          break missingId;
        }

        id = R.id.sign_text;
        AutoStrokeTextView signText = ViewBindings.findChildViewById(rootView, id);
        if (signText == null) {
          break missingId;
        }

        id = R.id.age_text;
        AutoTextView ageText = ViewBindings.findChildViewById(rootView, id);
        if (ageText == null) {
          break missingId;
        }

        id = R.id.level_text;
        AutoTextView levelText = ViewBindings.findChildViewById(rootView, id);
        if (levelText == null) {
          break missingId;
        }

        id = R.id.mask_view;
        View maskView = ViewBindings.findChildViewById(rootView, id);
        if (maskView == null) {
          break missingId;
        }

        id = R.id.shadow_view;
        View shadowView = ViewBindings.findChildViewById(rootView, id);
        if (shadowView == null) {
          break missingId;
        }

        return new ColorActivityPersionalBinding((AutoConstraintLayout) rootView, appBarLayout, avatarView, backImage, headerLayout, tabLayout, followLayout, fansLayout, likeLayout, bgImage, settingImage, coverImage, editImage, infoLayout, messageView, recyclerView, refreshLayout, divider, toolbar, likeNumText, nameText, titleText, subtitleText, fansNumText, followText, signText, ageText, levelText, maskView, shadowView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
