package com.jalnoren.color.base.dialog;

import android.content.Context;

import androidx.activity.ComponentDialog;
import androidx.lifecycle.Lifecycle;

/**
 * Build step between ComponentDialog and the colour dialogs: ComponentDialog (activity 1.8, written
 * in Kotlin) names its lifecycle as a property, the lifecycle library of this build as the method
 * getLifecycle(); stating the method once here lets Kotlin subclasses see one member.
 */
public class ComponentDialogCompat extends ComponentDialog {

    public ComponentDialogCompat(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public Lifecycle getLifecycle() {
        return super.getLifecycle();
    }
}
