/*
 * Binds the act_new_rest layout to typed fields. inflate builds the view tree from that layout and
 * passes its root to bind, which looks up six required children by resource id and hands them,
 * with the root, to the private constructor. The resulting object only holds references and adds
 * no behaviour. The root must be an AutoRelativeLayout and every listed child must exist below it,
 * or bind throws instead of returning a partial binding.
 */
package com.jalnoren.plugin.rest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.rest.R;
import com.jalnoren.plugin.rest.view.BImageView;
import com.jalnoren.widgets.magiciv.MagicImageView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ActNewRestBinding implements ViewBinding {

    /**
     * Same view as relativeRoot, because bind casts the one root view into both fields.
     */
    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final AutoRelativeLayout relativeRoot;

    @NonNull
    public final AutoLinearLayout restTimeLayout;

    @NonNull
    public final BImageView bgImage;

    @NonNull
    public final MagicImageView contentImage;

    @NonNull
    public final ImageView parentCenterImage;

    @NonNull
    public final AutoTextView backText;

    @NonNull
    public final AutoTextView timeText;

    private ActNewRestBinding(@NonNull AutoRelativeLayout rootView, @NonNull AutoRelativeLayout relativeRoot,
                              @NonNull AutoLinearLayout restTimeLayout, @NonNull BImageView bgImage,
                              @NonNull MagicImageView contentImage, @NonNull ImageView parentCenterImage,
                              @NonNull AutoTextView backText, @NonNull AutoTextView timeText) {
        this.rootView = rootView;
        this.relativeRoot = relativeRoot;
        this.restTimeLayout = restTimeLayout;
        this.bgImage = bgImage;
        this.contentImage = contentImage;
        this.parentCenterImage = parentCenterImage;
        this.backText = backText;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActNewRestBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a parent and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActNewRestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false, so the parent only supplies layout params and the
        // inflater returns the layout root itself for bind. Attaching is done afterwards by
        // addView, which means attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.act_new_rest, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActNewRestBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the layout root is not an AutoRelativeLayout.
        AutoRelativeLayout relativeRoot = (AutoRelativeLayout) rootView;
        int id;
        // Each lookup stores its id before searching, so breaking out of this labelled block
        // leaves id naming the first child that was not found, and the code after the block
        // reports it. Reaching the return means all six children were found.
        missingId:
        {
            id = R.id.alRestTime;
            AutoLinearLayout restTimeLayout = ViewBindings.findChildViewById(rootView, id);
            if (restTimeLayout == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            BImageView bgImage = ViewBindings.findChildViewById(rootView, id);
            if (bgImage == null) {
                break missingId;
            }

            id = R.id.iv_rest_content;
            MagicImageView contentImage = ViewBindings.findChildViewById(rootView, id);
            if (contentImage == null) {
                break missingId;
            }

            id = R.id.iv_rest_parentcenter;
            ImageView parentCenterImage = ViewBindings.findChildViewById(rootView, id);
            if (parentCenterImage == null) {
                break missingId;
            }

            id = R.id.tv_rest_back;
            AutoTextView backText = ViewBindings.findChildViewById(rootView, id);
            if (backText == null) {
                break missingId;
            }

            id = R.id.tv_rest_time;
            AutoTextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            return new ActNewRestBinding((AutoRelativeLayout) rootView, relativeRoot, restTimeLayout, bgImage,
                    contentImage, parentCenterImage, backText, timeText);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
