/*
 * Binds the view_story_app layout, the same layout StoryAppView inflates for itself, to typed
 * fields. inflate creates the tree and passes its root to bind, which looks up eleven required
 * children by resource id in a fixed order. Once all are found, bind hands them with the root to
 * the private constructor. The root must be an AutoRelativeLayout, and a missing child stops the
 * lookup at that point and raises an exception naming the id, so a binding is never returned with
 * any field unset.
 */
package com.jalnoren.plugin.rest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.rest.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class ViewStoryAppBinding implements ViewBinding {

    /**
     * Root of the inflated layout, returned by getRoot; unlike ActNewRestBinding, this class has
     * no public field for it.
     */
    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final ImageView appImage;

    @NonNull
    public final ImageView appBackground;

    @NonNull
    public final ImageView placeholderImage;

    @NonNull
    public final ImageView beamImage;

    @NonNull
    public final ImageView haloImage;

    @NonNull
    public final ImageView star1Image;

    @NonNull
    public final ImageView star2Image;

    @NonNull
    public final ImageView star3Image;

    @NonNull
    public final ImageView star4Image;

    /**
     * Typed as a plain RelativeLayout, so the layout's rel_particle element must be a
     * RelativeLayout or a subclass; StoryAppView uses it as the container for its particle system.
     */
    @NonNull
    public final RelativeLayout particleLayer;

    /**
     * Typed as View, so any view class in the layout is accepted for view_bg.
     */
    @NonNull
    public final View viewBg;

    private ViewStoryAppBinding(@NonNull AutoRelativeLayout rootView, @NonNull ImageView appImage,
                                @NonNull ImageView appBackground, @NonNull ImageView placeholderImage,
                                @NonNull ImageView beamImage, @NonNull ImageView haloImage,
                                @NonNull ImageView star1Image, @NonNull ImageView star2Image,
                                @NonNull ImageView star3Image, @NonNull ImageView star4Image,
                                @NonNull RelativeLayout particleLayer, @NonNull View viewBg) {
        this.rootView = rootView;
        this.appImage = appImage;
        this.appBackground = appBackground;
        this.placeholderImage = placeholderImage;
        this.beamImage = beamImage;
        this.haloImage = haloImage;
        this.star1Image = star1Image;
        this.star2Image = star2Image;
        this.star3Image = star3Image;
        this.star4Image = star4Image;
        this.particleLayer = particleLayer;
        this.viewBg = viewBg;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewStoryAppBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no layout params from a parent and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewStoryAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflates without attaching, so bind receives the layout root rather than the parent. If
        // attachToParent is true, parent must be non-null, because the root is then added to it.
        View root = inflater.inflate(R.layout.view_story_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewStoryAppBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so breaking out of this block leaves it holding the first
        // id not found, which the code after the block turns into the exception message. The order
        // of the lookups decides which id is reported when several are missing.
        missingId:
        {
            id = R.id.img_app;
            ImageView appImage = ViewBindings.findChildViewById(rootView, id);
            if (appImage == null) {
                break missingId;
            }

            id = R.id.img_app_bg;
            ImageView appBackground = ViewBindings.findChildViewById(rootView, id);
            if (appBackground == null) {
                break missingId;
            }

            id = R.id.img_app_placeholder;
            ImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
            if (placeholderImage == null) {
                break missingId;
            }

            id = R.id.img_beam;
            ImageView beamImage = ViewBindings.findChildViewById(rootView, id);
            if (beamImage == null) {
                break missingId;
            }

            id = R.id.img_halo;
            ImageView haloImage = ViewBindings.findChildViewById(rootView, id);
            if (haloImage == null) {
                break missingId;
            }

            id = R.id.img_stars1;
            ImageView star1Image = ViewBindings.findChildViewById(rootView, id);
            if (star1Image == null) {
                break missingId;
            }

            id = R.id.img_stars2;
            ImageView star2Image = ViewBindings.findChildViewById(rootView, id);
            if (star2Image == null) {
                break missingId;
            }

            id = R.id.img_stars3;
            ImageView star3Image = ViewBindings.findChildViewById(rootView, id);
            if (star3Image == null) {
                break missingId;
            }

            id = R.id.img_stars4;
            ImageView star4Image = ViewBindings.findChildViewById(rootView, id);
            if (star4Image == null) {
                break missingId;
            }

            id = R.id.rel_particle;
            RelativeLayout particleLayer = ViewBindings.findChildViewById(rootView, id);
            if (particleLayer == null) {
                break missingId;
            }

            id = R.id.view_bg;
            View viewBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBg == null) {
                break missingId;
            }

            // The cast happens only here, after all lookups, so a root of another class fails with
            // ClassCastException even when every child exists.
            return new ViewStoryAppBinding((AutoRelativeLayout) rootView, appImage, appBackground, placeholderImage,
                    beamImage, haloImage, star1Image, star2Image, star3Image, star4Image, particleLayer, viewBg);
        }
        // Resolves the numeric id to its resource name so the message identifies the layout
        // element.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
