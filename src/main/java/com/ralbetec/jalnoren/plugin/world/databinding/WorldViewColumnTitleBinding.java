/*
 * Binds the world_view_column_title layout by inflating it straight into a required parent and
 * then binding that parent, so the parent itself becomes the root. Unlike the other bindings there
 * is no detached inflate, and rootView is a plain View with no cast. bind finds the icon and title
 * children under whichever view it is given.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.plugin.world.R;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * @Description 某某栏目的标题布局
 */

public final class WorldViewColumnTitleBinding implements ViewBinding {
    /**
     * Holds the view given to bind. Through inflate this is the parent passed in, not a view
     * created from the layout.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final KidsImageView iconIv;

    @NonNull
    public final AutoTextView titleTv;

    public WorldViewColumnTitleBinding(@NonNull View rootView, @NonNull KidsImageView iconIv,
            @NonNull AutoTextView titleTv) {
        this.rootView = rootView;
        this.iconIv = iconIv;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WorldViewColumnTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // A null parent logs and throws without inflating anything.
        if (parent == null) {
            ErrorLogger.e("parent");
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout's views to parent immediately, which is why
        // bind receives parent rather than the return value.
        inflater.inflate(R.layout.world_view_column_title, parent);
        return bind(parent);
    }

    @NonNull
    public static WorldViewColumnTitleBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The search covers all of the given root's descendants. Through inflate this includes
            // any views parent already held before the layout was added.
            id = R.id.icon_iv;
            KidsImageView iconIv = (KidsImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconIv == null) {
                break missingId;
            }

            id = R.id.title_tv;
            AutoTextView titleTv = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            return new WorldViewColumnTitleBinding(rootView, iconIv, titleTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLogger.e("Missing required view with ID: ".concat(missingId));
        // A missing view throws after logging.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
