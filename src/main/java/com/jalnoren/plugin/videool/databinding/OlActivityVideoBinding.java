/*
 * View binding for a video screen that holds a root layout, back and lock buttons, a control bar,
 * a nested video window binding, loading, error and lock overlays, an episode list and a title
 * text. Compared with GpActivityVideoBinding, it adds lockButton.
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

public final class OlActivityVideoBinding implements ViewBinding {

    public final AutoRelativeLayout rootLayout;

    public final ImageView backButton;

    public final ImageView lockButton;

    public final ControlBarLayout controlBar;

    /**
     * Nested binding whose playerView and getRoot give the video window's views.
     */
    public final LayoutVideoWindowBinding videoWindow;

    public final RelativeLayout loadingLayout;

    public final RelativeLayout errorLayout;

    public final AutoRelativeLayout lockLayout;

    public final RecyclerView episodeList;

    public final AutoTextView titleText;

    /**
     * Several neighbouring parameters share a type: three ImageViews in a row, then two
     * AutoRelativeLayouts before the RecyclerView. A swapped argument still compiles, so pass
     * views in exactly this order.
     */
    public OlActivityVideoBinding(AutoRelativeLayout rootLayout, ImageView backButton, ImageView lockButton, ImageView closeButton, ControlBarLayout controlBar, LayoutVideoWindowBinding videoWindow, RelativeLayout loadingLayout, RelativeLayout errorLayout, AutoRelativeLayout errorTvLayout_localView, AutoRelativeLayout lockLayout, RecyclerView episodeList, AutoTextView titleText) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.lockButton = lockButton;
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
