package com.jalnoren.plugin.color.databinding;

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
}
