/*
 * View binding for a player screen that holds its root layout, close and lock buttons and an
 * ExoPlayer PlayerView.
 */
package com.jalnoren.plugin.videool.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class ActivityNormalVideoBinding implements ViewBinding {

    public final AutoRelativeLayout rootLayout;

    public final ImageView closeButton;

    public final ImageView lockButton;

    public final PlayerView playerView;

    /**
     * Stores the views exactly as passed; nothing is looked up or null-checked here.
     */
    public ActivityNormalVideoBinding(AutoRelativeLayout rootLayout, ImageView closeButton, ImageView lockButton, PlayerView playerView) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.lockButton = lockButton;
        this.playerView = playerView;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

}
