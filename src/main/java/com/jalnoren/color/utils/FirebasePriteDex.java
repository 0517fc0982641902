package com.jalnoren.color.utils;

import android.content.Context;

import com.jalnoren.color.app.ColoringApp;

/**
 * The request-sampling switch of the colouring part, kept in prefs file "FirebasePriteDex"
 * (key "sampling_switch"); off until something stores it.
 */
public class FirebasePriteDex {

    public static boolean isSamplingSwitchFromSp() {
        if (ColoringApp.instance.application == null) return false;
        return ColoringApp.instance.application.getSharedPreferences("FirebasePriteDex", Context.MODE_PRIVATE)
                .getBoolean("sampling_switch", false);
    }
}
