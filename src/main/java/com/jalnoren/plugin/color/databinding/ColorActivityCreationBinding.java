/*
 * Binds the twenty-two child views of color_activity_creation, plus its AutoConstraintLayout root,
 * to final fields. inflate creates the view tree and always passes it to bind. bind looks each id
 * up in field order, stops at the first absent one and throws a NullPointerException naming it,
 * and otherwise calls the constructor with the root first. Callers then read views straight from
 * the fields.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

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

@SuppressWarnings("all")
public final class ColorActivityCreationBinding implements ViewBinding {
    /**
     * Set from the view passed to bind after casting it; getRoot returns this same object.
     */
    @NonNull
    public final AutoConstraintLayout rootLayout;

    /**
     * avatarLayoutMine, avatarLayoutFriend and avatarLayoutOther share the AvatarLayout type, so
     * only their argument positions in the constructor keep them apart.
     */
    @NonNull
    public final AvatarLayout avatarLayoutMine;

    @NonNull
    public final AvatarLayout avatarLayoutFriend;

    @NonNull
    public final AvatarLayout avatarLayoutOther;

    @NonNull
    public final AvatarView avatarView;

    /**
     * backImage, shareImage, moreImage and closeImage are all AppCompatImageView, and the same
     * position rule applies to them.
     */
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

    /**
     * coverImage, avatarImage and thumbImage are AutoRoundImageView and come from cover_image,
     * avatar_image and thumb_image, in that order.
     */
    @NonNull
    public final AutoRoundImageView coverImage;

    @NonNull
    public final AutoRoundImageView avatarImage;

    @NonNull
    public final AutoRoundImageView thumbImage;

    @NonNull
    public final AppCompatImageView closeImage;

    /**
     * The four AutoTextView fields come from title_text, subtitle_text, desc_text and count_text.
     */
    @NonNull
    public final AutoTextView titleText;

    @NonNull
    public final AutoTextView subtitleText;

    @NonNull
    public final AutoTextView descText;

    @NonNull
    public final AutoTextView countText;

    /**
     * maskView, shadowView and dividerView are typed as plain View, so any view class under
     * mask_view, shadow_view or divider_view is accepted without a ClassCastException.
     */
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

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the root typed as View; callers needing AutoConstraintLayout can read rootLayout
        // instead.
        return rootLayout;
    }

    @NonNull
    public static ColorActivityCreationBinding inflate(@NonNull LayoutInflater inflater) {
      // Shortcut for inflating with no parent and no attachment.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorActivityCreationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      // attachToRoot is false here whatever the caller asked, so attachment happens once, below,
      // through addView; passing true with a null parent makes that addView throw
      // NullPointerException.
      View root = inflater.inflate(R.layout.color_activity_creation, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ColorActivityCreationBinding bind(@NonNull View rootView) {
      // Reassigned before every lookup so that, when a lookup fails, it holds the id of the
      // missing view.
      int id;
      missingId: {
        id = R.id.avatar_layout_mine;
        // Lookups run in field order; with two ids missing, only the earlier one is reported, for
        // example avatar_layout_mine rather than like_view.
        AvatarLayout avatarLayoutMine = ViewBindings.findChildViewById(rootView, id);
        if (avatarLayoutMine == null) {
          break missingId;
        }

        id = R.id.avatar_layout_friend;
        AvatarLayout avatarLayoutFriend = ViewBindings.findChildViewById(rootView, id);
        if (avatarLayoutFriend == null) {
          break missingId;
        }

        id = R.id.avatar_layout_other;
        AvatarLayout avatarLayoutOther = ViewBindings.findChildViewById(rootView, id);
        if (avatarLayoutOther == null) {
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

        id = R.id.share_image;
        AppCompatImageView shareImage = ViewBindings.findChildViewById(rootView, id);
        if (shareImage == null) {
          break missingId;
        }

        id = R.id.more_image;
        AppCompatImageView moreImage = ViewBindings.findChildViewById(rootView, id);
        if (moreImage == null) {
          break missingId;
        }

        id = R.id.bubble_top;
        BubbleTopView bubbleTop = ViewBindings.findChildViewById(rootView, id);
        if (bubbleTop == null) {
          break missingId;
        }

        id = R.id.edit_button;
        EditColorButton editButton = ViewBindings.findChildViewById(rootView, id);
        if (editButton == null) {
          break missingId;
        }

        id = R.id.frame_layout;
        AutoFrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
        if (frameLayout == null) {
          break missingId;
        }

        id = R.id.cover_image;
        AutoRoundImageView coverImage = ViewBindings.findChildViewById(rootView, id);
        if (coverImage == null) {
          break missingId;
        }

        id = R.id.avatar_image;
        AutoRoundImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
        if (avatarImage == null) {
          break missingId;
        }

        id = R.id.thumb_image;
        AutoRoundImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
        if (thumbImage == null) {
          break missingId;
        }

        id = R.id.close_image;
        AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
        if (closeImage == null) {
          break missingId;
        }

        id = R.id.title_text;
        AutoTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
          break missingId;
        }

        id = R.id.subtitle_text;
        AutoTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
          break missingId;
        }

        id = R.id.desc_text;
        AutoTextView descText = ViewBindings.findChildViewById(rootView, id);
        if (descText == null) {
          break missingId;
        }

        id = R.id.count_text;
        AutoTextView countText = ViewBindings.findChildViewById(rootView, id);
        if (countText == null) {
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

        id = R.id.like_view;
        RoundLikeView likeView = ViewBindings.findChildViewById(rootView, id);
        if (likeView == null) {
          break missingId;
        }

        id = R.id.divider_view;
        View dividerView = ViewBindings.findChildViewById(rootView, id);
        if (dividerView == null) {
          break missingId;
        }

        // Reached only after all twenty-two lookups succeed; the cast needs the root to be an
        // AutoConstraintLayout.
        return new ColorActivityCreationBinding((AutoConstraintLayout) rootView, avatarLayoutMine, avatarLayoutFriend, avatarLayoutOther, avatarView, backImage, shareImage, moreImage, bubbleTop, editButton, frameLayout, coverImage, avatarImage, thumbImage, closeImage, titleText, subtitleText, descText, countText, maskView, shadowView, likeView, dividerView);
      }
      // getResourceName turns the failed id into a readable resource name, so the exception
      // message says which view the layout lacks.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
