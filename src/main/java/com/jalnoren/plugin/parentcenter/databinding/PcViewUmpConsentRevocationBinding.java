/*
 * A ViewBinding with no view fields, whose getRoot always returns null.
 */
package com.jalnoren.plugin.parentcenter.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class PcViewUmpConsentRevocationBinding implements ViewBinding {

    @Override
    public View getRoot() {
        return null;
    }
}
