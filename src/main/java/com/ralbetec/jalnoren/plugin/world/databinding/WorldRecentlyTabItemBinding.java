/*
 * Gives typed access to the views of the world_recently_tab_item layout. The inflate overloads
 * turn the layout into a view tree and delegate to bind. bind resolves four children by id and, on
 * success, returns a binding that keeps them beside the root. bind can also be called on its own
 * with a root built elsewhere, as long as that root is an AutoRelativeLayout containing all four
 * ids.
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
import com.ralbetec.jalnoren.plugin.world.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class WorldRecentlyTabItemBinding implements ViewBinding {
    @NonNull
    public final AutoRelativeLayout rootView;

    /**
     * Typed as ImageView. bind casts the view found under animate_layout to that class, so the
     * layout must place an ImageView or a subclass there.
     */
    @NonNull
    public final ImageView animateLayout;

    @NonNull
    public final ImageView icon;

    /**
     * A nested AutoRelativeLayout found by id among the root's descendants, so it is a different
     * view from rootView.
     */
    @NonNull
    public final AutoRelativeLayout layout;

    @NonNull
    public final AutoTextView tvTitle;

    public WorldRecentlyTabItemBinding(@NonNull AutoRelativeLayout rootView,
            @NonNull ImageView animateLayout, @NonNull ImageView icon,
            @NonNull AutoRelativeLayout layout, @NonNull AutoTextView tvTitle) {
        this.rootView = rootView;
        this.animateLayout = animateLayout;
        this.icon = icon;
        this.layout = layout;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WorldRecentlyTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false). The root comes back detached and without
        // layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WorldRecentlyTabItemBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params. Attaching happens through addView,
        // which requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.world_recently_tab_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorldRecentlyTabItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.animate_layout;
            ImageView animateLayout = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (animateLayout == null) {
                break missingId;
            }

            // Lookup order decides which id is reported. If both icon and tv_title are absent, the
            // block breaks at icon first and only icon is named.
            id = R.id.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.layout;
            AutoRelativeLayout layout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AutoTextView tvTitle = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast runs only after all four children are found, so a missing child is
            // reported before a wrong root type would be.
            return new WorldRecentlyTabItemBinding((AutoRelativeLayout) rootView, animateLayout,
                    icon, layout, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLogger.e("Missing required view with ID: ".concat(missingId));
        // A missing view throws after logging.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
