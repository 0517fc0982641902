package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.color.ui.view.AvatarLayout;
import com.ralbetec.jalnoren.color.ui.view.AvatarView;
import com.ralbetec.jalnoren.color.ui.view.BubbleTopView;
import com.ralbetec.jalnoren.color.ui.view.EditColorButton;
import com.ralbetec.jalnoren.color.ui.view.like.RoundLikeView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Fields are final and assigned once, so a binding stays tied to the view tree it was built from.
 */
@SuppressWarnings("all")
public final class ColorActivityCreationBinding implements ViewBinding {
    @NonNull
    public final AutoConstraintLayout rootLayout;

    /**
     * The three AvatarLayout fields share a type. Only their constructor order (mine, friend,
     * other) decides which view lands in which field.
     */
    @NonNull
    public final AvatarLayout avatarLayoutMine;

    @NonNull
    public final AvatarLayout avatarLayoutFriend;

    @NonNull
    public final AvatarLayout avatarLayoutOther;

    @NonNull
    public final AvatarView avatarView;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final AppCompatImageView shareImage;

    @NonNull
    public final AppCompatImageView moreImage;

    @NonNull
    public final BubbleTopView bubbleTop;

    @NonNull
    public final EditColorButton editButton;

    @NonNull
    public final AutoFrameLayout frameLayout;

    @NonNull
    public final AutoRoundImageView coverImage;

    /**
     * coverImage, avatarImage and thumbImage are all AutoRoundImageView and are matched by
     * position only.
     */
    @NonNull
    public final AutoRoundImageView avatarImage;

    @NonNull
    public final AutoRoundImageView thumbImage;

    @NonNull
    public final AppCompatImageView closeImage;

    /**
     * Four AutoTextView fields in a row. Keep their order in step with the constructor parameters.
     */
    @NonNull
    public final AutoTextView titleText;

    @NonNull
    public final AutoTextView subtitleText;

    @NonNull
    public final AutoTextView descText;

    @NonNull
    public final AutoTextView countText;

    @NonNull
    public final View maskView;

    @NonNull
    public final View shadowView;

    @NonNull
    public final RoundLikeView likeView;

    @NonNull
    public final View dividerView;

    public ColorActivityCreationBinding(
            @NonNull AutoConstraintLayout rootView,
            @NonNull AvatarLayout avatarLayoutMine,
            @NonNull AvatarLayout avatarLayoutFriend,
            @NonNull AvatarLayout avatarLayoutOther,
            @NonNull AvatarView avatarView,
            @NonNull AppCompatImageView backImage,
            @NonNull AppCompatImageView shareImage,
            @NonNull AppCompatImageView moreImage,
            @NonNull BubbleTopView bubbleTop,
            @NonNull EditColorButton editButton,
            @NonNull AutoFrameLayout frameLayout,
            @NonNull AutoRoundImageView coverImage,
            @NonNull AutoRoundImageView avatarImage,
            @NonNull AutoRoundImageView thumbImage,
            @NonNull AppCompatImageView closeImage,
            @NonNull AutoTextView titleText,
            @NonNull AutoTextView subtitleText,
            @NonNull AutoTextView descText,
            @NonNull AutoTextView countText,
            @NonNull View maskView,
            @NonNull View shadowView,
            @NonNull RoundLikeView likeView,
            @NonNull View dividerView) {
        this.rootLayout = rootView;
        this.avatarLayoutMine = avatarLayoutMine;
        this.avatarLayoutFriend = avatarLayoutFriend;
        this.avatarLayoutOther = avatarLayoutOther;
        this.avatarView = avatarView;
        this.backImage = backImage;
        this.shareImage = shareImage;
        this.moreImage = moreImage;
        this.bubbleTop = bubbleTop;
        this.editButton = editButton;
        this.frameLayout = frameLayout;
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
        this.thumbImage = thumbImage;
        this.closeImage = closeImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descText = descText;
        this.countText = countText;
        this.maskView = maskView;
        this.shadowView = shadowView;
        this.likeView = likeView;
        this.dividerView = dividerView;
    }

    /**
     * Returns the constructor's rootView, the top of this layout's tree.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
