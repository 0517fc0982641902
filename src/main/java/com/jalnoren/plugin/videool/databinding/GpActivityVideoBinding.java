/*
 * View binding for a video screen. It holds a root layout, a back button, a custom control bar, a
 * nested binding for the video window, loading, error and lock overlays, an episode RecyclerView
 * and a title text.
 */
package com.jalnoren.plugin.videool.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.videool.widget.ControlBarLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class GpActivityVideoBinding implements ViewBinding {

    public final AutoRelativeLayout rootLayout;

    public final ImageView backButton;

    public final ControlBarLayout controlBar;

    /**
     * This is a nested binding rather than a view: reach the player through videoWindow.playerView
     * and the window's root through videoWindow.getRoot().
     */
    public final LayoutVideoWindowBinding videoWindow;

    public final RelativeLayout loadingLayout;

    public final RelativeLayout errorLayout;

    public final AutoRelativeLayout lockLayout;

    public final RecyclerView episodeList;

    public final AutoTextView titleText;

    /**
     * Copies each argument into its final field without checks, so whatever creates this binding
     * decides whether any view can be null.
     */
    public GpActivityVideoBinding(AutoRelativeLayout rootLayout, ImageView backButton, ControlBarLayout controlBar, LayoutVideoWindowBinding videoWindow, RelativeLayout loadingLayout, RelativeLayout errorLayout, AutoRelativeLayout lockLayout, RecyclerView episodeList, AutoTextView titleText) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.controlBar = controlBar;
        this.videoWindow = videoWindow;
        this.loadingLayout = loadingLayout;
        this.errorLayout = errorLayout;
        this.lockLayout = lockLayout;
        this.episodeList = episodeList;
        this.titleText = titleText;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

}
