/*
 * Binds the world_recently_tab_layout layout, whose only required child is a
 * WorldRecentlyTabItemView under the id tabItemView. inflate produces the root, and bind resolves
 * that child and returns a binding holding both, with no other state kept. If the child is absent,
 * bind logs its resource name and throws instead of returning.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.view.WorldRecentlyTabItemView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class WorldRecentlyTabLayoutBinding implements ViewBinding {
    @NonNull
    public final AutoRelativeLayout rootView;

    /**
     * bind casts the view under tabItemView to WorldRecentlyTabItemView, so a different view type
     * at that id throws ClassCastException.
     */
    @NonNull
    public final WorldRecentlyTabItemView tabItemView;

    public WorldRecentlyTabLayoutBinding(@NonNull AutoRelativeLayout rootView,
            @NonNull WorldRecentlyTabItemView tabItemView) {
        this.rootView = rootView;
        this.tabItemView = tabItemView;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WorldRecentlyTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WorldRecentlyTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the layout's own root; with true the inflater
        // would return the parent instead. bind therefore always receives the inflated root, and
        // the explicit addView does the attaching.
        View root = inflater.inflate(R.layout.world_recently_tab_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorldRecentlyTabLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.tabItemView;
            WorldRecentlyTabItemView tabItemView = (WorldRecentlyTabItemView) ViewBindings.findChildViewById(rootView, id);
            if (tabItemView == null) {
                break missingId;
            }

            // Only one lookup guards this return, so reaching it means tabItemView was found below
            // rootView.
            return new WorldRecentlyTabLayoutBinding((AutoRelativeLayout) rootView, tabItemView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLogger.e("Missing required view with ID: ".concat(missingId));
        // Callers get an exception after the log when the view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
