/*
 * Binding for the video window layout: a root AutoRelativeLayout with a PlayerView child. It is
 * built either directly or by bind from an existing view.
 */
package com.jalnoren.plugin.videool.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.videool.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class LayoutVideoWindowBinding implements ViewBinding {

    public final AutoRelativeLayout rootLayout;

    public final PlayerView playerView;

    public LayoutVideoWindowBinding(AutoRelativeLayout rootLayout, PlayerView playerView) {
        this.rootLayout = rootLayout;
        this.playerView = playerView;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    /**
     * Looks up player_view under rootView. When it is found, rootView itself is cast to
     * AutoRelativeLayout, so a root of another type throws ClassCastException.
     */
    public static LayoutVideoWindowBinding bind(View rootView) {
        PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, R.id.player_view);
        if (playerView != null) {
            AutoRelativeLayout rootLayout = ((AutoRelativeLayout) rootView);
            return new LayoutVideoWindowBinding(rootLayout, playerView);
        }
        // With no player view, logs the missing ID's resource name and returns null, so callers
        // must check the result.
        ErrorLogger.log("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.player_view)));
        return null;
    }
}
