/*
 * Holds the popup's root layout and two nested bindings, one double layout and one single layout,
 * all given through the constructor; getRoot returns the root layout.
 */
package com.jalnoren.plugin.telrarix.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class ActivityNewPopBinding implements ViewBinding {
    public final AutoRelativeLayout rootLayout;
    /**
     * Each nested binding has its own root, separate from rootLayout.
     */
    public final ReplaceableLayoutNewPopDoubleBinding doubleLayout;
    public final ReplaceableLayoutNewPopSingleBinding singleLayout;


    public ActivityNewPopBinding(AutoRelativeLayout rootLayout, ReplaceableLayoutNewPopDoubleBinding doubleLayout, ReplaceableLayoutNewPopSingleBinding singleLayout) {
        this.rootLayout = rootLayout;
        this.doubleLayout = doubleLayout;
        this.singleLayout = singleLayout;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

}
