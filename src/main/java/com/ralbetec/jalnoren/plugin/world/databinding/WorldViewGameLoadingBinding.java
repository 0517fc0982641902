/*
 * Binds the world_view_game_loading layout and its eight required children: a background layout,
 * two bottom images, a download layout, an icon with its container, a progress bar and a progress
 * text. inflate builds the tree, and bind resolves each child by id in field order, returning a
 * binding only when all eight are present. Custom types such as GameLoadingProgressBar and
 * AutoRoundImageView are reached through casts, so each id must map to a view of the matching
 * class. A missing child is logged and turned into an exception that carries its resource name.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.view.loading.GameLoadingProgressBar;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class WorldViewGameLoadingBinding implements ViewBinding {
    /**
     * Root of the loading view. The cast in bind requires it to be an AutoRelativeLayout.
     */
    @NonNull
    public final AutoRelativeLayout rootView;

    @NonNull
    public final AutoRelativeLayout backgroundLayout;

    @NonNull
    public final ImageView bubblesLeftBottom;

    @NonNull
    public final ImageView bubblesRightBottom;

    @NonNull
    public final AutoRelativeLayout downloadNormal;

    /**
     * bind casts the view under icon_iv to AutoRoundImageView here. The column title binding casts
     * an id of the same name to KidsImageView, so each layout must hold the class its own binding
     * expects.
     */
    @NonNull
    public final AutoRoundImageView iconIv;

    @NonNull
    public final AutoRoundLinearLayout iconLayout;

    /**
     * A GameLoadingProgressBar, which is a separate class from the GameLoadingSeekBar used by the
     * progress binding.
     */
    @NonNull
    public final GameLoadingProgressBar progressBar;

    @NonNull
    public final AutoTextView progressTv;

    public WorldViewGameLoadingBinding(@NonNull AutoRelativeLayout rootView,
            @NonNull AutoRelativeLayout backgroundLayout, @NonNull ImageView bubblesLeftBottom,
            @NonNull ImageView bubblesRightBottom, @NonNull AutoRelativeLayout downloadNormal,
            @NonNull AutoRoundImageView iconIv, @NonNull AutoRoundLinearLayout iconLayout,
            @NonNull GameLoadingProgressBar progressBar, @NonNull AutoTextView progressTv) {
        this.rootView = rootView;
        this.backgroundLayout = backgroundLayout;
        this.bubblesLeftBottom = bubblesLeftBottom;
        this.bubblesRightBottom = bubblesRightBottom;
        this.downloadNormal = downloadNormal;
        this.iconIv = iconIv;
        this.iconLayout = iconLayout;
        this.progressBar = progressBar;
        this.progressTv = progressTv;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WorldViewGameLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false). The returned root is detached and has no
        // layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WorldViewGameLoadingBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent supplies layout params only. Attaching is left to addView below, which
        // throws if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.world_view_game_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorldViewGameLoadingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Eight lookups follow in field order. The first null ends the block, so later ids are
            // never checked on a failing tree.
            id = R.id.background_layout;
            AutoRelativeLayout backgroundLayout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (backgroundLayout == null) {
                break missingId;
            }

            id = R.id.bubbles_left_bottom;
            ImageView bubblesLeftBottom = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (bubblesLeftBottom == null) {
                break missingId;
            }

            id = R.id.bubbles_right_bottom;
            ImageView bubblesRightBottom = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (bubblesRightBottom == null) {
                break missingId;
            }

            id = R.id.download_normal;
            AutoRelativeLayout downloadNormal = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (downloadNormal == null) {
                break missingId;
            }

            id = R.id.icon_iv;
            AutoRoundImageView iconIv = (AutoRoundImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconIv == null) {
                break missingId;
            }

            id = R.id.icon_layout;
            AutoRoundLinearLayout iconLayout = (AutoRoundLinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (iconLayout == null) {
                break missingId;
            }

            // Worked case: if only progress_bar and progress_tv are absent, six lookups succeed,
            // the block breaks here and the message names progress_bar alone.
            id = R.id.progress_bar;
            GameLoadingProgressBar progressBar = (GameLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_tv;
            AutoTextView progressTv = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
            if (progressTv == null) {
                break missingId;
            }

            // Every argument has already passed its null check, which upholds the @NonNull
            // annotation on each field of the result.
            return new WorldViewGameLoadingBinding((AutoRelativeLayout) rootView, backgroundLayout,
                    bubblesLeftBottom, bubblesRightBottom, downloadNormal, iconIv, iconLayout,
                    progressBar, progressTv);
        }
        // id holds the id whose lookup failed, and getResourceName expands it to its full
        // package:type/entry name for both the log and the exception.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLogger.e("Missing required view with ID: ".concat(missingId));
        // A missing view throws after logging.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
