/*
 * Holds the views of a time-control layout for view binding: an AutoRoundLinearLayout root, an
 * arrow image, a container, top and bottom line views, a switch layout and two BBSeekBar controls
 * for start and end. getRoot hands back the root passed to the constructor.
 */
package com.jalnoren.plugin.parentcenter.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.worldparentcenter.widget.BBSeekBar;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class PcViewTimeControlBinding implements ViewBinding {
    public final AutoRoundLinearLayout rootView;
    public final ImageView ivArrow;
    public final AutoLinearLayout llContainer;
    public final View lineTop;
    public final View lineBottom;
    public final AutoRelativeLayout rlSwitch;
    public final BBSeekBar sbEndControl;
    public final BBSeekBar sbStartControl;

    /**
     * Stores each reference exactly as given, with no null checks, so each field is only as valid
     * as the view handed in here.
     */
    public PcViewTimeControlBinding(AutoRoundLinearLayout rootView, ImageView ivArrow,
            AutoLinearLayout llContainer, View lineTop, View lineBottom,
            AutoRelativeLayout rlSwitch, BBSeekBar sbEndControl, BBSeekBar sbStartControl) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.llContainer = llContainer;
        this.lineTop = lineTop;
        this.lineBottom = lineBottom;
        this.rlSwitch = rlSwitch;
        this.sbEndControl = sbEndControl;
        this.sbStartControl = sbStartControl;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
