/*
 * ViewBinding implementation holding no views; its getRoot returns null, so no layout root is
 * exposed here.
 */
package com.jalnoren.plugin.course.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * <pre>
 *     
 *     desc   : viewBingding
 *     
 * </pre>
 */
public final class LayoutWorldStudyGuidesItemGoogleBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
