/*
 * Wraps the world_popup_recent_guide layout. The static inflate overloads create the view tree and
 * pass its root to bind. bind looks up the three required child views by id and stores them,
 * together with the root, in final fields. It checks the children in a fixed order and stops at
 * the first one it cannot find, logging and throwing rather than returning a partly filled object.
 * Instances hold no other state, so callers read the fields or getRoot after one successful
 * inflate or bind.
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

import com.jalnoren.world.component.util.image.glide.PagView;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.view.anim.GuideBackgroundView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class WorldPopupRecentGuideBinding implements ViewBinding {
    /**
     * Root of the inflated tree. bind casts the given view to AutoRelativeLayout only after all
     * three children are found, so a root of another type fails at that cast.
     */
    @NonNull
    public final AutoRelativeLayout rootView;

    @NonNull
    public final GuideBackgroundView backgroundView;

    @NonNull
    public final PagView fingerIv;

    @NonNull
    public final ImageView recentIv;

    public WorldPopupRecentGuideBinding(@NonNull AutoRelativeLayout rootView,
            @NonNull GuideBackgroundView backgroundView, @NonNull PagView fingerIv,
            @NonNull ImageView recentIv) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.fingerIv = fingerIv;
        this.recentIv = recentIv;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WorldPopupRecentGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given here. The returned root therefore gets no layout params from a parent
        // and is not attached, and the caller must add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WorldPopupRecentGuideBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is done by hand below, so both values of attachToParent share one path. With
        // attachToParent true the parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.world_popup_recent_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorldPopupRecentGuideBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.background_view;
            GuideBackgroundView backgroundView = (GuideBackgroundView) ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.finger_iv;
            PagView fingerIv = (PagView) ViewBindings.findChildViewById(rootView, id);
            if (fingerIv == null) {
                break missingId;
            }

            id = R.id.recent_iv;
            ImageView recentIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (recentIv == null) {
                break missingId;
            }

            return new WorldPopupRecentGuideBinding((AutoRelativeLayout) rootView, backgroundView,
                    fingerIv, recentIv);
        }
        // getResourceName returns the full package:type/entry name. For example, when the finger
        // view is absent the message ends in the package name followed by :id/finger_iv, naming
        // the exact id that stopped the lookup.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLogger.e("Missing required view with ID: ".concat(missingId));
        // When any required view is missing, callers get an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
